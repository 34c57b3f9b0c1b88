package unnamed;

import geometry.Point32;
import geometry.Point3d;

/**
 * A named point of an object (one of a {@link Bounds2}'s points, in its own coordinates): an element
 * of the model that a 4D item takes as its media, the origin it turns the object about.
 */
public class LengthOption extends Item {

    private final Point3d location;

    public LengthOption(String name, Point3d location) {
        super(name, NodeType.ELEMENT);
        this.location = location == null ? new Point3d() : new Point3d(location);
    }

    /** Where the point lies on the object (a copy). */
    public Point3d getLocation() {
        return new Point3d(location);
    }
    // What the dialog of an object's points edits: the point's name, place and comment, whether it is active, and who made it

    private String label = super.getName();
    private String comment = "";
    private boolean active = true;
    private OptionType optionType = OptionType.PREDEFINED;

    /** A point that the user adds: unnamed, at the object's origin, the user's own. */
    public LengthOption() {
        this("", null);
        optionType = OptionType.USER_DEFINED;
    }

    @Override
    public String getName() {
        return label;
    }

    public void setName(String name) {
        label = name;
    }

    public void setLocation(double x, double y, double z) {
        location.set(x, y, z);
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Whether the point came with the object or the user added it. */
    public OptionType getOptionType() {
        return optionType;
    }

    /** True for a point that the user added: only those can be changed. */
    public boolean isEditable() {
        return optionType == OptionType.USER_DEFINED;
    }

    /** Takes the other point's name, place, comment and active flag. */
    public void copyFrom(LengthOption other) {
        label = other.label;
        location.set(other.location);
        comment = other.comment;
        active = other.active;
    }

    /** A point of the same kind with the same values. */
    public LengthOption copy() {
        LengthOption copy = new LengthOption(label, location);
        copy.copyFrom(this);
        copy.optionType = optionType;
        return copy;
    }

    // The origins that an options panel offers a record: none, a point in double precision, a point in single precision; the id is what the record stores

    private long id;

    /** The id of the origin option (0: none, 1: a point in double precision, 2: a point in single precision). */
    public long getId() {
        return id;
    }

    /** No origin. */
    public static LengthOption none() {
        LengthOption option = new LengthOption(Messages2.get("options.origin.none"), null);
        option.id = 0;
        return option;
    }

    /** An origin at a point in double precision. */
    public static LengthOption of(Point3d point) {
        LengthOption option = new LengthOption(Messages2.get("options.origin.double"), point);
        option.id = 1;
        return option;
    }

    /** An origin at a point in single precision. */
    public static LengthOption of(Point32 point) {
        LengthOption option = new LengthOption(Messages2.get("options.origin.single"), new Point3d(point.x, point.y, point.z));
        option.id = 2;
        return option;
    }

    @Override
    public String toString() {
        return label;
    }
}
