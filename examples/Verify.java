import garnorix.PgpVerifier;
import java.nio.file.Files;
import java.nio.file.Path;

/** Usage: Verify MESSAGE SIGNATURE KEY; prints whether the detached signature checks out. */
public class Verify {
    public static void main(String[] args) throws Exception {
        String message = Files.readString(Path.of(args[0]));
        String signature = Files.readString(Path.of(args[1]));
        String key = Files.readString(Path.of(args[2]));
        System.out.println(new PgpVerifier().verify(message, signature, key));
    }
}
