package unnamed;

import annotations.NotNull;

import geometry.Matrix4;
import geometry.Point3d;
import geometry.Point32;
import geometry.Vector3;
import geometry.Vector32;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.Group;

/**
 * Overlay visualized in the 3D scene; stores derived snap geometry and draws it as lines.
 */
public class SceneOverlay {

	// Store keys holding a single snap point (plane normal to grid X, Y or Z axis)
	public static final String PLANE_X_KEY;

	public static final String PLANE_Y_KEY;

	public static final String PLANE_Z_KEY;

	// Store keys holding a point pair projected on the grid Z, Y or X axis
	public static final String AXIS_Z_KEY;

	public static final String AXIS_Y_KEY;

	public static final String AXIS_X_KEY;

	private boolean drawn = false;

	private boolean hovered = false;

	private boolean highlighted = false;

	private Bounds2 selection = null;

	// Optional user data
	private Object userData = null;

	private PropertyMap cache = new PropertyMap();

	private boolean dimmed = false;

	private boolean frozen = false;

	private boolean locked = false;

	private boolean pinned = false;

	private Point3d origin = null;

	public ToolHint label = null;

	public int firstCount = 0;

	public int secondCount = 0;

	public boolean firstFlag = false;

	public boolean secondFlag = false;

	public boolean thirdFlag = false;

	public boolean fourthFlag = false;

	public boolean fifthFlag = false;

	private boolean wasActive = false;

	private boolean active = false;

	public Mode mode = Mode.DEFAULT;

	private Marker marker;

	// Snap hints written by computeClamped/computeEndpoints and drawn by drawOverlays
	public static final PropertyMap store;

	private static SceneOverlay instance;

	private static final String[] strings;

