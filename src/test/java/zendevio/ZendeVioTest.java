/*
 * Starts an echo server and an obfs4proxy server in front of it once for the class, reads the
 * server's address and certificate, then drives ZendeVio SOCKS endpoints on fixed local ports
 * through the obfs4 link. Tests check round trips, reopening after close, a one-character cert
 * change and a port already taken.
 */
package zendevio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.Map;
import java.util.regex.*;
import org.junit.jupiter.api.*;
import testing.Socks5;

/** Debian's obfs4proxy runs as the obfs4 server, in front of an echo server. */
class ZendeVioTest {
    static Process server;
    static String target, cert;

    @BeforeAll
    static void startServers() throws Exception {
        // Port 0 lets the OS pick a free port, which is later passed as the ORPort.
        ServerSocket echo = new ServerSocket(0);
        new Thread(() -> {
            while (true) {
                // Bytes are copied back until the peer closes, and errors are swallowed so the
                // loop keeps accepting.
                try (Socket c = echo.accept()) { c.getInputStream().transferTo(c.getOutputStream()); } catch (IOException e) { }
            }
        }).start();
        Path state = Files.createTempDirectory("obfs4");
        ProcessBuilder pb = new ProcessBuilder("obfs4proxy");
        pb.environment().putAll(Map.of("TOR_PT_MANAGED_TRANSPORT_VER", "1", "TOR_PT_STATE_LOCATION", "" + state,
                "TOR_PT_SERVER_TRANSPORTS", "obfs4", "TOR_PT_SERVER_BINDADDR", "obfs4-127.0.0.1:0",
                "TOR_PT_ORPORT", "127.0.0.1:" + echo.getLocalPort()));
        server = pb.start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // Reads obfs4proxy's stdout up to the SMETHODS DONE line; the third field of the obfs4
        // line is the listening address.
        for (String line; !(line = out.readLine()).equals("SMETHODS DONE"); ) {
            if (line.startsWith("SMETHOD obfs4 ")) { target = line.split(" ")[2]; }
        }
        // The cert the client needs is taken from the bridge line file that obfs4proxy writes to
        // its state directory.
        Matcher m = Pattern.compile("cert=(\\S+)").matcher(Files.readString(state.resolve("obfs4_bridgeline.txt")));
        m.find();
        cert = m.group(1);
    }

    @AfterAll
    static void stopServer() { server.destroy(); }

    static ZendeVio endpoint(String cert, int port) {
        ZendeVio z = new ZendeVio();
        z.setSocksAddr("127.0.0.1:" + port);
        z.setTarget(target);
        z.setCert(cert);
        z.setIatMode(0);
        return z;
    }

    @Test
    void carriesBytesThroughObfs4AndOpensAgainAfterClose() throws Exception {
        ZendeVio z = endpoint(cert, 42051);
        StringBuilder log = new StringBuilder();
        z.setLogger(log::append);
        z.open();
        assertEquals("hello obfs4", Socks5.echo(42051, "hello obfs4", 10000));
        assertEquals("listening on 127.0.0.1:42051", log.toString());
        z.close();
        z.open();
        assertEquals("again", Socks5.echo(42051, "again", 10000));
        z.close();
    }

    @Test
    void wrongCertCarriesNothing() throws Exception {
        // Replaces the character at index 10 with a different letter, so the cert differs in
        // exactly one place.
        ZendeVio z = endpoint(cert.substring(0, 10) + (cert.charAt(10) == 'A' ? 'B' : 'A') + cert.substring(11), 42052);
        z.open();
        assertThrows(IOException.class, () -> Socks5.echo(42052, "hello", 3000));
        z.close();
    }

    @Test
    void openThrowsOnAddressInUse() throws Exception {
        try (ServerSocket taken = new ServerSocket(42053, 50, InetAddress.getLoopbackAddress())) {
            assertThrows(Exception.class, endpoint(cert, 42053)::open);
        }
    }
}
