package zendevio;

import go.Seq;

/**
 * Proxy and proxy classes
 */
public abstract class Zendevio {

    static { Seq.touch(); _init(); }

    /**
     * Never instantiated; the class exists for its one-time native setup and the proxyLogger
     * wrapper.
     */
    private Zendevio() {}

    /**
     * Touch only exists to allow an external call to force static init.
     */
    public static void touch() {}

    private static native void _init();

    /**
     * Wraps a logger living on the native side so it satisfies Logger; log() forwards each message
     * there.
     */
    private static final class proxyLogger implements Seq.Proxy, Logger {
        private final int refnum;

        @Override public final int incRefnum() {
                Seq.incGoRef(refnum, this);
                return refnum;
        }

        proxyLogger(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        /** Mobile platform independent logging */
        @Override public native void log(java.lang.String s);

    }

}
