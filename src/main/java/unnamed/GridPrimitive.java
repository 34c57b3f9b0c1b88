package unnamed;

import geometry.ColorSpec;
import geometry.Matrix4;
import geometry.Point22;
import geometry.Point32;
import geometry.Point3d;
import geometry.Transform;
import geometry.Vector3;
import geometry.Vector32;

import annotations.NotNull;
import annotations.Evaluated;

import render.RenderMode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * Drawable primitive whose geometry is a {@link Grid}, shown through two
 * spherical handles.
 */
public class GridPrimitive extends ModelNode {

	/** Type identifier returned by {@link #getTypeId()}. */
	public static final int CLASS_ID = 3503;

	/** Tessellation segments for curve rendering. */
	public static final int SEGMENT_COUNT = 32;

	/** Tessellation tolerance. */
	public static final double TESSELLATION_TOLERANCE = 0.05;

	public static final double HIT_TOLERANCE = 0.03;

	public static final double SELECT_TOLERANCE = 0.08;

	/** Handle placed at the center when initialized from an accessory. */
	private SphereObject auxiliaryHandle;

	/** Handle placed at the grid origin. */
	private SphereObject primaryHandle;

	/** Tessellated points of the grid. */
	private List<Point32> modelPoints;

	/** Tessellated points of the source grid. */
	private List<Point32> basePoints;

	@Override
	public List<Point32> getBasePoints() {
		return basePoints;
	}

	@Override
	public List<Point32> getTopPoints() {
		return modelPoints;
	}

	// ── Constructors ──

	/** Default constructor. */
	public GridPrimitive() {
		super();
		modelPoints = new ArrayList<>();
		basePoints = new ArrayList<>();
		state = 1;
	}

	/**
	 * Constructor from data.
	 *
	 * @param data  data context, or null
	 * @param gsCxt model context, or null
	 */
	public GridPrimitive(AppContext4 data, ModelContext gsCxt) {
		super(data, gsCxt);
		modelPoints = new ArrayList<>();
		basePoints = new ArrayList<>();
		state = 1;
	}

	/**
	 * Return the primitive type identifier.
	 *
	 * @return type ID
	 */
	@Override
	public int getTypeId() {
		return CLASS_ID;
	}

	@Override
	@Evaluated
	public String getTypeName() {
		return stringTable[21];
	}

	@Override
	@Evaluated
	public String getDescription() {
		return Messages.format(stringTable[6], new Object[0]);
	}

	@Override
	public String getDisplayName() {
		return super.getDisplayName();
	}

	@Override
	public String getOrientation() {
		Vector3 axis = getNormalVector();
		if (axis == null) {
			return "";
		}
		if (axis.y > 0.9999) {
			return stringTable[55];
		}
		if (axis.y < -0.9999) {
			return stringTable[24];
		}
		return stringTable[9];
	}

	/**
	 * Apply the primitive's style to the property map.
	 *
	 * @param xpName key override, or null for default
	 * @param map   property map, or null
	 * @return the property map with style applied
	 */
	@Override
	public DataMap createStyleData(String xpName, DataMap map) {
		map = super.createStyleData(xpName, map);

		Style style = (Style) map.get(stringTable[14]);
		style.setAmbient(Globals.ambient);
		style.setDiffuse(Globals.diffuse);
		style.setSpecular(Globals.specular);
		style.setEmissive(Globals.emissive);
		style.transparency = 0.0;
		style.shaded = false;
		style.edgesVisible = true;
		style.lineStyle = 3;
		style.renderMode = RenderMode.STANDARD;

		style.textured = isTextured() ? Globals.textured : false;
		style.twoSided = Globals.twoSided;
		style.depthWrite = Globals.depthWrite;
		style.alphaTest = Globals.alphaTest;

		return map;
	}

	/**
	 * Initialize from database accessory.
	 *
	 * @param xp accessory, or null
	 */
	@Override
	public void initFrom(Accessory xp) {
		super.initFrom(xp);

		if (accessory == null) {
			return;
		}

		String xpName = (String) this.accessory.get(stringTable[42]);
		if ((this.getName() == null) || "".equals(this.getName())) {
			this.setName(xpName, false);
		}

		// Need primary point to create handles
		if (getPrimaryRef() == null) {
			return;
		}

		// Create auxiliary handle
		auxiliaryHandle = new SphereObject(null, getContext());
		auxiliaryHandle.setTolerance(TESSELLATION_TOLERANCE, false);
		auxiliaryHandle.setCenter(getCenter(), false);
		auxiliaryHandle.setRadius(0.5F, false);
		auxiliaryHandle.refresh();
	}

