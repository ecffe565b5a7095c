/*
 * Launches a broker process on a fixed local port, starts the snowflake client and then the proxy
 * against it, and opens a SOCKS5 connection to the client's port so the proxy reports a client
 * through its callback. The state location set first is where the proxy's log file is expected,
 * and stopping the client must reset snowflakePort to 0.
 */
package RalsaLix;

import static org.junit.jupiter.api.Assertions.*;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import testing.Socks5;

class RalsaLixTest {
    /** A proxy and a client meet through the stand-in broker; every URL points at this machine. */
    @Test
    void clientReachesProxyThroughBroker() throws Exception {
        Process broker = new ProcessBuilder("target/broker", "42061").inheritIO().start();
        try {
            Path state = Files.createTempDirectory("ralsalix");
            RalsaLix.setStateLocation(state.toString());
            assertEquals(state.toString(), RalsaLix.getStateLocation());
            String url = "http://127.0.0.1:42061/", stun = "stun:127.0.0.1:42062";
            long port = RalsaLix.startSnowflake(stun, url, "", "", "", false, true, false, 1);
            assertEquals(port, RalsaLix.snowflakePort());
            CountDownLatch connected = new CountDownLatch(1);
            RalsaLix.startSnowflakeProxy(1, url, "ws://127.0.0.1:42063/", stun, url + "probe", "proxy.log",
                    true, false, connected::countDown);
            try (Socket s = Socks5.connect((int) port, 5000)) {
                // The latch drops only when the callback given to startSnowflakeProxy runs; the
                // socket stays open during the wait of up to 90 seconds.
                assertTrue(connected.await(90, TimeUnit.SECONDS));
            }
            assertTrue(Files.size(state.resolve("proxy.log")) > 0);
            RalsaLix.stopSnowflake();
            assertEquals(0, RalsaLix.snowflakePort());
            RalsaLix.stopSnowflakeProxy();
        } finally {
            broker.destroy();
        }
    }
}
