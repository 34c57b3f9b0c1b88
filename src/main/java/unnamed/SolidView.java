package unnamed;

import org.jogamp.java3d.BranchGroup;

/** A solid as drawn for a view: its scene node, or null when nothing is drawn. */
public class SolidView {

    public final BranchGroup node;

    public SolidView(BranchGroup node) {
        this.node = node;
    }
}
