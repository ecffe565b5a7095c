import garnorix.PgpVerifier;
import java.nio.file.Files;
import java.nio.file.Path;

/** Verify MESSAGE SIGNATURE KEY: prints whether the detached signature checks out. */
public class Verify {
    public static void main(String[] args) throws Exception {
        String[] text = new String[3];
        for (int i = 0; i < 3; i++) {
            text[i] = Files.readString(Path.of(args[i]));
        }
        System.out.println(new PgpVerifier().verify(text[0], text[1], text[2]));
    }
}