	/**
	 * Build and return a new property map with all properties.
	 *
	 * @return populated property map
	 */
	@Override
	public DataMap createDrawData() {
		DataMap map = new DataMap();
		this.fillDrawData(map, -1, getDisplayName(), this.baseGrid, this.sizeX, this.sizeY, this.localGrid, getConverter());
		return map;
	}

	/**
	 * Apply interactive drag to the grid origin.
	 *
	 * @param so        scene overlay, or null
	 * @param tegms     filter
	 * @param th        tool hint
	 * @param dragX     drag X
	 * @param dragY     drag Y
	 * @param keyPoint  key point, or null
	 * @param local     local flag
	 * @param transform position record
	 * @return true if changed
	 */
	@Override
	public boolean dragTo(SceneOverlay so, Filter tegms, ToolHint th, int dragX, int dragY, Point3d keyPoint, boolean local, GeoPosition transform) {
		boolean changed = false;

		if (this.localGrid == null) {
			return changed;
		}

		// Get property map from scene overlay
		PropertyMap data = (so != null) ? so.getCache() : null;
		if (data == null) {
			return changed;
		}

		EditFlags selectionBuilder = new EditFlags(tegms);

		// Extract grid from selection or property map
		Grid grid = selectionBuilder.isActive() ? selectionBuilder.gridFor(this) : (Grid) data.get(stringTable[49]);

		if (grid == null) {
			// Create new grid from our grid
			grid = new Grid(this.localGrid);
			data.put(stringTable[49], grid);
		}

		// Compute ray intersection for drag
		DragConverter pickRay = new DragConverter(tegms, new Point2(dragX, dragY), new Point2(th.dragX, th.dragY), getConverter());

		Point3d pNear = pickRay.getStart();
		Point3d pFar = pickRay.getEnd();
		Point3d pOnPlane = MathUtil.intersect(grid.center(), grid.thirdAxis(), pFar, tegms.getViewDirection());
		if (pOnPlane == null) {
			return changed;
		}

		Point3d pOnPlane2 = MathUtil.intersect(grid.center(), grid.thirdAxis(), pNear, tegms.getViewDirection());
		if (pOnPlane2 == null) {
			return changed;
		}

		// Drag the grid origin
		this.localGrid.setOrigin((Tuple3d) Dynamics.subtract(pOnPlane2, Dynamics.subtract(pOnPlane2, pOnPlane)));

		changed = true;

		if (changed) {
			saveUndo();
			invalidate();
			updateShape();
		}

		return changed;
	}

	/**
	 * Rebuild preview geometry for display.
	 */
	@Override
	public void updateShape() {
		super.updateShape();

		// Tessellate source grid for overlay
		if (this.baseGrid == null) {
			return;
		}

		this.basePoints = Arrays.asList(Tessellator.tessellate(this.baseGrid, TESSELLATION_TOLERANCE, SEGMENT_COUNT));

		// Tessellate this grid
		if (this.localGrid == null) {
			return;
		}

		points = new ArrayList<>();
		Point32 point9 = this.localGrid.getOrigin();
		points.add(point9);
		invalidate();
		modelPoints = Arrays.asList(Tessellator.tessellate(this.localGrid, TESSELLATION_TOLERANCE, SEGMENT_COUNT));

		// Set up handles
		if (primaryHandle == null) {
			primaryHandle = new SphereObject(null, getContext());
		}
		primaryHandle.setTolerance(TESSELLATION_TOLERANCE, false);
		primaryHandle.setCenter((Tuple3f) this.localGrid.getOrigin(), false);
		primaryHandle.setRadius(0.5F, false);
		primaryHandle.refresh();

		// Compute handle scale
		markerSize = (float) Math.max(this.sizeX, this.sizeY) * 1.1F;

		refreshMarkers();
	}

