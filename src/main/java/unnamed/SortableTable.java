package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTreeTable;

/**
 * A tree table of a {@link ShapeTreeModel} that a filter bar filters, its columns headed and sized
 * by their attributes; also the holder of a flag array that the code reads and sets (it holds one from the start).
 */
public class SortableTable extends JXTreeTable implements FilterListener {

    private static final long serialVersionUID = 1L;

    private static String[] flags = new String[2];

    private final ShapeTreeModel treeModel;

    public static String[] getFlags() {
        return flags;
    }

    public static void setFlags(String[] value) {
        flags = value;
    }

    public SortableTable(ShapeTreeModel model) {
        super(model);
        this.treeModel = model;
        setRootVisible(false);
        setShowsRootHandles(true);
    }

    public ShapeTreeModel getShapeModel() {
        return treeModel;
    }

    /** Heads each column with the text of its attribute's key ("column." and the attribute) and gives it its width. */
    public void applyColumns(String[] columns) {
        PropertyMap labels = ConfigReader.getColumnLabels(columns);
        PropertyMap widths = ConfigReader.getColumnWidths(columns);
        List<Object> headers = new ArrayList<>();
        for (String column : columns) {
            headers.add(labels.get(column));
        }
        treeModel.setColumnIdentifiers(headers);
        for (int i = 0; i < columns.length && i < getColumnModel().getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            column.setHeaderValue(headers.get(i));
            column.setPreferredWidth(widths.getInt(columns[i], column.getPreferredWidth()));
        }
    }

    /** With scrolling on, the columns keep their widths and the table scrolls sideways; off, they fill the width. */
    public void setHorizontalScrollEnabled(boolean enabled) {
        setAutoResizeMode(enabled ? AUTO_RESIZE_OFF : AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    }

    /** Keeps the rows whose element the filter matches, and the rows above them; null: every row (the rows stay while none was set). */
    public void applyFilter(CompositeFilter filter) {
        if (filter == null && !treeModel.usesFilteredState()) {
            return;
        }
        treeModel.setFilter(filter == null ? null : filter::matches);
        expandAll();
    }

    @Override
    public void filterChanged(FilterEvent event) {
        PropertyMap properties = event.getProperties();
        applyFilter(properties == null ? null : (CompositeFilter) properties.get(ModelTreeTable.FILTER_KEY));
    }

    @Override
    public void filterCleared(FilterEvent event) {
        applyFilter(null);
    }
}
