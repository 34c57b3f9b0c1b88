package unnamed;

import java.util.ArrayList;
import java.util.List;

/** What a shape tab does with shapes its menus hand it: the list of shapes chosen for detection. */
public class ShapeActions {

    private final List<ModelNode> chosen = new ArrayList<>();

    /** Adds the shapes to the list; a shape already there stays once. */
    public void addItems(List<ModelNode> items) {
        for (ModelNode item : items) {
            if (!chosen.contains(item)) {
                chosen.add(item);
            }
        }
    }

    /** Adds the shape and each of its parts to the list. */
    public void addNode(ModelNode node) {
        List<ModelNode> items = new ArrayList<>();
        items.add(node);
        items.addAll(node.getParts());
        addItems(items);
    }

    /** The shapes chosen, in the order they were added. */
    public List<ModelNode> getItems() {
        return chosen;
    }
}
