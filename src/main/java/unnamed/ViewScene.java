package unnamed;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Group;

/**
 * The scene graph of a 3D view: the root group that the view's parts (renderers, markers,
 * shapes) are added to. A frozen scene takes no changes from the view's rebuilds.
 */
public class ViewScene {

    private final BranchGroup root = new BranchGroup();
    private ViewCanvas canvas;
    private volatile boolean frozen;

    public ViewScene() {
        root.setCapability(Group.ALLOW_CHILDREN_EXTEND);
        root.setCapability(Group.ALLOW_CHILDREN_WRITE);
        root.setCapability(Group.ALLOW_CHILDREN_READ);
        root.setCapability(BranchGroup.ALLOW_DETACH);
    }

    public BranchGroup getRootGroup() {
        return root;
    }

    /** The canvas that draws the scene. */
    public ViewCanvas getCanvas() {
        return canvas;
    }

    void setCanvas(ViewCanvas value) {
        canvas = value;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public void setFrozen(boolean value) {
        frozen = value;
    }
}
