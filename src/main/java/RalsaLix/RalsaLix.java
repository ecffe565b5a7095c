package RalsaLix;

import go.Seq;

/**
 * Simple pluggable transport proxy lib for Tor
 */
public abstract class RalsaLix {

    static { Seq.touch(); _init(); }

    /**
     * Private constructor on an abstract class: this type only groups static native entry points
     * and is never instantiated.
     */
    private RalsaLix() {}

    /**
     * Touch only exists to allow an external call to force static init.
     */
    public static void touch() {}

    /**
     * Runs once from the static block, after Seq.touch(), so the native side is set up before any
     * other native method here can be called.
     */
    private static native void _init();

    /**
     * Set the location for storing RalsaLix's state
     *
     * @param path the location to use for state storage
     */
    public static native void setStateLocation(java.lang.String path);

    /**
     * @return the currently set state location
     */
    public static native java.lang.String getStateLocation();

    /**
     * Get the port Snowflake is running on
     *
     * Returns 0 if Snowflake is not running
     *
     * @return the port Snowflake is running on
     */
    public static native long snowflakePort();

    /**
     * Start Snowflake local client.
     *
     * @param ice comma-seperated list of ICE Servers
     * @param broker URL of signaling broker
     * @param front domain to use for domain-fronting CDN
     * @param amp AMP cache to use as a proxy for signaling
     * @param sqsQueueURL SQS Queue URL to use for signalling
     * @param ipv6 enable IPv6 support
     * @param keepLocalAddrs keep local LAN address ICE candidates
     * @param unsafeLogging prevent logs from being scrubbed
     * @param maxPeers capacity for number of multiplexed WebRTC peers
     * @return the port Snowflake is running on
     */
    public static native long startSnowflake(java.lang.String ice, java.lang.String broker, java.lang.String front, java.lang.String amp, java.lang.String sqsQueueURL, boolean ipv6, boolean keepLocalAddrs, boolean unsafeLogging, long maxPeers);

    /**
     * Start Snowflake local proxy.
     *
     * @param capacity maximum concurrent clients
     * @param broker URL of signaling broker
     * @param relay URL of websocket relay
     * @param stun stun server to use for NAT discovery
     * @param natprobe stun server to use for NAT probing (NAT-restricted proxies only)
     * @param logFile name of log file
     * @param keepLocalAddrs keep local LAN address ICE candidates
     * @param unsafeLogging prevent logs from being scrubbed
     * @param onClientConnected a callback run when the proxy gets and accepts a client
     */
    public static native void startSnowflakeProxy(long capacity, java.lang.String broker, java.lang.String relay, java.lang.String stun, java.lang.String natprobe, java.lang.String logFile, boolean keepLocalAddrs, boolean unsafeLogging, SnowflakeClientConnected onClientConnected);

    /**
     * Stop Snowflake local if it's running
     */
    public static native void stopSnowflake();

    /**
     * Stop Snowflake local proxy if it's running
     */
    public static native void stopSnowflakeProxy();

    /**
     * Wraps a callback object held on the native side so it can be used wherever a
     * SnowflakeClientConnected is expected; connected() forwards to it.
     */
    private static final class proxySnowflakeClientConnected implements Seq.Proxy, SnowflakeClientConnected {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        /**
         * The refnum names the native counterpart; this wrapper is registered with Seq under that
         * number.
         */
        proxySnowflakeClientConnected(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        // Calls back to the callback when a client is connected to the proxy.
        @Override public native void connected();

    }

}