	/**
	 * Add this primitive to the 3D branch-group hierarchy for rendering.
	 *
	 * @param branchGroup root branch group
	 * @param tegms       filter for context
	 * @param us          view context
	 */
	@Override
	public void addToScene(BranchGroup branchGroup, Filter tegms, ViewContext us) {
		Color color = getColor(SelectionState.UNSELECTED);
		boolean outlined = ViewContext.isOutlined();
		boolean hlFlag = isHighlighted();
		int colorIndex = getState(true);
		boolean usHl = outlined;

		markSelected(tegms.getSelection());

		EditFlags selectionBuilder = new EditFlags(tegms);
		if (selectionBuilder.isActive()) {
			addGeometry(branchGroup, this.modelPoints, this.basePoints, null,
					tegms,
					Globals.showHandles,
					false,
					false,
					true,
					hlFlag, "", true, getRenderStyle(), getFillStyle(), colorIndex, color, -1);

			if (usHl) {
				addLabels(branchGroup, tegms);
				return;
			}
		}

		String shape = (colorIndex == 1) ? stringTable[2] : (colorIndex == 0) ? stringTable[1] : stringTable[19];

		ColorSpec spec = Filter.style(SelectionState.UNSELECTED, shape, null, tegms);
		Color color2 = (spec != null) ? AppearanceRegistry.findColor(spec) : getColor(SelectionState.UNSELECTED);

		if (Globals.showHandles && (auxiliaryHandle != null)) {
			BranchGroup tg2 = auxiliaryHandle.buildSceneGraph(tegms);
			if (tg2 != null) {
				branchGroup.addChild(tg2);
			}
		}

		if (primaryHandle != null) {
			primaryHandle.setColor(color2, false, false);
			primaryHandle.setRadius(0.5F, false);
			BranchGroup tg2 = primaryHandle.buildSceneGraph(tegms);
			if (tg2 != null) {
				branchGroup.addChild(tg2);
			}
		}

		addLabels(branchGroup, tegms);
	}

	@Override
	public void paintSelection(Filter tegms, Graphics2D g2D) {
		SceneOverlay overlay = SceneOverlay.getInstance();

		Color color3 = Filter.overrideColor(SelectionState.SELECTED_VERTEX, "", getColor(SelectionState.UNSELECTED), null, tegms);
		Color color4 = Color.DARK_GRAY;
		Filter.overrideColor(SelectionState.UNSELECTED, "", getColor(SelectionState.UNSELECTED), null, tegms);

		EditFlags selectionBuilder = new EditFlags(tegms);
		boolean isSel = this.isSelected();
		selectionBuilder.isActive();

		Color color5 = color4;
		Color color = Color.WHITE;
		if (isSel) {
			color = getColor(SelectionState.UNSELECTED);
			color5 = color3;
		}

		if (!overlay.handlesHidden) {
			// Draw handles as vertex marks
			ControlFlags.drawHandles(getHandleShape(), (getHandleMode() == 0) ? 12 : 6, tegms, g2D, color, color5, true, true, AppearanceRegistry.alphaLow);
		}

		paintSelectionLegacy(tegms, g2D);
	}

	// -----------------------------------------------------------------------
	// Info access
	// -----------------------------------------------------------------------
	@Override
	public List<String> getInfoLines() {
		List<String> list = super.getInfoLines();
		if (localGrid == null) {
			return list;
		}
		list.add(stringTable[5] + localGrid.getLabel());
		return list;
	}

	// -----------------------------------------------------------------------
	// File serialization (load)
	// -----------------------------------------------------------------------
	@Override
	public void loadFromLines(List<String> lines, ProjectInfo info) {
		boolean DebugLineNo = ViewContext.isFilled();
		super.loadFromLines(lines, info);
		boolean isLoading = DebugLineNo;
		for (String str1 : lines) {
			String[] split = str1.split(stringTable[31]);
			String str2 = split[0];
			String val = (split.length == 2) ? split[1] : "";
			if (isLoading) {
				val = "";
			}
			if (str2.equals(stringTable[57])) {
				localGrid = new Grid();
				localGrid.setLabel(val.trim());
			}
		}
		initFrom((Accessory) null);
		updateShape();
		refreshLabels();
	}

	// -----------------------------------------------------------------------
	// distanceToPoint / getBounds / findPointsNear / findTypeIndex
	// -----------------------------------------------------------------------

	@Override
	public double getDistance(double x, double y, double z) {
		double distance = Double.POSITIVE_INFINITY;
		// Query the auxiliary and primary handles.
		if (auxiliaryHandle != null) {

			double distance9 = auxiliaryHandle.distanceTo(x, y, z);
			if (Math.abs(distance9) < Math.abs(distance)) {
				distance = distance9;
			}
		}
		if (primaryHandle != null) {
			double distance10 = primaryHandle.distanceTo(x, y, z);
			if (Math.abs(distance10) < Math.abs(distance)) {
				distance = distance10;
			}
		}
		return distance;
	}

