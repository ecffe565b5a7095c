package client;

import go.Seq;

/**
 * An object to handle client-side usage of Snowflake
 */
public abstract class Client {

    static { Seq.touch(); _init(); }

    /**
     * Never instantiated; the class only carries the static factory and the package's one-time
     * native setup.
     */
    private Client() {}

    /**
     * Touch only exists to allow an external call to force static init.
     */
    public static void touch() {}

    private static native void _init();

    /**
     * Returns a new Client ready for start. Must call stop() when finished.
     */
    public static native Client_ newClient(boolean unsafeLogging, java.lang.String stateDir, java.lang.String ice);

}
