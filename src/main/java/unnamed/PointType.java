package unnamed;

/**
 * The record of one point in an index's files, and the name of the entries file holding such records.
 */
public enum PointType {
    /** x, y and z as floats, from the centre of the index's cube. */
    XYZ_FLOAT(3 * Float.BYTES, "entries.bin");

    private final int size;
    private final String fileName;

    PointType(int size, String fileName) {
        this.size = size;
        this.fileName = fileName;
    }

    /** The bytes of one record. */
    public int getSize() {
        return size;
    }

    /** The name of the entries file of the index. */
    public String getFileName() {
        return fileName;
    }
}
