package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * Draws the tree column of a {@link TreeTable}: each row's text is the values of the given attributes
 * of its element, in the given font, at a fixed width and height.
 */
public class TreeRenderer extends DefaultTreeCellRenderer {

    private static final long serialVersionUID = 1L;

    private final List<String> attributes;
    private final int width;
    private final int height;

    public TreeRenderer(List<String> attributes, String fontName, int width, int height) {
        this.attributes = new ArrayList<>(attributes);
        this.width = width;
        this.height = height;
        setFont(new Font(fontName, Font.PLAIN, 12));
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, textOf(value), selected, expanded, leaf, row, hasFocus);
        setPreferredSize(new Dimension(width, height));
        return this;
    }

    /** The icon a row of the element shows: the renderer's leaf icon. */
    public Icon getIcon(Object element) {
        return getLeafIcon();
    }

    /** The attributes' values of the row's element, blank-separated; the element itself when it has none. */
    private String textOf(Object value) {
        Object visitor = value instanceof TreeTableNode ? ((TreeTableNode) value).getUserObject() : value;
        if (!(visitor instanceof NodeVisitor)) {
            return value == null ? "" : value.toString();
        }
        List<String> parts = new ArrayList<>();
        for (String attribute : attributes) {
            try {
                Object part = ((NodeVisitor) visitor).getAttribute(attribute);
                if (part != null) {
                    parts.add(part.toString());
                }
            } catch (RuntimeException e) {
                // the element has no such attribute
            }
        }
        return parts.isEmpty() ? visitor.toString() : String.join(" ", parts);
    }
}