	// Decodes the string table
	static {
		String[] external = new String[43];
		int count = 0;
		String blob = "\u0002 IYMHq\u0010 Ms\n\u0002 IYMYe\u0018=r\t\u0005&A[\u0007~q\u0010)\u000b\u0002 IYMHq\u0010 Ms\t\u0017'N]\u000b~q\u0010)\n\u0017'ZZ\u0017{r\u0004 \\\u0004\u001f!FL\u0003Qs\u0008\u000b\u0002 IYMHq\u0010 Mp\u0005\u001d/JL\u000f\n\u0017!][\u0017P[\u001d/O\u000b\u0019'OA\u000fQz\u0019:MM\u0006\u0001!AG\u0017K\n\u0002 IYMYe\u0018=p\u0004\u001f!FL\u0006\u0001\"IG\u0006b\u0007\u0019!^L\u0011]y\n\u0002+KF\r\\[\u001d/O\n\u0002 IYMYe\u0018=q\n\u0002 IYMYe\u0018=r\n\u0002 IYMYe\u0018=p\u000b\u0001<GC\u0006[i\u0018!F\u0019\u0001J\u0005\u0015<I^\r\u0007\u001e;\\E\nVx\u0005\u00106AZ:\u0005\u00106AZ9\u0006\u0001!AG\u0017K\u0005\u0002 IYY\u000b\u0002 IYMHq\u0010 Mp\u0016\u001e8M[\u000fYd_/K]\nNx_-ID\u0006J|\u0002\n\u0002 IYMYe\u0018=q\u0006\u0001\"IG\u0006a\u000b\u0002+KF\r\\^\u001e;F]\t\u0017'ZZ\u0017~q\u0010)\u000b\u0002 IYMHq\u0010 Mq\u0015\"-MG\u0006\u0018r\u0007+ZE\u0002A=\u0012<MH\u0017]y\u0007\u001e;\\E\nVx\u000b\u0002 IYMHq\u0010 Mq\n\u0001<GC\u0006[i\u0018!F\u0006\u0001\"IG\u0006`";
		int blobLength = blob.length();
		char partLength = 11;
		int position = -1;
		int salt = 4;
		boolean lastBlob = false;
		while (true) {
			position++;
			char[] chars = blob.substring(position, position + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 117;
						break;

					case 1:
						mask = 74;
						break;

					case 2:
						mask = 44;
						break;

					case 3:
						mask = 45;
						break;

					case 4:
						mask = 103;
						break;

					case 5:
						mask = 60;
						break;

					default:
						mask = 25;
						break;
				}
				chars[index] = (char) (chars[index] ^ (salt ^ mask));
				index++;
			} while (index < chars.length);
			external[count++] = new String(chars).intern();
			position += partLength;
			if (position < blobLength) {
				partLength = blob.charAt(position);
				continue;
			}
			if (lastBlob) {
				break;
			}
			blob = "-\u000b|g\u0006\t?\u0016yq=qI#\u001d";
			blobLength = blob.length();
			partLength = 5;
			position = -1;
			salt = 57;
			lastBlob = true;
		}
		strings = external;
		PLANE_Y_KEY = strings[29];
		PLANE_Z_KEY = strings[0];
		AXIS_X_KEY = strings[20];
		PLANE_X_KEY = strings[38];
		AXIS_Z_KEY = strings[19];
		AXIS_Y_KEY = strings[18];
		store = new PropertyMap();
	}

	public Point3d getOrigin() {
		return origin;
	}

	public void setOrigin(Point3d origin) {
		this.origin = origin;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active, final Camera camera1, final Camera camera2) {
		if (this.active != active) {
			// Clear old marker before a new value is set
			AppContext2.getInstance().removeMarker(marker);
		}

		// Update active property
		this.active = active;

		// Create marker (if required and not shown)
		if (this.active && (marker == null || AppContext2.getInstance().getMarker() != this.marker)) {
			final Color color = Color.red.darker();

			// Create text to be displayed
			String text = Messages.format(strings[30], camera2.getName(),
					camera1.getName());

			// Create new marker
			TextMarker txt = new TextMarker(text, 100, 15);
			txt.setColor(color);
			this.marker = txt;
			AppContext2.getInstance().addMarker(marker);
		}
	}

	/**
	 * True while the mode is translate or rotate.
	 */
	public boolean isTransforming() {
		if (mode == null) {
			return false;
		}
		switch (mode) {
			case TRANSLATE:
			case ROTATE:
				return true;

			default:
				return false;
		}
	}

	public boolean isPinned() {
		return pinned;
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public boolean isWasActive() {
		return wasActive;
	}

	public void setWasActive(boolean wasActive) {
		this.wasActive = wasActive;
	}

	public boolean isDrawn() {
		return drawn;
	}

	public boolean isHovered() {
		return hovered;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public boolean isDimmed() {
		return dimmed;
	}

	public boolean isFrozen() {
		return frozen;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setDrawn(boolean drawn) {
		this.drawn = drawn;
	}

	public void setHovered(boolean hovered) {
		this.hovered = hovered;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public void setDimmed(boolean dimmed) {
		this.dimmed = dimmed;
	}

	public void setFrozen(boolean frozen) {
		this.frozen = frozen;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public Bounds2 getSelection() {
		return selection;
	}

	public void setSelection(Bounds2 selection) {
		this.selection = selection;
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	/** True when the objects' handles are hidden in the views. */
	public boolean handlesHidden;

	/** The drag options of the views: whether a plate's drag snaps to whole grid steps. */
	public OverlayOptions options = new OverlayOptions();

	public PropertyMap getCache() {
		return cache;
	}

	public ChildSelector getRenderer() {
		return AppContext5.getSelector();
	}

	@NotNull
	public static SceneOverlay getInstance() {
		if (instance == null)
			instance = new SceneOverlay();
		return instance;
	}

	public static Mode getMode() {
		return getInstance().mode;
	}

	// Creates default instance (see also getInstance())
	public SceneOverlay() {
		super();
		Log.log.debug(strings[36]);
	}

	/**
	 * Resets overlay state
	 */
	public void reset() {
		drawn = false;
		hovered = false;
		highlighted = false;
		selection = null;
		userData = null;
		cache.clear();
		setActive(false, null, null);
	}

	public void drawEndpoints(PointSource ps, int datumIndex, boolean hidden, Group g, Color objectColor, Filter filterManager) {
		List<?> data = ps.getPoints(strings[12], (Matrix4) null);
		if (datumIndex >= 0 && datumIndex < data.size() && !hidden && (datumIndex == 0 || datumIndex == data.size() - 1)) {
			Point32 startPoint = (Point32) data.get(datumIndex);
			int startIndex = datumIndex == 0 ? datumIndex : Math.max(0, data.size() - 2);
			Vector32 forward = ps.getVector(strings[27], startIndex, null);
			SceneOverlay.drawSegment(g, startPoint, forward, AppearanceRegistry.whiteColor, strings[25], filterManager, true, true, "");
		}
	}

	/**
	 * Draws the snap hints kept in the store as lines, optionally transformed by the system matrix.
	 */
	public static void drawOverlays(Group g, Filter filterManager, boolean always, boolean forceDraw, String objectName, Color segmentColor, Matrix4 system, final Camera camera) {
		if (store == null || store.size() == 0)
			return;
		Grid grid = AppContext5.getGrid(camera);
		Vector32 gridX = grid.getXAxis();
		Vector32 gridY = grid.getYAxis();
		Vector32 gridZ = grid.getZAxis();
		// Transform grid axes using system matrix
		if (system != null) {
			gridX = new Vector32(gridX);
			system.transform(gridX);
			gridY = new Vector32(gridY);
			system.transform(gridY);
			gridZ = new Vector32(gridZ);
			system.transform(gridZ);
		}
		String name = strings[28];
		for (int i = 0; i < store.size(); i++) {
			String property = store.getKey(i);
			name += property + strings[22];
			if (property.equals(PLANE_X_KEY) || property.equals(PLANE_Y_KEY) || property.equals(PLANE_Z_KEY)) {
				Point32 norm = (Point32) store.get(property);
				if (norm != null) {
					String label = PLANE_X_KEY.equals(property) ? strings[40]
							: PLANE_Y_KEY.equals(property) ? strings[32] : strings[15];
					Vector32 color = PLANE_X_KEY.equals(property) ? gridX : PLANE_Y_KEY.equals(property) ? gridY
							: gridZ;
					Point32 start = norm;
					if (system != null) {
						start = new Point32(norm);
						system.transform(start);
					}
					SceneOverlay.drawSegment(g, start, color, segmentColor, label, filterManager,
							always, forceDraw, objectName);
				}
			} else if (property.equals(strings[13]) || property.equals(strings[31]) || property.equals(strings[1])) {
				Point32[] segment = (Point32[]) store.get(property);
				if (segment != null) {
					String firstLabel = AXIS_Y_KEY.equals(property) ? strings[41]
							: AXIS_Z_KEY.equals(property) ? strings[41]
									: strings[25];
					String secondLabel = AXIS_Y_KEY.equals(property) ? strings[26]
							: AXIS_Z_KEY.equals(property) ? strings[25]
									: strings[26];
					Vector32 first = AXIS_Y_KEY.equals(property) ? gridX : AXIS_Z_KEY.equals(property) ? gridX
							: gridY;
					Vector32 second = AXIS_Y_KEY.equals(property) ? gridZ : AXIS_Z_KEY.equals(property) ? gridY
							: gridZ;
					Point32 start = segment[0];
					Point32 end = segment[1];
					if (system != null) {
						start = new Point32(segment[0]);
						system.transform(start);
						end = new Point32(segment[1]);
						system.transform(end);
					}
					SceneOverlay.drawArrows(g, start.x, start.y, start.z, end.x, end.y, end.z, first.x, first.y,
							first.z, second.x, second.y, second.z, segmentColor, firstLabel, secondLabel, filterManager, always,
							forceDraw, objectName);
				}
			}
		}
	}

	/**
	 * Draws a long line through origin along vector
	 */
	public static void drawSegment(Group g, Point3d origin, Vector3 vector, Color objColor, String objectName, ViewMode filterManager, Filter filter, boolean depth,
			boolean transparent, String displayName) {
		if (origin == null || vector == null)
			return;
		SceneOverlay.drawSegment(g, origin.x, origin.y, origin.z, vector.x, vector.y, vector.z, objColor, objectName, filter, depth, transparent, displayName);
	}

	/**
	 * Draws a long line through origin along vector
	 */
	public static void drawSegment(Group g, Point32 origin, Vector32 vector, Color objColor, String objectName, Filter filter, boolean depth, boolean transparent,
			String displayName) {
		if (origin == null || vector == null)
			return;
		SceneOverlay.drawSegment(g, origin.x, origin.y, origin.z, vector.x, vector.y, vector.z, objColor, objectName, filter, depth, transparent, displayName);
	}

	/**
	 * Draws a long line through origin along vector
	 */
	public static void drawSegment(Group g, Point3d origin, Vector32 vector, Color objColor, String objectName, Filter filter, boolean depth, boolean transparent,
			String displayName) {
		if (origin == null || vector == null)
			return;
		SceneOverlay.drawSegment(g, origin.x, origin.y, origin.z, vector.x, vector.y, vector.z, objColor, objectName, filter, depth, transparent, displayName);
	}

	/**
	 * Draws a long line through origin along vector
	 */
	public static void drawSegment(Group g, Point32 origin, Vector3 vector, Color objColor, String objectName, Filter filter, boolean depth, boolean transparent,
			String displayName) {
		if (origin == null || vector == null)
			return;
		SceneOverlay.drawSegment(g, origin.x, origin.y, origin.z, vector.x, vector.y, vector.z, objColor, objectName, filter, depth, transparent, displayName);
	}

	/**
	 * Draws a line through (sx, sy, sz) reaching 1000 times the vector to both sides
	 */
	public static void drawSegment(Group g, double sx, double sy, double sz, double vx, double vy, double vz, Color objColor, String objectName, Filter filter, boolean depth,
			boolean transparent, String displayName) {
		double amp = 1000.0;
		Lines.drawLine(g, sx - amp * vx, sy - amp * vy, sz - amp * vz, sx + amp * vx, sy + amp * vy, sz + amp * vz,
				objColor, objectName, false, 0.0f, true, filter, depth, transparent, displayName);
	}

	/**
	 * Draws both axes through seed and the outline connecting seed, origin and the projections
	 * of origin on the axes
	 */
	public static void drawPlane(Group g, Point32 seed, Point32 origin, Vector32 rsCurr, Vector32 rsPrev, Color objColor,
			String frame0Label, String frame1Label, Filter filter, boolean depth, boolean transparent, String displayName) {
		if (seed == null || origin == null || rsCurr == null || rsPrev == null) {
			return;
		}

		// Draw orientation A
		boolean multicolor = false;
		boolean inverted = true;
		Vector32 rAxis = rsCurr;
		String tag = frame0Label;
		SceneOverlay.drawSegment(g, seed, rAxis, objColor, tag, filter, depth, transparent, displayName);

		// Draw orientation B
		rAxis = rsPrev;
		tag = frame1Label;
		SceneOverlay.drawSegment(g, seed, rAxis, objColor, tag, filter, depth, transparent, displayName);

		Vector32 direction = Dynamics.difference(seed, origin);
		float factor0 = Dynamics.dot(direction, rsCurr);
		float factor1 = Dynamics.dot(direction, rsPrev);
		Point32 saved0 = new Point32(seed.x + factor0 * rsCurr.x, seed.y + factor0 * rsCurr.y,
				seed.z + factor0 * rsCurr.z);
		Point32 saved1 = new Point32(seed.x + factor1 * rsPrev.x, seed.y + factor1 * rsPrev.y,
				seed.z + factor1 * rsPrev.z);

		Lines.drawLine(g, origin.x, origin.y, origin.z, saved0.x, saved0.y, saved0.z, objColor, strings[21], multicolor, 0f,
				inverted, filter, depth, transparent, displayName);
		Lines.drawLine(g, origin.x, origin.y, origin.z, saved1.x, saved1.y, saved1.z, objColor, strings[39], multicolor, 0f,
				inverted, filter, depth, transparent, displayName);
		List<Point32> planeVectors = new ArrayList<Point32>();
		planeVectors.add(new Point32(seed));
		planeVectors.add(saved0);
		planeVectors.add(origin);
		planeVectors.add(saved1);
		Lines.drawPolyline(g, planeVectors, objColor, strings[37], multicolor, inverted, filter, depth, transparent,
				displayName);
	}

	/**
	 * Draws both axes through the start point and the outline connecting start, end and the
	 * projections of end on the normalized axes
	 */
	public static void drawArrows(Group g, double sx, double sy, double sz, double ex, double ey, double ez,
			double axisAx, double axisAy, double axisAz, double axisBx, double axisBy, double axisBz, Color objColor, String frame0Label, String frame1Label,
			Filter filter, boolean depth, boolean transparent, String displayName) {
		// Draw orientation A
		boolean multicolor = false;
		boolean inverted = true;
		SceneOverlay.drawSegment(g, sx, sy, sz, axisAx, axisAy, axisAz, objColor, frame0Label, filter, depth,
				transparent, displayName);
		// Draw orientation B
		SceneOverlay.drawSegment(g, sx, sy, sz, axisBx, axisBy, axisBz, objColor, frame1Label, filter, depth,
				transparent, displayName);
		double mag0 = Math.sqrt(axisAx * axisAx + axisAy * axisAy + axisAz * axisAz);
		double mag1 = Math.sqrt(axisBx * axisBx + axisBy * axisBy + axisBz * axisBz);
		double ax = axisAx / mag0;
		double ay = axisAy / mag0;
		double az = axisAz / mag0;
		double bx = axisBx / mag1;
		double by = axisBy / mag1;
		double bz = axisBz / mag1;
		double factor0 = Dynamics.dotProduct(ex - sx, ey - sy, ez - sz, ax, ay, az);
		double factor1 = Dynamics.dotProduct(ex - sx, ey - sy, ez - sz, bx, by, bz);
		double rx1 = sx + factor0 * ax;
		double ry1 = sy + factor0 * ay;
		double rz1 = sz + factor0 * az;
		double rx2 = sx + factor1 * bx;
		double ry2 = sy + factor1 * by;
		double rz2 = sz + factor1 * bz;
		Lines.drawLine(g, ex, ey, ez, rx1, ry1, rz1, objColor, strings[39], multicolor, 0f, inverted,
				filter, depth, transparent, displayName);
		Lines.drawLine(g, ex, ey, ez, rx2, ry2, rz2, objColor, strings[39], multicolor, 0f, inverted,
				filter, depth, transparent, displayName);
		List<Point32> planeVectors = new ArrayList<Point32>();
		planeVectors.add(new Point32((float) sx, (float) sy, (float) sz));
		planeVectors.add(new Point32((float) rx1, (float) ry1, (float) rz1));
		planeVectors.add(new Point32((float) ex, (float) ey, (float) ez));
		planeVectors.add(new Point32((float) rx2, (float) ry2, (float) rz2));
		Lines.drawPolyline(g, planeVectors, objColor, strings[24], multicolor, inverted,
				filter, depth, transparent, displayName);
	}

	/**
	 * Computes the end and start points of the segment seed-end moved to startPoint (or placed via
	 * refPointCurr and rs when startPoint is null); returns { end, start }
	 */
	public Point3d[] computeEndpoints(final Point32 seed, Point32 end, final Point3d startPoint, Vector3 rs, final Point3d refPointCurr,
			final Camera camera) {
		Vector3 segment = new Vector3(end.x - seed.x, end.y - seed.y, end.z - seed.z);
		Vector3 proxy = new Vector3(segment);
		if (segment.lengthSquared() != 0.0) {
			proxy.normalize();
		} else {
			proxy = new Vector3(1.0, 0.0, 0.0);
		}
		Grid grid = AppContext5.getGrid(camera);
		Vector32 gridX = grid.getXAxis();
		Vector32 gridY = grid.getYAxis();
		Vector32 gridZ = grid.getZAxis();
		Point3d projectedStart;
		Point3d projectedEnd;
		if (startPoint != null) {
			projectedStart = Dynamics.projectPointOnLine(startPoint, seed, proxy, false);
			if (Dynamics.offsetBetween(seed, projectedStart) != null) {
				boolean attach = isPinned();
				boolean snapX = attach ? false : this.isDimmed();
				boolean snapY = attach ? false : this.isFrozen();
				boolean snapZ = attach ? false : this.isLocked();
				if (snapX) {
					projectedStart = Dynamics.projectOntoPlane(projectedStart, gridX, seed, gridX);
					// Write property for drawing
					store.put(strings[35], new Point32(seed));
				} else if (snapY) {
					projectedStart = Dynamics.projectOntoPlane(projectedStart, gridY, seed, gridY);
					// Write property for drawing
					store.put(strings[8], new Point32(seed));
				} else if (snapZ) {
					projectedStart = Dynamics.projectOntoPlane(projectedStart, gridZ, seed, gridZ);
					// Write property for drawing
					store.put(strings[3], new Point32(seed));
				}
			}
			projectedEnd = new Point3d(projectedStart.x + segment.x, projectedStart.y + segment.y, projectedStart.z + segment.z);
		} else {
			projectedEnd = Dynamics.intersectLines(end, proxy, refPointCurr, rs);
			projectedStart = Dynamics.addScaled(projectedEnd, segment, -1.0);
		}
		return new Point3d[] { projectedEnd, projectedStart };
	}

	@Deprecated
	public Point3d computeEndpoint(Point32 seed, Point32 end, final Camera camera) {
		return SceneOverlay.computeClamped(seed, end, AppContext5.getGrid(camera), isDimmed(), isFrozen(), isLocked(), isPinned());
	}

	/**
	 * Snaps end relative to seed onto the grid planes or axes selected by the flags and records the
	 * snap in the store; pinned disables snapping
	 */
	public static Point3d computeClamped(Point32 seed, Point32 end, Grid grid, boolean snapX, boolean snapY, boolean snapZ,
			boolean pinned) {
		double eps = 0.1;
		Point32 refPointClamped = end;
		Vector32 gridX = grid != null ? grid.getXAxis() : Dynamics.unitX();
		Vector32 gridY = grid != null ? grid.getYAxis() : Dynamics.unitY();
		Vector32 gridZ = grid != null ? grid.getZAxis() : Dynamics.unitZ();
		Vector3 rayDir = Dynamics.vectorBetween(end.x, end.y, end.z, seed.x, seed.y, seed.z);
		// Clear
		SceneOverlay.store.clear();
		if (rayDir != null) {
			boolean planeX = pinned ? false : snapX;
			boolean planeY = pinned ? false : snapY;
			boolean planeZ = pinned ? false : snapZ;
			// Two plane constraints combined become an axis constraint
			boolean axisZ = false;
			if (planeX && planeY) {
				axisZ = true;
				planeX = false;
				planeY = false;
				planeZ = false;
			}
			boolean axisY = false;
			if (planeX && planeZ) {
				axisY = true;
				planeX = false;
				planeY = false;
				planeZ = false;
			}
			boolean axisX = false;
			if (planeY && planeZ) {
				axisX = true;
				planeX = false;
				planeY = false;
				planeZ = false;
			}
			double d0 = Dynamics.axisDeviation(seed.x, seed.y, seed.z, end.x, end.y, end.z, //
					gridX.x, gridX.y, gridX.z);
			double d1 = Dynamics.axisDeviation(seed.x, seed.y, seed.z, end.x, end.y, end.z, //
					gridY.x, gridY.y, gridY.z);
			double d2 = Dynamics.axisDeviation(seed.x, seed.y, seed.z, end.x, end.y, end.z, //
					gridZ.x, gridZ.y, gridZ.z);
			if (planeX) {
				refPointClamped = Dynamics.snapToPlane(seed, gridX, end, gridX);
				// Write property for drawing
				SceneOverlay.store.put(PLANE_X_KEY, end);
			} else if (planeY) {
				refPointClamped = Dynamics.snapToPlane(seed, gridY, end, gridY);
				SceneOverlay.store.put(PLANE_Y_KEY, end);
			} else if (planeZ) {
				refPointClamped = Dynamics.snapToPlane(seed, gridZ, end, gridZ);
				SceneOverlay.store.put(PLANE_Z_KEY, end);
			} else if (axisZ) {
				if (d1 < eps) {
					refPointClamped = Dynamics.snapToPlane(seed, gridY, end, gridY);
					SceneOverlay.store.put(PLANE_Y_KEY, end);
				} else if (d0 < eps) {
					refPointClamped = Dynamics.snapToPlane(seed, gridX, end, gridX);
					SceneOverlay.store.put(PLANE_X_KEY, end);
				} else {
					// Save projection on z-axis
					refPointClamped = Dynamics.projectOnAxis(seed, end, gridZ, false);
					SceneOverlay.store.put(AXIS_Z_KEY, new Point32[] { end, new Point32(refPointClamped) });
				}
			} else if (axisY) {
				if (d0 < eps) {
					refPointClamped = Dynamics.snapToPlane(seed, gridX, end, gridX);
					SceneOverlay.store.put(PLANE_X_KEY, end);
				} else if (d2 < eps) {
					refPointClamped = Dynamics.snapToPlane(seed, gridZ, end, gridZ);
					SceneOverlay.store.put(PLANE_Z_KEY, end);
				} else {
					// Save projection on y-axis
					refPointClamped = Dynamics.projectOnAxis(seed, end, gridY, false);
					SceneOverlay.store.put(AXIS_Y_KEY, new Point32[] { end, new Point32(refPointClamped) });
				}
			} else if (axisX) {
				if (d1 < eps) {
					refPointClamped = Dynamics.snapToPlane(seed, gridY, end, gridY);
					SceneOverlay.store.put(PLANE_Y_KEY, end);
				} else if (d2 < eps) {
					refPointClamped = Dynamics.snapToPlane(seed, gridZ, end, gridZ);
					SceneOverlay.store.put(PLANE_Z_KEY, end);
				} else {
					// Save projection on x-axis
					refPointClamped = Dynamics.projectOnAxis(seed, end, gridX, false);
					SceneOverlay.store.put(AXIS_X_KEY, new Point32[] { end, new Point32(refPointClamped) });
				}
			}
		}
		return new Point3d(refPointClamped);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Field f : SceneOverlay.class.getDeclaredFields()) {
			String name = f.getName();
			String value = fieldValue(name);
			if (value != null) {
				sb.append("\n").append(f.getName()).append(strings[7]).append(value);
			}
		}
		return sb.toString();
	}

	private String fieldValue(String name) {
		if (name == null) {
			return null;
		}
		if (strings[16].equals(name)) {
			return Boolean.toString(hovered);
		}
		if (strings[34].equals(name)) {
			return Boolean.toString(firstFlag);
		}
		if (strings[11].equals(name)) {
			return Boolean.toString(highlighted);
		}
		if (strings[5].equals(name)) {
			return Integer.toString(firstCount);
		}
		if (strings[33].equals(name)) {
			return Integer.toString(secondCount);
		}
		if (strings[2].equals(name)) {
			return Boolean.toString(thirdFlag);
		}
		if (strings[4].equals(name)) {
			return Boolean.toString(fifthFlag);
		}
		if (strings[17].equals(name)) {
			return Boolean.toString(secondFlag);
		}
		if (strings[9].equals(name)) {
			return label != null ? label.toString() : strings[14];
		}
		if (strings[10].equals(name)) {
			return Boolean.toString(fourthFlag);
		}
		if (strings[42].equals(name)) {
			return selection != null ? selection.toString() : strings[6];
		}
		if (strings[23].equals(name)) {
			return Boolean.toString(drawn);
		}
		return null;
	}
}
