package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One row of a model's tree as a tree table shows it: the row's visitor and the bundles of its child rows. */
public class Bundle {

    private NodeVisitor visitor;
    private final ArrayList<Bundle> children = new ArrayList<>();

    /** The row itself: the visitor that gives its element and column values. */
    public void add(NodeVisitor visitor) {
        this.visitor = visitor;
    }

    /** A child row, after the ones added before. */
    public void add(Bundle child) {
        children.add(child);
    }

    public NodeVisitor getVisitor() {
        return visitor;
    }

    public List<Bundle> getChildren() {
        return children;
    }

    /** Writes the tree from this row down to the debug log, a row a line, indented by depth. */
    public void flush() {
        StringBuilder text = new StringBuilder();
        describe(text, 0);
        Log.log.debug(text.toString());
    }

    private void describe(StringBuilder text, int depth) {
        for (int i = 0; i < depth; i++) {
            text.append("  ");
        }
        Object element = visitor == null ? null : visitor.getElement();
        text.append(element == null ? "(root)" : element.toString()).append('\n');
        for (Bundle child : children) {
            child.describe(text, depth + 1);
        }
    }
}
