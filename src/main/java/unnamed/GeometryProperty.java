package unnamed;

/** The measured properties of a solid 3D object. */
public enum GeometryProperty implements Item3 {
    AREA,
    VOLUME
}
