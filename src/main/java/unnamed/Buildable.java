package unnamed;

/** Something of the model that the object tree lists and that can be dragged: a group or an element. */
public interface Buildable {

    /** The name that the tree shows. */
    String getName();

    /** The tree-table rows of this and what it holds; as root (dump), the tree also goes to the debug log. */
    default Bundle build(boolean dump) throws Exception {
        Bundle bundle = new Bundle();
        bundle.add(new NodeVisitor(this));
        if (dump) {
            bundle.flush();
        }
        return bundle;
    }
}
