/*
 * Checks console mode: whether the option turns it on, tested in process, and a real session run
 * through ConsoleRun in a child JVM. `console` starts that JVM with the test's own java binary and
 * classpath, points its home at a temporary folder, writes the input to its standard input, closes
 * it and waits for the process to end. The tests then read its merged output to check yes/no
 * answers and the command loop up to quit.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Console mode, in a process of its own, fed on standard input as a user would type. */
class ConsoleAppTest {

    @Test
    void onlyItsOptionChoosesConsoleMode() {
        // The option is matched regardless of case: "-CONSOLE" turns console mode on, and without
        // it the result is null.
        assertTrue(ConsoleApp.createFromArgs(new String[] { "-project", "x", "-CONSOLE" }) != null);
        assertNull(ConsoleApp.createFromArgs(new String[] { "-project", "x" }));
    }

    private static Process console(Path home, String input, String... args) throws Exception {
        String javaCommand = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        List<String> command = new ArrayList<>(List.of(javaCommand, "-Duser.home=" + home, "-cp",
                System.getProperty("java.class.path"), ConsoleRun.class.getName(), "-console"));
        // "-console" always comes first, then any extra arguments the test adds, such as "-ask".
        command.addAll(List.of(args));
        // Errors are merged into the output, so each check reads a single stream.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Closing the stream at the end of the try block gives the child end-of-input after the
        // last line.
        try (OutputStream in = process.getOutputStream()) {
            in.write(input.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        return process;
    }

    @Test
    void questionsTakeYesOrNo(@TempDir Path home) throws Exception {
        // "oui" counts as yes, and any other answer, such as "later", counts as no.
        Process yes = console(home, "oui\n", "-ask");
        assertTrue(new String(yes.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("answer: true"));
        Process no = console(home, "later\n", "-ask");
        assertTrue(new String(no.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("answer: false"));
    }

    @Test
    void commandsAnswerUntilQuit(@TempDir Path home) throws Exception {
        // The first line names the project folder; the lines after it are commands, and "fly" is
        // an unknown one.
        Process process = console(home, home.resolve("Tunnel") + "\nversion\nstatus\nhelp\nfly\nquit\n");
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A session ended with quit exits with status 1.
        assertEquals(1, process.exitValue(), out);
        assertTrue(out.contains("model: Tunnel"), out);
        assertTrue(out.contains("Version: "), out);
        assertTrue(out.contains("Camera: Tunnel") && out.contains("The camera is active."), out);
        assertTrue(out.contains("Commands: version, status, help, quit"), out);
        assertTrue(out.contains("Unknown command: fly"), out);
        // Opening the named project leaves its project file in that folder.
        assertTrue(Files.exists(home.resolve("Tunnel").resolve(FileNames.PROJECT_FILE)));
    }
}