	@Override
	public Bounds getBounds() {
		Bounds bounds = new Bounds();
		// ── Expand by handles ──
		if (auxiliaryHandle != null) {
			Bounds b = auxiliaryHandle.getBounds();
			if (Bounds.isValid(b)) {
				bounds.include(b);
			}
		}
		if (primaryHandle != null) {
			Bounds b = primaryHandle.getBounds();
			if (Bounds.isValid(b)) {
				bounds.include(b);
			}
		}
		return bounds;
	}

	@Override
	public List<Point3d> getSamplePoints(Point3d v) {
		if (primaryHandle != null) {
			return primaryHandle.getSamplePoints(v);
		} else if (auxiliaryHandle != null) {
			return auxiliaryHandle.getSamplePoints(v);
		}
		return null;
	}

	// -----------------------------------------------------------------------
	// findTypeIndex
	// -----------------------------------------------------------------------

	@Override
	public int getMatchType() {
		int idx;

		idx = matchKeyIndex(LabelParser.normalizeKey(stringTable[3]));
		if (idx != 1)
			return idx;
		idx = matchKeyIndex(LabelParser.normalizeKey(stringTable[7]));
		if (idx != 1)
			return idx;
		idx = matchKeyIndex(LabelParser.normalizeKey(stringTable[17]));
		if (idx != 1)
			return idx;
		idx = matchKeyIndex(LabelParser.normalizeKey(stringTable[36]));
		if (idx != 1)
			return idx;
		idx = matchKeyIndex(LabelParser.normalizeKey(stringTable[56]));
		if (idx != 1)
			return idx;
		idx = matchKeyIndex(LabelParser.normalizeKey(stringTable[20]));
		if (idx != 1)
			return idx;
		idx = matchKeyIndex(LabelParser.normalizeKey(stringTable[4]));
		if (idx != 1)
			return idx;

		return 1;
	}

	/**
	 * Replace the grid with a copy of the stored or source grid.
	 *
	 * @return true if a grid was copied
	 */
	@Override
	public boolean resetGrid() {
		Grid from = (accessory != null) ? getStoredGrid() : baseGrid;
		if (from == null) {
			return false;
		}
		localGrid = new Grid(from);
		invalidate();
		updateShape();
		savedState = state;
		setChanged(true);
		return true;
	}

	// -----------------------------------------------------------------------
	// hitTest
	// -----------------------------------------------------------------------

	@Override
	public int pickVertex(int dragX, int dragY, Filter tegms, Point3d centerPoint, double uvFound) {
		if ((localGrid == null) || (getConverter() == null)) {
			return -1;
		}
		// Hit-test against the grid center.
		Point3d v = new Point3d(localGrid.center());

		v.set(getConverter().toDisplayPoint(new Point32(v), false));

		double distanceNorm = HitTester.hitDistance(dragX, dragY, v.x, v.y, v.z, tegms, uvFound);
		return ((distanceNorm != Double.POSITIVE_INFINITY) ? 0 : -1);
	}

	// -----------------------------------------------------------------------
	// createSnapshot / applyTransform
	// -----------------------------------------------------------------------

	@Override
	public DataMap buildSnapData() {
		DataMap dp = super.buildSnapData();
		dp.put(stringTable[11], new Grid(localGrid));
		return dp;
	}

	@Override
	public void transform(DataMap dz, Transform mpr) {
		if ((mpr == null) || (dz == null)) {
			return;
		}
		if (this.localGrid == null) {
			return;
		}
		// Take the snapshot's saved grid as input.
		var dzGrid = (Grid) dz.get(stringTable[49]);
		if (dzGrid == null) {
			return;
		}
		boolean recap = true;
		dz.getTarget();
		if (dz.getTarget() == null) {
			return;
		}
		// Apply the transform to the saved grid center.
		this.localGrid.setOrigin(
				(Tuple3d) ChangeBuilder.apply(dzGrid.center(), mpr));
		if (recap) {
			invalidate();
			updateShape();
			saveUndo();
		}
	}

	// -----------------------------------------------------------------------
	// Source access / implementation helpers
	// -----------------------------------------------------------------------

	@Override
	public boolean hasSurface() {
		return (baseGrid != null);
	}

