/*
 * Checks PgpVerifier on fixture files: the matching detached signature verifies, one appended
 * character makes it fail, and an unparseable key ring yields false and writes to the logger.
 */
package garnorix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

class PgpVerifierTest {
    static String read(String name) throws Exception {
        return Files.readString(Path.of("src/test/resources/garnorix", name));
    }

    @Test
    void goodSignatureVerifiesAndChangedMessageDoesNot() throws Exception {
        PgpVerifier verifier = new PgpVerifier();
        assertTrue(verifier.verify(read("message.txt"), read("message.txt.asc"), read("key.asc")));
        assertFalse(verifier.verify(read("message.txt") + "!", read("message.txt.asc"), read("key.asc")));
    }

    @Test
    void malformedKeyRingIsFalseAndLogged() throws Exception {
        StringBuilder log = new StringBuilder();
        PgpVerifier verifier = new PgpVerifier();
        // Every logger message is appended to the builder, which lets the test see that the
        // failure was reported.
        verifier.setLogger(log::append);
        assertFalse(verifier.verify(read("message.txt"), read("message.txt.asc"), "not a key ring"));
        assertNotEquals("", log.toString());
    }
}
