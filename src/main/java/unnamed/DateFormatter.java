package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * Writes dates and times in the form that the program's files use.
 */
public class DateFormatter {

    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private DateFormatter() {
    }

    /** A new parser and writer of dates in the same form, "yyyy-MM-dd HH:mm:ss". */
    public static DateFormat getFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /** A date in the form that a pattern gives ("yyyy-MM-dd HH:mm"). */
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** A duration's amount of milliseconds as a page's time label shows it ("1500 ms"). */
    public static String format(String milliseconds) {
        return Messages.format("my4d.page.duration", milliseconds);
    }

    /** The present date and time, as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return LocalDateTime.now().format(FORMAT);
    }

    /** The time since the start (milliseconds since 1970) as a clock shows it, "HH:mm:ss". */
    public static String clock(long start) {
        long seconds = Math.max(0, System.currentTimeMillis() - start) / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The time since the start (milliseconds since 1970) in seconds, as " 12.3 s". */
    public static String elapsed(long start) {
        return String.format(" %.1f s", (System.currentTimeMillis() - start) / 1000.0);
    }
}
