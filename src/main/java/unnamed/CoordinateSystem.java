package unnamed;

/** A named frame (a grid) that the 3D views snap and nudge in: the world's, or one that an object of the scene carries. */
public class CoordinateSystem {

    /** What carries a coordinate system of its own (an object of the scene). */
    public interface Owner {
        CoordinateSystem getCoordinateSystem();
    }

    /** The world's frame: origin and axes X, Y, Z of the model. */
    public static final CoordinateSystem WORLD = new CoordinateSystem("world", new Grid(), null);

    private final String name;
    private final Grid grid;
    private final Owner owner;

    public CoordinateSystem(String name, Grid grid, Owner owner) {
        this.name = name;
        this.grid = grid;
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    public Grid getGrid() {
        return grid;
    }

    /** The object that carries the system, or null for the world's. */
    public Owner getOwner() {
        return owner;
    }

    /** True when the other is this system: the same name and the same owner. */
    public boolean matches(CoordinateSystem other) {
        return other != null && name.equals(other.name) && owner == other.owner;
    }

    @Override
    public String toString() {
        return name;
    }
}
