package unnamed;

import net.miginfocom.swing.MigLayout;

/**
 * Builds the layout of a grid panel: its row and column constraints and the gap between
 * cells. The components that the panel receives fill the grid row by row.
 */
public class LayoutBuilder {

    private String rows = "";
    private String cols = "";
    private String gap;
    private String layout;
    private String title = "";
    private String description = "";
    private String hint = "";
    private String label = "";

    public LayoutBuilder() {
    }

    /** A layout of MigLayout's three constraints: the layout's own, its columns', its rows'. */
    public LayoutBuilder(String layout, String cols, String rows) {
        this.layout = layout;
        this.cols = cols;
        this.rows = rows;
    }

    /** The component constraints of a form part's title ("" for none). */
    public LayoutBuilder title(String constraints) {
        title = constraints;
        return this;
    }

    /** The component constraints of a form part's description ("" for none). */
    public LayoutBuilder description(String constraints) {
        description = constraints;
        return this;
    }

    /** The component constraints of a form part's hint ("" for none). */
    public LayoutBuilder hint(String constraints) {
        hint = constraints;
        return this;
    }

    /** The component constraints of each row's label ("" for none). */
    public LayoutBuilder label(String constraints) {
        label = constraints;
        return this;
    }

    /** Whether the layout names its columns. */
    public boolean hasColumns() {
        return !cols.isEmpty();
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getHint() {
        return hint;
    }

    public String getLabel() {
        return label;
    }

    /** The row constraints, MigLayout's form: "[]" per row. */
    public LayoutBuilder rows(String constraints) {
        rows = constraints;
        return this;
    }

    /** The column constraints, MigLayout's form: "[]" per column. */
    public LayoutBuilder cols(String constraints) {
        cols = constraints;
        return this;
    }

    /** The gap between cells, horizontal then vertical, for example "5 5". */
    public LayoutBuilder gap(String value) {
        gap = value;
        return this;
    }

    /** The layout: it wraps after as many components as the grid has columns. */
    public MigLayout build() {
        if (layout != null) return new MigLayout(layout, cols, rows);
        int columns = Math.max(1, cols.length() - cols.replace("[", "").length());
        String layout = "wrap " + columns + (gap == null ? "" : ", gap " + gap);
        return new MigLayout(layout, cols, rows);
    }
}
