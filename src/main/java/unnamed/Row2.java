package unnamed;

import java.util.List;

import javax.swing.JComponent;

/** One row of an item's properties form: its component, and its lines in the form's text dump. */
public interface Row2 {

    /** Appends the row's lines to the dump, indented {@code depth} steps. */
    void addTo(List<String> out, int depth);

    /** The row's component; null for a row that shows nothing. */
    JComponent createComponent();
}
