package unnamed;

import javax.swing.JOptionPane;

/**
 * How grave a message to the user is.
 */
public enum Severity {
    INFO(JOptionPane.INFORMATION_MESSAGE),
    WARNING(JOptionPane.WARNING_MESSAGE),
    ERROR(JOptionPane.ERROR_MESSAGE),
    QUESTION(JOptionPane.QUESTION_MESSAGE);

    /** The JOptionPane message type that shows it. */
    final int messageType;

    Severity(int messageType) {
        this.messageType = messageType;
    }

    /** The level that a log's entries of this severity carry. */
    public int getLevel() {
        return ordinal();
    }
}
