package testing;

import java.io.IOException;
import java.net.Socket;

/** Sends text through a goptlib SOCKS5 server, which takes no auth from Java's own SOCKS client. */
public final class Socks5 {
    public static Socket connect(int port, int timeoutMillis) throws IOException {
        Socket s = new Socket("127.0.0.1", port);
        s.setSoTimeout(timeoutMillis);
        // goptlib reads the request only after it has answered the greeting.
        s.getOutputStream().write(new byte[] {5, 1, 0});
        s.getInputStream().readNBytes(2);
        s.getOutputStream().write(new byte[] {5, 1, 0, 1, 127, 0, 0, 1, 0, 1});
        byte[] reply = s.getInputStream().readNBytes(10);
        if (reply.length < 10 || reply[1] != 0) {
            throw new IOException("SOCKS5 refused");
        }
        return s;
    }

    public static String echo(int port, String text, int timeoutMillis) throws IOException {
        try (Socket s = connect(port, timeoutMillis)) {
            s.getOutputStream().write(text.getBytes());
            return new String(s.getInputStream().readNBytes(text.length()));
        }
    }
}
