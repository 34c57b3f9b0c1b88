/*
 * Converts geometry vectors, points and directions into the CAD model types, and appends whole
 * arrays to model lists. A static tag is shared across calls and with AppearanceConverter, which
 * logs an error whenever it is non-null. Whether the tag is set changes how the add loops start.
 * addPoints and toPoint can also change global state after converting.
 */
package unnamed;

import geometry.Point2;
import geometry.Point3d;
import geometry.Transform;
import geometry.Vector3;
import geometry.Vector32;

import cadex.ModelData_Direction;
import cadex.ModelData_Point;
import cadex.ModelData_PointList;
import cadex.ModelData_Vectorf;
import cadex.ModelData_VectorfList;

public class GeometryConverter {

	/**
	 * Static, so every caller sees one value; it stays null until setCurrentTag is called.
	 */
	private static String currentTag;


	static {
		if (getCurrentTag() != null) {
			setCurrentTag("");
		}
	}

	public static void addVectors(final ModelData_VectorfList modelDataVectorList, final Vector32[] vectors) {
		String modelDataVectorListRef = getCurrentTag();
		Vector32[] vectors2 = vectors;

		int max = vectors.length;

		int i = 0;
		// with a tag set, the first element is added before the bounds are checked
		boolean skipBoundsCheck = false;

		if (modelDataVectorListRef != null) {
			skipBoundsCheck = true;
		}

		while (true) {
			if (skipBoundsCheck || i < max) {
				modelDataVectorList.add(toVectorf(vectors2[i]));
				i++;
				skipBoundsCheck = false;
			} else {
				break;
			}
		}
	}

	public static void addPoints(final ModelData_PointList modelDataPointList, final Point3d[] points_array, final Transform transform) {
		final String PODC7 = "PODC7";

		String selector = getCurrentTag();

		// One scratch point is reused for every element: each source point is set into it, and the
		// optional transform then acts on that scratch point.
		Point3d point = new Point3d();

		Point3d[] points2 = points_array;

		int max = points_array.length;

		int i = 0;

		// with a tag set, the first point is added before the bounds are checked
		boolean skipBoundsCheck = false;

		if (selector != null) {
			skipBoundsCheck = true;
		}
		while (true) {
			if (skipBoundsCheck || i < max) {
				Point3d item = points2[i];
				point.set(item);
				if (transform != null) {
					transform.transform(point);
				}

				final ModelData_Point _point_ = toPoint(point);
				modelDataPointList.add(_point_);

				i++;
				skipBoundsCheck = false;

			} else {
				break;
			}
		}

		// Runs only after all points are added, so the tag set here affects later calls only.
		if (AppState.getState() != null) {
			setCurrentTag(PODC7);
		}
	}

	public static ModelData_Point toPoint(final Point2 p) {
		String selector = getCurrentTag();

		final Point3d point = new Point3d(p.getX(), p.getY(), p.getZ());
		final ModelData_Point modelDataPoint = new ModelData_Point(point.x, point.y, point.z);

		// With a tag set, conversion also resets AppState with a new four-slot array.
		if (selector != null) {
			AppState.reset(new AppState[4]);
		}

		return modelDataPoint;
	}

	public static ModelData_Vectorf toVectorf(final Vector32 v) {
		return new ModelData_Vectorf(v.x, v.y, v.z);
	}

	public static ModelData_Direction toDirection(final Vector3 v) {
		return new ModelData_Direction(v.x, v.y, v.z);
	}

	public static void setCurrentTag(final String currentTag) {
		GeometryConverter.currentTag = currentTag;
	}

	public static String getCurrentTag() {
		return currentTag;
	}
}