	@Override
	public Grid getSurface() {
		return baseGrid;
	}

	@Override
	public Point32 getCenterPoint() {
		if (localGrid == null) {
			return null;
		}
		return localGrid.getOrigin();
	}

	// -----------------------------------------------------------------------
	// Property access
	// -----------------------------------------------------------------------

	@Override
	public Stream<Item3> streamProperties() {
		return Stream.concat(super.streamProperties(), Stream.of(Property2.values()));
	}

	@Override
	public Object getProperty(Item3 key) {
		Property2 directionKey = key.as(Property2.class);
		if (directionKey == null) {
			return super.getProperty(key);
		}
		Log.log.error(stringTable[39] + getClass().getSimpleName() + stringTable[51] + key + "");
		return null;
	}

	@Override
	public boolean setProperty(Item3 key, Object value, boolean notify) {
		Property2 directionKey = key.as(Property2.class);
		if (directionKey == null) {
			return super.setProperty(key, value, notify);
		}
		Log.log.error(stringTable[12] + getClass().getSimpleName() + stringTable[13] + key + "");
		return false;
	}

	@Override
	public Map<Item3, String> getPropertyLabels() {
		Map<Item3, String> labels = super.getPropertyLabels();
		labels.put(Property2.CENTER_X, stringTable[29]);
		labels.put(Property2.CENTER_Y, stringTable[43]);
		labels.put(Property2.CENTER_Z, stringTable[27]);
		labels.put(Property2.DIR_X_X, stringTable[28]);
		labels.put(Property2.DIR_X_Y, stringTable[48]);
		labels.put(Property2.DIR_X_Z, stringTable[34]);
		labels.put(Property2.DIR_Y_X, stringTable[45]);
		labels.put(Property2.DIR_Y_Y, stringTable[40]);
		labels.put(Property2.DIR_Y_Z, stringTable[26]);
		labels.put(Property2.DIR_Z_X, stringTable[10]);
		labels.put(Property2.DIR_Z_Y, stringTable[35]);
		labels.put(Property2.DIR_Z_Z, stringTable[33]);
		return labels;
	}

	@Override
	public Map<Item3, String> getPropertyValues() {
		Map<Item3, String> values = super.getPropertyValues();

		if (localGrid != null) {
			Point32 origin = localGrid.getOrigin();
			Point3d center = getConverter().toDisplayPoint(origin, true);

			// Map grid axes through the scene transform
			Vector32 gridAxisX = localGrid.getXAxis();
			Vector32 gridAxisY = localGrid.getYAxis();
			Vector32 gridAxisZ = localGrid.getZAxis();
			Vector3 sceneAxisX = getConverter().toDisplayVector(gridAxisX, true);
			Vector3 sceneAxisY = getConverter().toDisplayVector(gridAxisY, true);
			Vector3 sceneAxisZ = getConverter().toDisplayVector(gridAxisZ, true);

			ReportExporter.format(Property2.CENTER_X, center.x, values);
			ReportExporter.format(Property2.CENTER_Y, center.y, values);
			ReportExporter.format(Property2.CENTER_Z, center.z, values);

			ReportExporter.format(Property2.DIR_X_X, sceneAxisX.x, values);
			ReportExporter.format(Property2.DIR_X_Y, sceneAxisX.y, values);
			ReportExporter.format(Property2.DIR_X_Z, sceneAxisX.z, values);

			ReportExporter.format(Property2.DIR_Y_X, sceneAxisY.x, values);
			ReportExporter.format(Property2.DIR_Y_Y, sceneAxisY.y, values);
			ReportExporter.format(Property2.DIR_Y_Z, sceneAxisY.z, values);

			ReportExporter.format(Property2.DIR_Z_X, sceneAxisZ.x, values);
			ReportExporter.format(Property2.DIR_Z_Y, sceneAxisZ.y, values);
			ReportExporter.format(Property2.DIR_Z_Z, sceneAxisZ.z, values);
		}

		return values;
	}

	@Override
	public boolean snapToSurface() {
		if (!isSnappable()) {
			return false;
		}

		if (localGrid == null) {
			return false;
		}

		boolean recap = false;

		SnapResult snapTarget = SnapResult.find(localGrid.center(), getConverter(), 0.1,
				Globals.snapTolerance, 2, null, false, 0, true, true);

		if ((snapTarget != null) && (snapTarget.hitPoint != null)) {
			if (snapTarget.hitDistance < 0.01) {
				localGrid = localGrid.moved(localGrid.center(), snapTarget.hitPoint);
				double distance = localGrid.lengthAt(snapTarget.hitParam);
				localGrid.setOrigin((Tuple3d) localGrid.pointAt(0.0, 0.0, distance));
				recap = true;
			}
		}

		if (!recap) {
			return false;
		}

		invalidate();
		updateShape();

		return true;
	}

