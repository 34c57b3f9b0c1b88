package unnamed;

/** The sizes of a 4D page's chart: the height of a row, the width of the label column, the size of an icon. */
public class LayoutInfo {

    public int rowHeight;
    public int labelWidth;
    public int iconSize;

    public LayoutInfo(int rowHeight, int labelWidth, int iconSize) {
        this.rowHeight = rowHeight;
        this.labelWidth = labelWidth;
        this.iconSize = iconSize;
    }
}
