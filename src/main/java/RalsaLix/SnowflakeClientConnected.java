package RalsaLix;

/** Callback the app passes to startSnowflakeProxy. */
public interface SnowflakeClientConnected {
    /** Called when a client connects to the proxy. */
    public void connected();
}
