package unnamed;

import java.util.ArrayList;
import java.util.List;

/** What a shape tab does with shapes its menus hand it: they go to the open detection window's list. */
public class ShapeActions {

    /** Hands the shapes to the open detection window, as its 3D view's "add to the list" does; without one, nothing. */
    public void addItems(List<ModelNode> items) {
        MainFrame2 window = MainFrame2.getInstance();
        if (window != null && window.isDisplayable()) {
            window.loadShapes(new ArrayList<>(items));
        }
    }

    /** Hands the shape and each of its parts to the detection window. */
    public void addNode(ModelNode node) {
        List<ModelNode> items = new ArrayList<>();
        items.add(node);
        items.addAll(node.getParts());
        addItems(items);
    }
}
