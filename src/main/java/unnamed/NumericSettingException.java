package unnamed;

/** A station's attribute that should hold a number and doesn't. */
public class NumericSettingException extends SettingsException {

    public NumericSettingException(String message, NumberFormatException cause) {
        super(message + ": " + cause.getMessage(), cause);
    }
}
