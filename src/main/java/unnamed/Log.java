package unnamed;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The program's log: one log4j logger for every class, and the text of a stack trace.
 */
public class Log {

    public static final Logger log = LogManager.getLogger("unnamed");

    /** The folder of the program's log files (log4j2.xml writes them there): the user's folder's "logs". */
    public static final File folder = new File(System.getProperty("user.home"), AppSession.USER_FOLDER + File.separator + "logs");

    /** The newest {@code count} log files of a folder, newest first; none when it has none. */
    public static File[] listFiles(File dir, int count) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".log"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        return Arrays.copyOf(files, Math.min(count, files.length));
    }

    /** The warnings of the last check (such as a 4D item outside its scene), as "topic: message". */
    private static final List<String> warnings = new ArrayList<>();

    /** Starts a check: forgets the warnings of the last one. */
    public static void reset() {
        warnings.clear();
    }

    /** Logs a warning of a check on a topic and keeps it with the check's others. */
    public static void warn(String topic, String message) {
        warnings.add(topic + ": " + message);
        log.warn(topic + ": " + message);
    }

    /** The warnings of the last check. */
    public static List<String> getWarnings() {
        return new ArrayList<>(warnings);
    }

    /** The level of the log's detail messages. */
    public static Level detailLevel = Level.DEBUG;

    /** When the step that is being timed began, in milliseconds. */
    public static long endTime = now();

    /** When the tool began its log (see {@link #init}), in milliseconds. */
    public static long startTime = now();

    /** Starts the log of a tool run from its own main: notes its name and when it began. */
    public static void init(String name) {
        startTime = now();
        log.info(name);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /** Logs how long the step took since its start. */
    public static void logElapsed(String step, long start) {
        log.info(step + (now() - start) + " ms");
    }

    /** Logs a timing line at the detail level, with the time it was taken at. */
    public static void timing(String message, long when) {
        log.log(detailLevel, message + " (at " + new SimpleDateFormat("HH:mm:ss.SSS").format(new Date(when)) + ")");
    }

    /** The text of a throwable's stack trace, as printStackTrace writes it. */
    public static String stackTrace(Throwable t) {
        StringWriter text = new StringWriter();
        t.printStackTrace(new PrintWriter(text));
        return text.toString();
    }
}