	// -----------------------------------------------------------------------
	// getInfoPairs
	// -----------------------------------------------------------------------

	@Override
	public List<Pair<String, String>> getDetails(String dataSetName) {
		ViewContext.isOutlined();

		List<Pair<String, String>> pairList = new ArrayList<>();
		pairList.add(new Pair<>(stringTable[53], getStatusText()));

		List<String> keyList = new ArrayList<>();
		keyList.add(stringTable[52]);
		keyList.add(stringTable[54]);
		for (String key : keyList) {
			String value = getValue(key);
			if (value != null) {
				pairList.add(new Pair<>(key, value));
			} else {
				pairList.add(new Pair<>(key, ""));
			}
		}
		pairList.add(new Pair<>(stringTable[18], getSpecB()));
		pairList.add(new Pair<>(stringTable[37], getSpecC()));

		pairList.add(new Pair<>(stringTable[22], getFormatted(stringTable[44])));
		pairList.add(new Pair<>(stringTable[47], getFormatted(stringTable[30])));
		pairList.add(new Pair<>(stringTable[8], getFormatted(stringTable[50])));
		pairList.add(new Pair<>(stringTable[25], getFormatted(stringTable[46])));
		pairList.add(new Pair<>(stringTable[15], getFormatted(stringTable[23])));
		pairList.add(new Pair<>(stringTable[32], getFormatted(stringTable[38])));
		pairList.add(new Pair<>(stringTable[41], getFormatted(stringTable[16])));

		return pairList;
	}

	// -----------------------------------------------------------------------
	// intersectRay
	// -----------------------------------------------------------------------

	@Override
	public PickResult pick(Point3d vLineStart, Vector3 pLineStart) {
		if (!isPickable()) {
			return null;
		}
		PickResult ep = null;
		if (auxiliaryHandle != null) {
			PickResult ep1 = auxiliaryHandle.pick(vLineStart, pLineStart);
			if ((ep1 != null) && ((ep == null) || (Dynamics.distance(vLineStart, ep1.point) < Dynamics.distance(vLineStart, ep.point)))) {
				ep = ep1;
			}
		}

		if (primaryHandle != null) {
			PickResult ep1 = primaryHandle.pick(vLineStart, pLineStart);
			if ((ep1 != null) && ((ep == null) || (Dynamics.distance(vLineStart, ep1.point) < Dynamics.distance(vLineStart, ep.point)))) {
				ep = ep1;
			}
		}

		return ep;
	}

	@Override
	public void reset(boolean keepId) {
		primaryHandle = null;
		modelPoints = null;
		localGrid = null;
		super.reset(keepId);
	}

	// -----------------------------------------------------------------------
	// State snapshot-based IO (writeState / readState)
	// -----------------------------------------------------------------------

	/** {@inheritDoc} */
	@Override
	public void writeState(@NotNull StateWriter w) {
		super.writeState(w);
		try {
			DataOutputStream dos = w.getStream();

			// grid: boolean has + matrix
			boolean hasGrid = (this.localGrid != null);

			dos.writeBoolean(hasGrid);
			if (hasGrid) {
				MatOps.writeMatrix(this.localGrid.buildTransform(), dos);
			}
		} catch (Exception e) {
			Log.log.error(Log.stackTrace(e));
		}
	}

	/** {@inheritDoc} */
	@Override
	public boolean readState(DataInputStream stream, String string1, String label) {
		super.readState(stream, string1, label);
		if (string1 == null) {
			string1 = stringTable[0];
		}
		string1 = string1.trim().toLowerCase();

		try {
			// grid
			boolean hasGrid = stream.readBoolean();
			if (hasGrid) {
				Matrix4 m = MatOps.readMatrix(stream, false);
				this.localGrid = new Grid(m);
			}

			initFrom((Accessory) null);
			updateShape();
			refreshLabels();
			return true;
		} catch (Exception e) {
			Log.log.debug(Log.stackTrace(e));
			return false;
		}
	}

