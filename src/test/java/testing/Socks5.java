package testing;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/** A SOCKS5 client for the tests: goptlib's server takes no auth from Java's own client. */
public final class Socks5 {
    private Socks5() {}

    /** Connects through the SOCKS5 server on 127.0.0.1:port; the server picks the target. */
    public static Socket connect(int port, int timeoutMillis) throws IOException {
        Socket s = new Socket("127.0.0.1", port);
        s.setSoTimeout(timeoutMillis);
        // goptlib takes the request only after its reply to the greeting.
        s.getOutputStream().write(new byte[] {5, 1, 0});
        byte[] method = s.getInputStream().readNBytes(2);
        s.getOutputStream().write(new byte[] {5, 1, 0, 1, 127, 0, 0, 1, 0, 1});
        byte[] reply = s.getInputStream().readNBytes(10);
        if (method.length < 2 || reply.length < 10 || reply[1] != 0) {
            s.close();
            throw new IOException("SOCKS5 connection refused");
        }
        return s;
    }

    /** Sends text through the SOCKS5 server on port and reads as many bytes back. */
    public static String echo(int port, String text, int timeoutMillis) throws IOException {
        try (Socket s = connect(port, timeoutMillis)) {
            s.getOutputStream().write(text.getBytes());
            InputStream in = s.getInputStream();
            return new String(in.readNBytes(text.length()));
        }
    }
}
