package unnamed;

/** How serious a line that a reader reports is. */
public enum LogLevel {
    DEBUG, INFO, WARN, ERROR
}