	private static final String[] stringTable;

	// Decodes the string table used for keys and labels.
	static {
		String[] table = new String[58];
		int tableIndex = 0;
		String encoded = "P\t\u001c\u0015\u0013P\t\u001c\u0015v`%C\u0017\u001c\u001f=!>X\t\u0018\u00104\u0015P\t\u001c\u0015v`%C\u0017\u001c\u001f=!#R\u0017\u0010\u0012,j4\u0008x)<6\u0011A\u000fo\u0005{>#4\u0014\u0005P\t\u001c\u0015e\u0010P\t\u001c\u0015vk5D\u0018\u0007\u0018({9X\u0015\u0008x)<6\u0011A\u000fn\u0005{\u001e\u0003\u00144\u0004`\u001a\u0019\u001d\rs\u0012\u0007\u0014;{9X\u0015U+vw\u0004P\t\u001c\u0015\u000bt\u001a\u001b\u001f7{pD\u001e\u0001Q\u0015\r[\u0007\u00149k}X\u0015\u0019\u0008x\u007f\"X\u000b\u0010\u0003,vp\u0005D\u000f\u000c\u001d=\u0004v\u0003\u001c\u0002\u0007D\u000b\u0014\u00121a7\u0008x)<6\u0011A\u000fm\u0006d\u000b\u0010\u0012xM\u0014P\t\u001c\u0015v`%C\u0017\u001c\u001f=!8X\r\u0010\u0003=k\u0008y4'<\u0019C\u000fm";
		int encodedLength = encoded.length();
		int chunkLength = 4;
		int chunkPos = -1;
		int xorMask = 105;
		boolean lastPart = false;
		while (true) {
			chunkPos += 1;
			String chunk = encoded.substring(chunkPos, chunkPos + chunkLength);
			char[] chunkChars = chunk.toCharArray();
			int charIndex = 0;
			do {
				int key;
				switch (charIndex % 7) {
				case 0:
					key = 94;
					break;
				case 1:
					key = 18;
					break;
				case 2:
					key = 28;
					break;
				case 3:
					key = 24;
					break;
				case 4:
					key = 49;
					break;
				case 5:
					key = 102;
					break;
				default:
					key = 57;
					break;
				}
				chunkChars[charIndex] = (char) (chunkChars[charIndex] ^ (xorMask ^ key));
				charIndex += 1;
			} while (charIndex < chunkChars.length);

			table[tableIndex++] = new String(chunkChars).intern();
			if ((chunkPos += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(chunkPos);
				continue;
			}
			if (lastPart) {
				break;
			}
			// The second part has its own text and mask.
			encoded = "\u001ffsz\u0017\u0010S9z\u007f\u0004\u0016uw{\u00049lsm\u0007\u001bqsr^\u000eX\u0006\u001b{vqB\u0012\r\u001c}h{T\u0014V7z:G\u0019\u001a\u0008\u001bqtjR\u0012\u001f\u0002\r\u001c}h{T\u0014V7z:F\u0019\u0018\u0008\u001bqtjR\u0012\u001f\u0000\u00054uc{E\u0001e\u0007\u001b{wsR\u000eK\r\u001c}h{T\u0014V7z:D\u0019\u001a\r\u001c}h{T\u0014V7z:F\u0019\u001a\r\u001c}h{T\u0014V7z:D\u0019\u0019\u0008\u0016[HSv,`\u0000\u0006\u000bd\u007f}\u0017#\u0007;{wsR\u000eK\u000c\u001butpX\u0014\u001f*q{z\u0017\r\u001c}h{T\u0014V7z:G\u0019\u0019\u0007\u000bd{}^\u000eX\u00046uw{\u0008\u001bqtjR\u0012\u001f\u0001\u00046uw{\r\u001c}h{T\u0014V7z:G\u0019\u0018\u0005;{vqE\u0005\u0014uc{E\r\u001c}h{T\u0014V7z:F\u0019\u0019\u0004?fsz\u00054ql{[\u0013b4op\\\u000eP/z:nE\u000fO=fng\u0017\u0005?fukG\u0006\u000b`{jB\u0013\u0007+ajnX\u0012K\u0005\u001exuqE\u0008\u0016[HSv,`\u0001\u0004?fsz";
			encodedLength = encoded.length();
			chunkLength = 10;
			chunkPos = -1;
			xorMask = 6;
			lastPart = true;
		}
		stringTable = table;
	}
}
