package unnamed;

import java.awt.Color;
import java.util.List;

import org.jogamp.vecmath.Point3d;

/** A batch of objects that a patch treats as one: its box holds all of theirs. */
public class BoundsGroup extends Bounds2 {

    private final List<Bounds2> members;

    public BoundsGroup(String name, List<Bounds2> members, Point3d min, Point3d max) {
        super(name, null, Color.GRAY, min, max);
        this.members = List.copyOf(members);
    }

    public List<Bounds2> getMembers() {
        return members;
    }
}
