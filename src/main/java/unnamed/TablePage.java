package unnamed;

import javax.swing.Icon;

/**
 * A tab of filtered rows: its key (the name its settings are stored under), its title, icon and
 * tooltip, the model whose rows it shows and the table that shows them once the tab is built.
 */
public class TablePage {

    private final String key;
    private final String title;
    private final Icon icon;
    private final String tooltip;
    private final ShapeTreeModel model;
    private SortableTable table;

    public TablePage(String key, String title, Icon icon, String tooltip, ShapeTreeModel model) {
        this.key = key;
        this.title = title;
        this.icon = icon;
        this.tooltip = tooltip;
        this.model = model;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getTooltip() {
        return tooltip;
    }

    public ShapeTreeModel getModel() {
        return model;
    }

    /** The table that shows the page's rows; null until its tab is built. */
    public SortableTable getTable() {
        return table;
    }

    public void setTable(SortableTable table) {
        this.table = table;
    }
}
