package zendevio;

import go.Seq;

import java.util.Arrays;

/**
 * ZendeVio is a Pluggable Transport endpoint.
 * Traffic from the SOCKS5 Address specified that is sent to ZendeVio will
 * be encrypted before being sent to the Target address.
 */
public final class ZendeVio implements Seq.Proxy {
    static {
        // Touching Zendevio runs its static block first, so native setup precedes any
        // constructor or native call here.
        Zendevio.touch();
    }

    private final int refnum;

    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }

    /**
     * Wraps an existing native endpoint by refnum; the public constructor creates a fresh one
     * through __New().
     */
    ZendeVio(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * ZendeVio
     * 	Returns an instantiated ZendeVio
     */
    public ZendeVio() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    /** Server Certificate/PublicKey */
    public final native java.lang.String getCert();

    /** Server Certificate/PublicKey */
    public final native void setCert(java.lang.String v);

    /** IAT Mode */
    public final native long getIatMode();

    /** IAT Mode */
    public final native void setIatMode(long v);

    /** Target Address */
    public final native java.lang.String getTarget();

    /** Target Address */
    public final native void setTarget(java.lang.String v);

    /** SocksAddress represents the SOCKS5 address that all user traffic will be sent to in order to be shapeshifted */
    public final native java.lang.String getSocksAddr();

    /** SocksAddress represents the SOCKS5 address that all user traffic will be sent to in order to be shapeshifted */
    public final native void setSocksAddr(java.lang.String v);

    /** Mobile platform independent logging */
    public final native Logger getLogger();

    /** Mobile platform independent logging */
    public final native void setLogger(Logger v);

    /** Stop the zendevio pluggable transport */
    public native void close() throws Exception;

    /** Start listening and serving the zendevio pluggable transport */
    public native void open() throws Exception;

    /**
     * Compares cert, IAT mode, target, SOCKS address and logger, each read live through its native
     * getter; a null field equals only null. Setters change these values, so equality and the hash
     * can shift after an instance is stored in a hash-based collection.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ZendeVio)) {
            return false;
        }
        ZendeVio that = (ZendeVio)o;
        java.lang.String a, b;
        a = getCert();
        b = that.getCert();
        if (a == null) {
            if (b != null) { return false; }
        } else if (!a.equals(b)) { return false; }
        // IAT mode is a primitive long, so it is compared by value with no null check.
        if (getIatMode() != that.getIatMode()) { return false; }
        a = getTarget();
        b = that.getTarget();
        if (a == null) {
            if (b != null) { return false; }
        } else if (!a.equals(b)) { return false; }
        a = getSocksAddr();
        b = that.getSocksAddr();
        if (a == null) {
            if (b != null) { return false; }
        } else if (!a.equals(b)) { return false; }
        Logger c = getLogger();
        Logger d = that.getLogger();
        if (c == null) {
            if (d != null) { return false; }
        } else if (!c.equals(d)) { return false; }
        return true;
    }

    /**
     * Covers the same five fields as equals, so equal endpoints hash alike; the long IAT mode is
     * boxed for the array.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getCert(), getIatMode(), getTarget(), getSocksAddr(), getLogger()});
    }

    @Override public java.lang.String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ZendeVio").append("{");
        b.append("Cert:").append(getCert()).append(",");
        b.append("IatMode:").append(getIatMode()).append(",");
        b.append("Target:").append(getTarget()).append(",");
        b.append("SocksAddr:").append(getSocksAddr()).append(",");
        b.append("Logger:").append(getLogger()).append(",");
        b.append("}");
        return b.toString();
    }
}
