package garnorix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class PgpVerifierTest {
    static String read(String name) throws Exception {
        return Files.readString(Path.of("src/test/resources/garnorix", name));
    }

    @Test
    void goodSignatureVerifiesAndChangedMessageDoesNot() throws Exception {
        PgpVerifier verifier = new PgpVerifier();
        String signature = read("message.txt.asc"), key = read("key.asc");
        assertTrue(verifier.verify(read("message.txt"), signature, key));
        assertFalse(verifier.verify(read("message.txt") + "changed", signature, key));
    }

    @Test
    void malformedKeyRingIsFalseAndLogged() throws Exception {
        List<String> logs = new ArrayList<>();
        PgpVerifier verifier = new PgpVerifier();
        verifier.setLogger(logs::add);
        assertFalse(verifier.verify(read("message.txt"), read("message.txt.asc"), "not a key ring"));
        assertFalse(logs.isEmpty());
    }
}
