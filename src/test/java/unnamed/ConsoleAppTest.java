package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Console mode, in a process of its own, fed on standard input as a user would type. */
class ConsoleAppTest {

    @Test
    void onlyItsOptionChoosesConsoleMode() {
        assertTrue(ConsoleApp.createFromArgs(new String[] { "-project", "x", "-CONSOLE" }) != null);
        assertNull(ConsoleApp.createFromArgs(new String[] { "-project", "x" }));
    }

    @Test
    void commandsAnswerUntilQuit(@TempDir Path home) throws Exception {
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        Process process = new ProcessBuilder(java, "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"),
                ConsoleRun.class.getName(), "-console").redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            String project = home.resolve("Tunnel").toString();
            in.write((project + "\nversion\nstatus\nhelp\nfly\nquit\n").getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(1, process.exitValue(), out);
        assertTrue(out.contains("model: Tunnel"), out);
        assertTrue(out.contains("Version: "), out);
        assertTrue(out.contains("Camera: Tunnel") && out.contains("The camera is active."), out);
        assertTrue(out.contains("Commands: version, status, help, quit"), out);
        assertTrue(out.contains("Unknown command: fly"), out);
        assertTrue(Files.exists(home.resolve("Tunnel").resolve(FileNames.PROJECT_FILE)));
    }
}
