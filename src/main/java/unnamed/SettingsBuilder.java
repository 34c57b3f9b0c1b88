package unnamed;

import java.util.List;

import javax.swing.JComponent;

/** Builds the properties form of an item: its rows, the form made of them, and their text dump. */
public interface SettingsBuilder {

    /** The form of the item's rows. */
    JComponent buildComponent(Item2 item);

    /** The item's rows: its own properties, those matched from the selection, its record footer. */
    Row2[] buildRows(Item2 item);

    /** The rows as text, one line a row, indented by depth. */
    String describe(Item2 item);

    /** The group of the item's own properties. */
    RowGroup buildRootGroup(Item2 item);

    /** The rows matched from the current selection, in their group. */
    List<Row2> buildWrappedRows(Item2 item);

    /** The footer: creator, remove, date created, export. */
    Row2 buildCreatorRow(Item2 item);
}
