/*
 * Each test starts LauncherRun in a separate JVM and waits for it to end. The child gets a fresh
 * temporary home, German as its language, the test class path and the project folder as its
 * working directory. LauncherRun passes the test's arguments on to the launcher, and prints
 * "answered: <title>" for each dialog it clicks. The test then checks the exit code, which is
 * compared against a LaunchResult ordinal, the merged console output, and the preferences file
 * written under that home.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The program's start, in a process of its own, from the project's folder as a user starts it. */
class LauncherTest {

    /**
     * JUnit gives each test a new folder. It is handed to the child as user.home, so the
     * preferences and settings files land there.
     */
    @TempDir
    Path home;

    private String output;
    /**
     * Holds the child's process id, so a test can look for a pid file named after it once the
     * child has ended.
     */
    private long pid;

    /**
     * The command uses the java binary of the running JVM and LauncherRun as its main class.
     * Arguments after the class name reach the launcher unchanged. The method returns the child's
     * exit code.
     */
    private int start(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + home, "-Duser.language=de", "-cp", System.getProperty("java.class.path"), LauncherRun.class.getName()));
        command.addAll(List.of(args));
        // Merging stderr into stdout lets one read collect every message. Paths.get("") resolved
        // to an absolute path is the current working directory.
        Process process = new ProcessBuilder(command).directory(Paths.get("").toAbsolutePath().toFile()).redirectErrorStream(true).start();
        pid = process.pid();
        // Closing stdin gives the child end of stream straight away if it tries to read console
        // input.
        process.getOutputStream().close();
        // waitFor returns false when the 60 seconds run out, which fails the test instead of
        // hanging it.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return process.exitValue();
    }

    private String preferences() throws Exception {
        return Files.readString(home.resolve(".mysurvey/preferences.properties"));
    }

    @Test
    void versionOptionPrintsTheVersionAndEnds() throws Exception {
        assertEquals(0, start("-version"), output);
        assertTrue(output.contains("Version: ") && output.contains(", build date: "), output);
    }

    @Test
    void firstStartAsksTheLanguageThenRefusesWithoutLicence() throws Exception {
        // The exit code is checked against the enum's ordinal, so the launcher's exit codes follow
        // LaunchResult's declaration order.
        assertEquals(LaunchResult.LICENCE_REJECTED.ordinal(), start(), output);
        assertTrue(output.contains("answered: Language"), output);
        assertTrue(output.contains("answered: Licence activation manager"), output);
        assertTrue(output.contains("Look and feel applied: Aluminium"), output);
        assertTrue(preferences().contains("locale=de"), preferences());
        // After a normal exit, no file named after the child's pid remains in the program's folder
        // under the system temp directory.
        assertFalse(Files.exists(Paths.get(System.getProperty("java.io.tmpdir"), "mysurvey", pid + ".pid")));
    }

    @Test
    void withoutAUserTheSystemLanguageIsStored() throws Exception {
        // With -headless no dialog is answered, yet the locale stored is still de, taken from
        // -Duser.language.
        assertEquals(LaunchResult.LICENCE_REJECTED.ordinal(), start("-headless"), output);
        assertFalse(output.contains("answered:"), output);
        assertTrue(preferences().contains("locale=de"), preferences());
    }

    @Test
    void aProjectThatDoesNotExistEndsTheStart() throws Exception {
        assertEquals(LaunchResult.NOTALLOAWED_BYADMIN.ordinal(), start("-headless", "-file", home.resolve("none/project.prj").toString()), output);
        assertTrue(output.contains("does not exist"), output);
    }

    @Test
    void aMissingInstallFileFailsTheStart() throws Exception {
        assertEquals(LaunchResult.FAILED.ordinal(), start("-headless", "-path", home.resolve("elsewhere").toString()), output);
        assertTrue(output.contains("resources.properties"), output);
    }

    @Test
    void anExistingProjectIsTheOneOpened() throws Exception {
        // The project file is made for a folder named Quay in the temp home before the start, and
        // its path is passed with -file.
        Path project = BuildInfo.fromPath(home.resolve("Quay"), true).getFile();
        assertEquals(LaunchResult.LICENCE_REJECTED.ordinal(), start("-headless", "-file", project.toString()), output);
        assertTrue(output.contains("Project name: Quay"), output);
    }

    @Test
    void theStartReadsTheUsersSettings() throws Exception {
        Path settings = home.resolve(".mysurvey/settings.properties");
        Files.createDirectories(settings.getParent());
        Files.writeString(settings, "rangeMinA=9\n");
        // Only the output matters here, so the exit code is ignored.
        start("-headless");
        assertTrue(output.contains("rangeMinA = 9"), output);
    }
}
