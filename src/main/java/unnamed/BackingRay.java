package unnamed;

import geometry.Matrix4;
import geometry.Point32;

import org.jogamp.java3d.QuadArray;

/**
 * The box that a sphere grows when it is cast against the work plane: a frame (its axes and
 * centre) and its extents along them.
 */
public class BackingRay extends RouteResult {

    public static final int TYPE_ID = 3409;

    private Grid frame = new Grid();
    private double minX, minY, minZ, maxX, maxY, maxZ;

    public BackingRay(ItemOwner owner, ModelContext context) {
        super(owner, context);
    }

    /** A box of the sizes centred on the frame, with its material and the document's specifications. */
    public static BackingRay create(Grid frame, ModelContext context, double width, double height, double depth,
            String name, String materialSpec, boolean closed, boolean notify, String specA, String specB, String specC) {
        BackingRay box = new BackingRay(null, context);
        // The extents are symmetric about the frame's origin: a width of 2 gives x from -1 to 1.
        box.setBounds(frame, -0.5 * width, -0.5 * height, -0.5 * depth, 0.5 * width, 0.5 * height, 0.5 * depth);
        box.setName(name, false);
        box.setMaterialSpec(materialSpec, false);
        box.setClosed(closed, false);
        box.applyStyle(null, null, specA, specB, specC, false);
        return box;
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    /** Places the box on the frame with its extents along the frame's axes. */
    public void setBounds(Grid frame, double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        // Keeps a new Grid made from the given one; getFrame likewise returns a new Grid.
        this.frame = new Grid(frame);
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
        // The matrix comes from the frame alone. The extents stay local and are used only by the
        // geometry and by contains.
        Matrix4 matrix = new Matrix4(frame.buildTransform());
        setMatrix(matrix);
        radiusSet = true;
    }

    public Grid getFrame() {
        return new Grid(frame);
    }

    @Override
    public boolean hasGeometry() {
        // If any axis is empty (max not above min), there is no geometry: getGeometry gives null
        // and contains gives false.
        return maxX > minX && maxY > minY && maxZ > minZ;
    }

    /** The width of the box, in the world's (or, {@code local}, its own) units. */
    public double getSizeX(boolean local) {
        // With local the result is in the box's own units; otherwise it is multiplied by the unit
        // scale.
        return (maxX - minX) * (local ? 1 : getUnitScale());
    }

    public double getSizeY(boolean local) {
        return (maxY - minY) * (local ? 1 : getUnitScale());
    }

    public double getSizeZ(boolean local) {
        return (maxZ - minZ) * (local ? 1 : getUnitScale());
    }

    /** The box's faces as a Java3D geometry in its own units. */
    public Object getGeometry() {
        if (!hasGeometry()) {
            return null;
        }
        double[][] c = new double[8][];
        for (int i = 0; i < 8; i++) {
            // Bit 0 of the index picks x, bit 1 picks y, bit 2 picks z: corner 5 (binary 101) is
            // (maxX, minY, maxZ).
            c[i] = new double[] {(i & 1) == 0 ? minX : maxX, (i & 2) == 0 ? minY : maxY, (i & 4) == 0 ? minZ : maxZ};
        }
        // Six quads of four corners give 24 vertices, the count the QuadArray is made with.
        int[][] faces = {{0, 2, 3, 1}, {4, 5, 7, 6}, {0, 1, 5, 4}, {2, 6, 7, 3}, {0, 4, 6, 2}, {1, 3, 7, 5}};
        QuadArray quads = new QuadArray(24, QuadArray.COORDINATES);
        int vertex = 0;
        for (int[] face : faces) {
            for (int corner : face) {
                quads.setCoordinate(vertex++, c[corner]);
            }
        }
        return quads;
    }

    @Override
    public boolean contains(double x, double y, double z) {
        // The point is taken into the box's own frame by the inverse matrix, in single precision,
        // before the extents are tested.
        Point32 local = new Point32((float) x, (float) y, (float) z);
        getInverseMatrix().transform(local);
        return hasGeometry() && local.x >= minX && local.x <= maxX && local.y >= minY && local.y <= maxY
                && local.z >= minZ && local.z <= maxZ;
    }
}
