package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.swing.JComboBox;

/**
 * A combo box whose choices come from a list in the program's resources: the file
 * {@code choices/<name>.txt}, one choice a line as {@code value=key}, the key naming the text
 * that the user sees (the value itself when there is no key); lines starting with # are notes.
 */
public class ChoiceBox extends JComboBox<ChoiceBox.Choice> {

    private static final long serialVersionUID = 1L;

    /** A choice: the value that the program uses and the text that the user sees. */
    public static final class Choice {

        private final String value;
        private final String text;

        Choice(String value, String text) {
            this.value = value;
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * -1 means no index is waiting for the choices.
     */
    private int pendingIndex = -1;

    /** Replaces the choices with those of the named list; an index selected before they came is selected now. */
    public void loadItems(String name) {
        // When the resource is missing, the method returns before the pending index is applied, so
        // the index stays waiting and the box stays empty.
        removeAllItems();
        String resource = "/choices/" + name + ".txt";
        try (InputStream in = ChoiceBox.class.getResourceAsStream(resource)) {
            if (in == null) {
                Log.log.warn("Choice list not found: " + resource);
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // The line splits at the first '=', so a key may contain '=' but a value cannot.
                int split = line.indexOf('=');
                // A line without '=' is both the value and the shown text, and is not looked up in
                // Messages2.
                String value = split < 0 ? line : line.substring(0, split).trim();
                String text = split < 0 ? value : Messages2.get(line.substring(split + 1).trim());
                addItem(new Choice(value, text));
            }
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
        // A waiting index beyond the loaded list is dropped without a selection.
        if (pendingIndex >= 0 && pendingIndex < getItemCount()) {
            super.setSelectedIndex(pendingIndex);
        }
        pendingIndex = -1;
    }

    /** Selects the choice at the index; before the choices are loaded, once they are. */
    @Override
    public void setSelectedIndex(int index) {
        // An index past the current items is deferred until loadItems. A negative index goes
        // straight through, and -1 clears the selection.
        if (index >= getItemCount()) {
            pendingIndex = index;
            return;
        }
        super.setSelectedIndex(index);
    }

    /** The value of the selected choice; null when none is selected. */
    public Object getSelectedValue() {
        Object selected = getSelectedItem();
        // An item that is not a Choice is returned as it is.
        return selected instanceof Choice ? ((Choice) selected).getValue() : selected;
    }
}
