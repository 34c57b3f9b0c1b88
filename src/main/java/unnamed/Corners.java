package unnamed;

import java.util.Objects;

import geometry.Point3;
import geometry.Point32;

/** Two corners of an image in the world and the image (UV, in pixels) points they show. */
public class Corners {

    Point32 cornerA = new Point32();
    Point32 cornerB = new Point32();
    Point3 uvA = new Point3(0, 0);
    Point3 uvB = new Point3(0, 0);

    public Corners() {
    }

    /** A copy of the corners. */
    public Corners(Corners other) {
        copyFrom(other);
    }

    public void setCornerA(Point32 cornerA) {
        this.cornerA = cornerA;
    }

    public void setCornerB(Point32 cornerB) {
        this.cornerB = cornerB;
    }

    public void setUvA(Point3 uvA) {
        this.uvA = uvA;
    }

    public void setUvB(Point3 uvB) {
        this.uvB = uvB;
    }

    /** Takes copies of the other corners' points. */
    public void copyFrom(Corners other) {
        cornerA = new Point32(other.cornerA);
        cornerB = new Point32(other.cornerB);
        uvA = new Point3(other.uvA);
        uvB = new Point3(other.uvB);
    }

    /** All points back at the origin (none set). */
    public void reset() {
        copyFrom(new Corners());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Corners)) {
            return false;
        }
        Corners c = (Corners) o;
        return cornerA.equals(c.cornerA) && cornerB.equals(c.cornerB) && uvA.equals(c.uvA) && uvB.equals(c.uvB);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cornerA, cornerB, uvA, uvB);
    }
}
