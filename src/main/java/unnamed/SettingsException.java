package unnamed;

/** A station's attributes that don't make a station. */
public class SettingsException extends Exception {

    public SettingsException(String message, Throwable cause) {
        super(message, cause);
    }
}
