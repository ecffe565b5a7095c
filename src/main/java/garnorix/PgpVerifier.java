package garnorix;

import go.Seq;

import java.util.Arrays;

/**
 * PgpVerifier performs signature verifications of data using the
 * given Public Keys.
 */
public final class PgpVerifier implements Seq.Proxy {
    static {
        // Touching Garnorix runs its static block first, so native setup precedes any constructor
        // or native call here.
        Garnorix.touch();
    }

    private final int refnum;

    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }

    /**
     * Wraps an existing native verifier by refnum; the public constructor instead creates a new
     * one through __New().
     */
    PgpVerifier(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * PgpVerifier
     * 	Returns an instantiated PgpVerifier
     */
    public PgpVerifier() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    /** Mobile platform independent logging */
    public final native Logger getLogger();

    /** Mobile platform independent logging */
    public final native void setLogger(Logger v);

    /**
     * Verify
     * 	Verifies that the messageString and signatureString received match the
     * 	verificationKeyring. The signatureString file is detached PGP signature.
     * 	This method is synchronous and will block until verification is done.
     * \param   messageString file to be verified
     * \param   signatureString signature file
     * \param   verificationKeyring public key
     * \return  true if verification is successful, false otherwise
     */
    public native boolean verify(java.lang.String messageString, java.lang.String signatureString, java.lang.String verificationKeyring);

    /**
     * Equality depends only on the current logger, read through the native getter on both sides;
     * two null loggers count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof PgpVerifier)) {
            return false;
        }
        PgpVerifier that = (PgpVerifier)o;
        Logger a = getLogger();
        Logger b = that.getLogger();
        if (a == null) {
            if (b != null) { return false; }
        } else if (!a.equals(b)) { return false; }
        return true;
    }

    /**
     * Hashes the same single field that equals compares, so equal verifiers hash alike; a later
     * setLogger call changes the hash.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getLogger()});
    }

    @Override public java.lang.String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PgpVerifier").append("{");
        b.append("Logger:").append(getLogger()).append(",");
        b.append("}");
        return b.toString();
    }
}
