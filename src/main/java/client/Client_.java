package client;

import go.Seq;

import java.util.Arrays;

/**
 * A Go client library for running Tor and Snowflake.
 */
public final class Client_ implements Seq.Proxy {
    static {
        // Calling the empty Client.touch() forces Client's static block to run, so native setup
        // finishes before any Client_ method does.
        Client.touch();
    }

    private final int refnum;

    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }

    /**
     * Returns a new Client_ ready to start.
     */
    public Client_(boolean unsafeLogging, java.lang.String stateDir, java.lang.String ice) { this.refnum = __NewClient(unsafeLogging, stateDir, ice); Seq.trackGoRef(refnum, this); }

    private static native int __NewClient(boolean unsafeLogging, java.lang.String stateDir, java.lang.String ice);

    /**
     * Wraps an existing native client by refnum instead of creating one through __NewClient.
     */
    Client_(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * Start the Tor and Snowflake clients.
     */
    public native boolean start();

    /**
     * Stop the Tor and Snowflake clients.
     */
    public native boolean stop();

    /**
     * No fields are compared, so any two Client_ instances are equal; to match, hashCode of an
     * empty array is always 1.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Client_)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public java.lang.String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Client_").append("{");
        b.append("}");
        return b.toString();
    }
}
