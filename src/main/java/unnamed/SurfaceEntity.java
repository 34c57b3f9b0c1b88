package unnamed;

/** A surface entity of an imported XML scene (a surface or a plane, its type says), bounded in its frame's x/y plane. */
public class SurfaceEntity extends SceneEntity {

    /** The type the XML gave it. */
    public String type;
}
