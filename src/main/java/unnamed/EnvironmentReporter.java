package unnamed;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;

import org.apache.logging.log4j.Level;

/**
 * Writes what the program runs on and with into the project's log folder, for a report of a fault.
 */
public class EnvironmentReporter {

    /** The diagnostics file in the project's log folder. */
    static final String FILE_NAME = "diagnostics.log";

    /** Writes the diagnostics of this start and answers their file. */
    public static Path dumpDiagnostics(CatalogStore catalog, AppSession session, BuildInfo buildInfo, Level level) {
        Path file = buildInfo.getLogDir().resolve(FILE_NAME);
        DefaultPaths.prepare(file);
        try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(file, StandardCharsets.UTF_8))) {
            out.println("date: " + LocalDateTime.now());
            out.println("version: " + BuildInfo2.getVersionText() + " (" + BuildInfo2.getBuildDate() + ")");
            out.println("runtime: " + BuildInfo2.getRuntimeInfo());
            out.println("system: " + BuildInfo2.getSystemInfo());
            out.println("memory: " + Runtime.getRuntime().maxMemory() / (1024 * 1024) + " MB");
            out.println("user: " + session.getUserId());
            out.println("project: " + buildInfo.getName() + " " + buildInfo.getVersion() + " at " + buildInfo.getRootPath());
            out.println("log level: " + level);
            for (CatalogEntry entry : catalog.sortedEntries()) {
                out.println("known project: " + entry.getPath());
            }
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
        return file;
    }
}
