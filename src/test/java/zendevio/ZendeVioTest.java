package zendevio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testing.Socks5;

/** Runs Debian's obfs4proxy as an obfs4 server in front of an echo server. */
class ZendeVioTest {
    static ServerSocket echo;
    static Process server;
    static String target, cert;

    @BeforeAll
    static void startServers() throws Exception {
        echo = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket c = echo.accept();
                    new Thread(() -> {
                        try (c) { c.getInputStream().transferTo(c.getOutputStream()); } catch (IOException e) { }
                    }).start();
                }
            } catch (IOException closed) { }
        });
        accept.setDaemon(true);
        accept.start();
        Path state = Files.createTempDirectory("obfs4");
        ProcessBuilder pb = new ProcessBuilder("obfs4proxy").redirectError(ProcessBuilder.Redirect.INHERIT);
        pb.environment().putAll(Map.of("TOR_PT_MANAGED_TRANSPORT_VER", "1",
                "TOR_PT_STATE_LOCATION", state.toString(), "TOR_PT_SERVER_TRANSPORTS", "obfs4",
                "TOR_PT_SERVER_BINDADDR", "obfs4-127.0.0.1:0", "TOR_PT_ORPORT", "127.0.0.1:" + echo.getLocalPort()));
        server = pb.start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        for (String line; (line = out.readLine()) != null && !line.equals("SMETHODS DONE"); ) {
            if (line.startsWith("SMETHOD obfs4 ")) { target = line.split(" ")[2]; }
        }
        Matcher m = Pattern.compile("cert=(\\S+)").matcher(Files.readString(state.resolve("obfs4_bridgeline.txt")));
        assertTrue(m.find());
        cert = m.group(1);
    }

    @AfterAll
    static void stopServers() throws Exception {
        server.destroy();
        echo.close();
    }

    static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
    }

    static ZendeVio endpoint(String cert, long iatMode, int port) {
        ZendeVio z = new ZendeVio();
        z.setSocksAddr("127.0.0.1:" + port);
        z.setTarget(target);
        z.setCert(cert);
        z.setIatMode(iatMode);
        return z;
    }

    @Test
    void carriesTrafficThroughObfs4AndOpensAgainAfterClose() throws Exception {
        int port = freePort();
        ZendeVio z = endpoint(cert, 0, port);
        StringBuilder log = new StringBuilder();
        z.setLogger(log::append);
        z.open();
        assertEquals("hello obfs4", Socks5.echo(port, "hello obfs4", 10000));
        assertTrue(log.toString().contains("listening on 127.0.0.1:" + port), log.toString());
        z.close();
        assertThrows(IOException.class, () -> Socks5.echo(port, "closed", 2000));
        z.open();
        assertEquals("again", Socks5.echo(port, "again", 10000));
        z.close();
    }

    @Test
    void wrongCertCarriesNothing() throws Exception {
        String wrong = cert.substring(0, 10) + (cert.charAt(10) == 'A' ? 'B' : 'A') + cert.substring(11);
        int port = freePort();
        ZendeVio z = endpoint(wrong, 0, port);
        z.open();
        assertThrows(IOException.class, () -> Socks5.echo(port, "hello", 3000));
        z.close();
    }

    @Test
    void openThrowsOnAddressInUseOrBadArguments() throws Exception {
        try (ServerSocket taken = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            assertThrows(Exception.class, endpoint(cert, 0, taken.getLocalPort())::open);
        }
        assertThrows(Exception.class, endpoint("not a cert", 0, freePort())::open);
        assertThrows(Exception.class, endpoint(cert, 3, freePort())::open);
    }
}
