package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

/**
 * The log of a job of the detection window: entries by key, and, when made over a logger, each
 * warning or error that the logger writes until the entries are read (an import's problems).
 */
public class ResultLog implements Accessory {

    private final Map<String, String> entries = new LinkedHashMap<>();
    private org.apache.logging.log4j.core.Logger captured;
    private AbstractAppender appender;

    /** A log of its own entries; with a logger (of log4j's core) it also takes the logger's warnings and errors. */
    public ResultLog(Logger logger) {
        if (logger instanceof org.apache.logging.log4j.core.Logger) {
            captured = (org.apache.logging.log4j.core.Logger) logger;
            appender = new AbstractAppender("result-log-" + System.identityHashCode(this), null, null, true, Property.EMPTY_ARRAY) {
                @Override
                public void append(LogEvent event) {
                    if (event.getLevel().isMoreSpecificThan(Level.WARN)) {
                        put("log" + entries.size(), event.getMessage().getFormattedMessage());
                    }
                }
            };
            appender.start();
            captured.addAppender(appender);
        }
    }

    @Override
    public synchronized Object get(String key) {
        return entries.get(key);
    }

    @Override
    public synchronized void put(String key, String text) {
        entries.put(key, text);
    }

    public synchronized void clear() {
        entries.clear();
    }

    /** The entries' texts in their order; reading them ends the taking of the logger's lines. */
    public synchronized List<String> getEntries() {
        if (captured != null) {
            captured.removeAppender(appender);
            appender.stop();
            captured = null;
        }
        return new ArrayList<>(entries.values());
    }
}
