package cadex;

/**
 * Stand-in for CAD Exchanger's visitor of an appearance's textures (cadex.ModelData_TextureVisitor).
 */
public abstract class ModelData_TextureVisitor {

    public abstract void Apply(ModelData_FileTexture texture);

    public abstract void Apply(ModelData_PixMapTexture texture);
}
