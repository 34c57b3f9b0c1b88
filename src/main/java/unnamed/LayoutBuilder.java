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
        int columns = Math.max(1, cols.length() - cols.replace("[", "").length());
        String layout = "wrap " + columns + (gap == null ? "" : ", gap " + gap);
        return new MigLayout(layout, cols, rows);
    }
}
