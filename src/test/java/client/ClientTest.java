/*
 * Checks that a Client_ starts tor as a child of this JVM, holds a lock file in its state
 * directory and ends tor on stop, and that start returns false when the state path is a plain
 * file.
 */
package client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

class ClientTest {
    static boolean torRuns() {
        // Only direct children count, and a command the OS does not report reads as empty, so it
        // never matches.
        return ProcessHandle.current().children().anyMatch(p -> p.info().command().orElse("").endsWith("/tor"));
    }

    @Test
    void startsTorOverSnowflakeAndStopsIt() throws Exception {
        Path dir = Files.createTempDirectory("tor");
        Client_ client = Client.newClient(false, dir.toString(), "stun:127.0.0.1:3478");
        assertTrue(client.start());
        assertTrue(torRuns());
        assertTrue(Files.exists(dir.resolve("lock")));
        assertTrue(client.stop());
        assertFalse(torRuns());
    }

    @Test
    void stateDirTorCannotUseFailsToStart() throws Exception {
        Path file = Files.createTempFile("tor", "");
        assertFalse(Client.newClient(false, file.toString(), "stun:127.0.0.1:3478").start());
    }
}
