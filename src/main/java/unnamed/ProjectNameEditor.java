package unnamed;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;

/**
 * The editor of the project chooser's combo box: a text field that shows a catalogue entry as
 * its project folder and lets the user type another folder.
 */
public class ProjectNameEditor implements ComboBoxEditor {

    private final JTextField field = new JTextField();
    private Object item;

    public ProjectNameEditor() {
        field.setBorder(null);
    }

    @Override
    public Component getEditorComponent() {
        return field;
    }

    /** Shows the item: a catalogue entry as its folder, anything else as its text. */
    @Override
    public void setItem(Object value) {
        item = value;
        String text;
        if (value instanceof CatalogEntry) {
            text = ((CatalogEntry) value).getPath();
        } else {
            text = value == null ? "" : value.toString();
        }
        if (!text.equals(field.getText())) {
            field.setText(text);
        }
    }

    /** The entry shown where the user left its folder as it was, else the text typed. */
    @Override
    public Object getItem() {
        String text = field.getText();
        if (item instanceof CatalogEntry && ((CatalogEntry) item).getPath().equals(text)) {
            return item;
        }
        return text;
    }

    @Override
    public void selectAll() {
        field.selectAll();
        field.requestFocusInWindow();
    }

    @Override
    public void addActionListener(ActionListener listener) {
        field.addActionListener(listener);
    }

    @Override
    public void removeActionListener(ActionListener listener) {
        field.removeActionListener(listener);
    }
}
