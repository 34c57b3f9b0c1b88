package unnamed;

import java.nio.file.Path;

import geometry.Transform;

/** The transform an imported file is placed with: its coordinate system's frame times the unit's scale. */
public class ImportTransforms
{
	private ImportTransforms()
	{
	}

	/**
	 * The transform of a file read in {@code unitScale} (metres per file unit) and given in the coordinate system
	 * {@code system} (the world's when null): the system's grid frame applied after the scale.
	 */
	public static Transform create(FormatHandler format, Path file, CoordinateSystem system, double unitScale, Camera camera)
	{
		Transform scale = new Transform();
		scale.setIdentity();
		scale.setScale(unitScale);
		if (system == null || system.getGrid() == null || format != null && !format.acceptsCoordinateSystem(file.toFile()))
			return scale;
		Transform result = new Transform(system.getGrid().buildTransform());
		result.mul(scale);
		return result;
	}
}
