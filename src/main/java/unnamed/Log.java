package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The program's log: one log4j logger for every class, and the text of a stack trace.
 */
public class Log {

    public static final Logger log = LogManager.getLogger("unnamed");

    /** The level of the log's detail messages. */
    public static Level detailLevel = Level.DEBUG;

    /** The text of a throwable's stack trace, as printStackTrace writes it. */
    public static String stackTrace(Throwable t) {
        StringWriter text = new StringWriter();
        t.printStackTrace(new PrintWriter(text));
        return text.toString();
    }
}
