package unnamed;

import geometry.Bounded3;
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
	public List<Point32> getModelPoints() {
		return modelPoints;
	}

	// ── Constructors ──

	/** Default constructor. */
	public GridPrimitive() {
		super();
		modelPoints = new ArrayList<>();
		basePoints = new ArrayList<>();
		stateFlag = 1;
	}

	/**
	 * Constructor from data.
	 *
	 * @param data  data context, or null
	 * @param gsCxt model context, or null
	 */
	public GridPrimitive(ModelData data, ModelContext gsCxt) {
		super(data, gsCxt);
		modelPoints = new ArrayList<>();
		basePoints = new ArrayList<>();
		stateFlag = 1;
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
		return Messages.get(stringTable[6], new Object[0]);
	}

	@Override
	public String getDisplayName() {
		return buildDisplayName();
	}

	@Override
	public String getOrientationLabel() {
		Vector3 axis = getAxis();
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
	public PropertyMap applyStyle(String xpName, PropertyMap map) {
		map = super.applyStyle(xpName, map);

		StyleSpec style = (StyleSpec) map.get(stringTable[14]);
		style.setAmbient(SimConfig.defaultAmbient);
		style.setDiffuse(SimConfig.defaultDiffuse);
		style.setSpecular(SimConfig.defaultSpecular);
		style.setEmissive(SimConfig.defaultEmissive);
		style.transparency = 0.0;
		style.shaded = false;
		style.edgesVisible = true;
		style.lineStyle = 3;
		style.renderMode = RenderMode.STANDARD;

		style.textured = isTextured() ? SimConfig.defaultTextured : false;
		style.twoSided = SimConfig.defaultTwoSided;
		style.depthWrite = SimConfig.defaultDepthWrite;
		style.alphaTest = SimConfig.defaultAlphaTest;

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
		auxiliaryHandle = new SphereObject(null, getTransform());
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
	public PropertyMap buildNode() {
		PropertyMap map = new PropertyMap();
		this.fillProperties(map, -1, getDisplayName(), this.source, this.sizeX, this.sizeY, this.grid, getTransform());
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

		if (this.grid == null) {
			return changed;
		}

		// Get property map from scene overlay
		PropertyMap data = (so != null) ? so.getCache() : null;
		if (data == null) {
			return changed;
		}

		SelectionBuilder selectionBuilder = new SelectionBuilder(tegms);

		// Extract grid from selection or property map
		Grid grid = selectionBuilder.isActive() ? selectionBuilder.findGrid(this) : (Grid) data.get(stringTable[49]);

		if (grid == null) {
			// Create new grid from our grid
			grid = new Grid(this.grid);
			data.put(stringTable[49], grid);
		}

		// Compute ray intersection for drag
		PickRay pickRay = new PickRay(tegms, new Point22(dragX, dragY), new Point22(th.dragX, th.dragY), getTransform());

		Point3d pNear = pickRay.nearPoint();
		Point3d pFar = pickRay.farPoint();
		Point3d pOnPlane = Dynamics.intersectRay(grid.getCenter(), grid.getDirection(), pFar, pickRay.farDirection);
		if (pOnPlane == null) {
			return changed;
		}

		Point3d pOnPlane2 = Dynamics.intersectRay(grid.getCenter(), grid.getDirection(), pNear, pickRay.nearDirection);
		if (pOnPlane2 == null) {
			return changed;
		}

		// Drag the grid origin
		this.grid.setOrigin((Tuple3d) Dynamics.subtract(pOnPlane2, Dynamics.subtract(pOnPlane2, pOnPlane)));

		changed = true;

		if (changed) {
			commit();
			invalidate();
			rebuildGeometry();
		}

		return changed;
	}

	/**
	 * Rebuild preview geometry for display.
	 */
	@Override
	public void rebuildGeometry() {
		super.rebuildGeometry();

		// Tessellate source grid for overlay
		if (this.source == null) {
			return;
		}

		this.basePoints = Arrays.asList(Tessellator.tessellate(this.source, TESSELLATION_TOLERANCE, SEGMENT_COUNT));

		// Tessellate this grid
		if (this.grid == null) {
			return;
		}

		points = new ArrayList<>();
		Point32 point9 = this.grid.getOriginPoint();
		points.add(point9);
		dirty = true;
		modelPoints = Arrays.asList(Tessellator.tessellate(this.grid, TESSELLATION_TOLERANCE, SEGMENT_COUNT));

		// Set up handles
		if (primaryHandle == null) {
			primaryHandle = new SphereObject(null, getTransform());
		}
		primaryHandle.setTolerance(TESSELLATION_TOLERANCE, false);
		primaryHandle.setCenter((Bounded3) this.grid.getOriginPoint(), false);
		primaryHandle.setRadius(0.5F, false);
		primaryHandle.refresh();

		// Compute handle scale
		handleScale = (float) Math.max(this.sizeX, this.sizeY) * 1.1F;

		refreshExtents();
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
		Color color = getBaseColor();
		boolean outlined = RenderOptions.isOutlined();
		boolean hlFlag = isFlagged();
		int colorIndex = getStateIndex(true);
		boolean usHl = outlined;

		markSelected(tegms.getItems());

		SelectionBuilder selectionBuilder = new SelectionBuilder(tegms);
		if (selectionBuilder.isActive()) {
			addGeometry(branchGroup, this.modelPoints, this.basePoints, null,
					tegms,
					SimConfig.showHandles,
					false,
					false,
					true,
					hlFlag, "", true, getRenderStyle(), getFillStyle(), colorIndex, color, -1);

			if (usHl) {
				addOverlays(branchGroup, tegms);
				return;
			}
		}

		String shape = (colorIndex == 1) ? stringTable[2] : (colorIndex == 0) ? stringTable[1] : stringTable[19];

		ColorSpec spec = Filter.findSpec(SelectionState.UNSELECTED, shape, null, tegms);
		Color color2 = (spec != null) ? AppearanceRegistry.findColor(spec) : getBaseColor();

		if (SimConfig.showHandles && (auxiliaryHandle != null)) {
			RenderNode tg2 = auxiliaryHandle.renderWith(tegms, this).node;
			if (tg2 != null) {
				branchGroup.addChild(tg2);
			}
		}

		if (primaryHandle != null) {
			primaryHandle.setColor(color2, false, false);
			primaryHandle.setRadius(0.5F, false);
			RenderNode tg2 = primaryHandle.renderWith(tegms, this).node;
			if (tg2 != null) {
				branchGroup.addChild(tg2);
			}
		}

		addOverlays(branchGroup, tegms);
	}

	@Override
	public void paintOverlay(Filter tegms, Graphics2D g2D) {
		SceneOverlay overlay = SceneOverlay.getInstance();

		Color color3 = Filter.resolveColor(SelectionState.SELECTED_VERTEX, "", getBaseColor(), null, tegms);
		Color color4 = Color.DARK_GRAY;
		Filter.resolveColor(SelectionState.UNSELECTED, "", getBaseColor(), null, tegms);

		SelectionBuilder selectionBuilder = new SelectionBuilder(tegms);
		boolean isSel = this.isMarkedFor(tegms.getItems(), false, true);
		selectionBuilder.isActive();

		Color color5 = color4;
		Color color = Color.WHITE;
		if (isSel) {
			color = getBaseColor();
			color5 = color3;
		}

		if (!overlay.handlesHidden) {
			// Draw handles as vertex marks
			ControlFlags.drawHandles(getHandleShape(), (getHandleMode() == 0) ? 12 : 6, tegms, g2D, color, color5, true, true, AppearanceRegistry.alphaLow);
		}

		paintExtra(tegms, g2D);
	}

	// -----------------------------------------------------------------------
	// Info access
	// -----------------------------------------------------------------------
	@Override
	public List<String> getInfoLines() {
		List<String> list = super.getInfoLines();
		if (grid == null) {
			return list;
		}
		list.add(stringTable[5] + grid.getLabel());
		return list;
	}

	// -----------------------------------------------------------------------
	// File serialization (load)
	// -----------------------------------------------------------------------
	@Override
	public void loadFromLines(List<String> lines, ProjectInfo info) {
		boolean DebugLineNo = RenderOptions.isFilled();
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
				grid = new Grid();
				grid.setLabel(val.trim());
			}
		}
		initFrom((Accessory) null);
		rebuildGeometry();
		finishLoad();
	}

	// -----------------------------------------------------------------------
	// distanceToPoint / getBounds / findPointsNear / findTypeIndex
	// -----------------------------------------------------------------------

	@Override
	public double distanceToPoint(double x, double y, double z) {
		double distance = Double.POSITIVE_INFINITY;
		// Query the auxiliary and primary handles.
		if (auxiliaryHandle != null) {

			double distance9 = auxiliaryHandle.distanceToPoint(x, y, z);
			if (Math.abs(distance9) < Math.abs(distance)) {
				distance = distance9;
			}
		}
		if (primaryHandle != null) {
			double distance10 = primaryHandle.distanceToPoint(x, y, z);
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
				bounds.expand(b);
			}
		}
		if (primaryHandle != null) {
			Bounds b = primaryHandle.getBounds();
			if (Bounds.isValid(b)) {
				bounds.expand(b);
			}
		}
		return bounds;
	}

	@Override
	public List<Point3d> findPointsNear(Point3d v) {
		if (primaryHandle != null) {
			return primaryHandle.findPointsNear(v);
		} else if (auxiliaryHandle != null) {
			return auxiliaryHandle.findPointsNear(v);
		}
		return null;
	}

	// -----------------------------------------------------------------------
	// findTypeIndex
	// -----------------------------------------------------------------------

	@Override
	public int findTypeIndex() {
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
		Grid from = (accessory != null) ? getStoredGrid() : source;
		if (from == null) {
			return false;
		}
		grid = new Grid(from);
		dirty = true;
		rebuildGeometry();
		activeState = stateFlag;
		setChanged(true);
		return true;
	}

	// -----------------------------------------------------------------------
	// hitTest
	// -----------------------------------------------------------------------

	@Override
	public int hitTest(int dragX, int dragY, Filter tegms, Point3d centerPoint, double uvFound) {
		if ((grid == null) || (getTransform() == null)) {
			return -1;
		}
		// Hit-test against the grid center.
		Point3d v = new Point3d(grid.getCenter());

		getTransform().transformInPlace(v, false);

		double distanceNorm = HitTester.hitDistance(dragX, dragY, v.x, v.y, v.z, tegms, uvFound);
		return ((distanceNorm != Double.POSITIVE_INFINITY) ? 0 : -1);
	}

	// -----------------------------------------------------------------------
	// createSnapshot / applyTransform
	// -----------------------------------------------------------------------

	@Override
	public PropertyMap createSnapshot() {
		PropertyMap dp = super.createSnapshot();
		dp.put(stringTable[11], new Grid(grid));
		return dp;
	}

	@Override
	public void applyTransform(PropertyHolder dz, Transform mpr) {
		if ((mpr == null) || (dz == null)) {
			return;
		}
		if (this.grid == null) {
			return;
		}
		// Take the snapshot's saved grid as input.
		var dzGrid = (Grid) dz.get(stringTable[49]);
		if (dzGrid == null) {
			return;
		}
		boolean recap = true;
		dz.resolveOwner();
		if (dz.getOwner() == null) {
			return;
		}
		// Apply the transform to the saved grid center.
		this.grid.setOrigin(
				(Tuple3d) ChangeBuilder.apply(dzGrid.getCenter(), mpr));
		if (recap) {
			invalidate();
			rebuildGeometry();
			commit();
		}
	}

	// -----------------------------------------------------------------------
	// Source access / implementation helpers
	// -----------------------------------------------------------------------

	@Override
	public boolean hasSource() {
		return (source != null);
	}

	@Override
	public Grid getSource() {
		return source;
	}

	@Override
	public Point32 getCenterPoint() {
		if (grid == null) {
			return null;
		}
		return grid.getOriginPoint();
	}

	// -----------------------------------------------------------------------
	// Property access
	// -----------------------------------------------------------------------

	@Override
	public Stream<DataSource> getPropertyKeys() {
		return Stream.concat(super.getPropertyKeys(), Stream.of(ExtraKey.values()));
	}

	@Override
	public Object getProperty(DataSource key) {
		DirectionKey directionKey = key.unwrap(DirectionKey.class);
		if (directionKey == null) {
			return super.getProperty(key);
		}
		Log.log.error(stringTable[39] + getClass().getSimpleName() + stringTable[51] + key + "");
		return null;
	}

	@Override
	public boolean setProperty(DataSource key, Object value, boolean notify) {
		DirectionKey directionKey = key.unwrap(DirectionKey.class);
		if (directionKey == null) {
			return super.setProperty(key, value, notify);
		}
		Log.log.error(stringTable[12] + getClass().getSimpleName() + stringTable[13] + key + "");
		return false;
	}

	@Override
	public Map<DataSource, String> getLabelMap() {
		Map<DataSource, String> labels = super.getLabelMap();
		labels.put(CenterKey.CENTER_X, stringTable[29]);
		labels.put(CenterKey.CENTER_Y, stringTable[43]);
		labels.put(CenterKey.CENTER_Z, stringTable[27]);
		labels.put(DirectionKey.DIR_X_X, stringTable[28]);
		labels.put(DirectionKey.DIR_X_Y, stringTable[48]);
		labels.put(DirectionKey.DIR_X_Z, stringTable[34]);
		labels.put(DirectionKey.DIR_Y_X, stringTable[45]);
		labels.put(DirectionKey.DIR_Y_Y, stringTable[40]);
		labels.put(DirectionKey.DIR_Y_Z, stringTable[26]);
		labels.put(DirectionKey.DIR_Z_X, stringTable[10]);
		labels.put(DirectionKey.DIR_Z_Y, stringTable[35]);
		labels.put(DirectionKey.DIR_Z_Z, stringTable[33]);
		return labels;
	}

	@Override
	public Map<DataSource, String> getValueMap() {
		Map<DataSource, String> values = super.getValueMap();

		if (grid != null) {
			Point32 origin = grid.getOriginPoint();
			Point3d center = getTransform().transformPoint(origin, true);

			// Map grid axes through the scene transform
			Vector32 gridAxisX = grid.getAxisX();
			Vector32 gridAxisY = grid.getAxisY();
			Vector32 gridAxisZ = grid.getAxisZ();
			Vector3 sceneAxisX = getTransform().transformVector(gridAxisX, true);
			Vector3 sceneAxisY = getTransform().transformVector(gridAxisY, true);
			Vector3 sceneAxisZ = getTransform().transformVector(gridAxisZ, true);

			ReportExporter.putFormatted(CenterKey.CENTER_X, center.x, values);
			ReportExporter.putFormatted(CenterKey.CENTER_Y, center.y, values);
			ReportExporter.putFormatted(CenterKey.CENTER_Z, center.z, values);

			ReportExporter.putFormatted(DirectionKey.DIR_X_X, sceneAxisX.x, values);
			ReportExporter.putFormatted(DirectionKey.DIR_X_Y, sceneAxisX.y, values);
			ReportExporter.putFormatted(DirectionKey.DIR_X_Z, sceneAxisX.z, values);

			ReportExporter.putFormatted(DirectionKey.DIR_Y_X, sceneAxisY.x, values);
			ReportExporter.putFormatted(DirectionKey.DIR_Y_Y, sceneAxisY.y, values);
			ReportExporter.putFormatted(DirectionKey.DIR_Y_Z, sceneAxisY.z, values);

			ReportExporter.putFormatted(DirectionKey.DIR_Z_X, sceneAxisZ.x, values);
			ReportExporter.putFormatted(DirectionKey.DIR_Z_Y, sceneAxisZ.y, values);
			ReportExporter.putFormatted(DirectionKey.DIR_Z_Z, sceneAxisZ.z, values);
		}

		return values;
	}

	@Override
	public boolean snapToSurface() {
		if (!isSnapEnabled()) {
			return false;
		}

		if (grid == null) {
			return false;
		}

		boolean recap = false;

		SnapResult snapTarget = SnapResult.find(grid.getCenter(), getTransform(), 0.1,
				AppSettings.getTolerance(), 2, null, false, 0, true, true);

		if ((snapTarget != null) && (snapTarget.hitPoint != null)) {
			if (snapTarget.hitDistance < 0.01) {
				grid = grid.moved(grid.getCenter(), snapTarget.hitPoint);
				double distance = grid.lengthAt(snapTarget.hitParam);
				grid.setOrigin((Tuple3d) grid.pointAt(0.0, 0.0, distance));
				recap = true;
			}
		}

		if (!recap) {
			return false;
		}

		invalidate();
		rebuildGeometry();

		return true;
	}

	// -----------------------------------------------------------------------
	// getInfoPairs
	// -----------------------------------------------------------------------

	@Override
	public List<Pair<String, String>> getInfoPairs(String dataSetName) {
		RenderOptions.isOutlined();

		List<Pair<String, String>> pairList = new ArrayList<>();
		pairList.add(new Pair<>(stringTable[53], getStatusText()));

		List<String> keyList = new ArrayList<>();
		keyList.add(stringTable[52]);
		keyList.add(stringTable[54]);
		for (String key : keyList) {
			String value = lookupLabel(key);
			if (value != null) {
				pairList.add(new Pair<>(key, value));
			} else {
				pairList.add(new Pair<>(key, ""));
			}
		}
		pairList.add(new Pair<>(stringTable[18], getKeyB()));
		pairList.add(new Pair<>(stringTable[37], getKeyC()));

		pairList.add(new Pair<>(stringTable[22], labelFor(stringTable[44])));
		pairList.add(new Pair<>(stringTable[47], labelFor(stringTable[30])));
		pairList.add(new Pair<>(stringTable[8], labelFor(stringTable[50])));
		pairList.add(new Pair<>(stringTable[25], labelFor(stringTable[46])));
		pairList.add(new Pair<>(stringTable[15], labelFor(stringTable[23])));
		pairList.add(new Pair<>(stringTable[32], labelFor(stringTable[38])));
		pairList.add(new Pair<>(stringTable[41], labelFor(stringTable[16])));

		return pairList;
	}

	// -----------------------------------------------------------------------
	// intersectRay
	// -----------------------------------------------------------------------

	@Override
	public Cell intersectRay(Point3d vLineStart, Vector3 pLineStart) {
		if (!isPickable()) {
			return null;
		}
		Cell ep = null;
		if (auxiliaryHandle != null) {
			Cell ep1 = auxiliaryHandle.intersectRay(vLineStart, pLineStart);
			if ((ep1 != null) && ((ep == null) || (Dynamics.distance(vLineStart, ep1.getPoint()) < Dynamics.distance(vLineStart, ep.getPoint())))) {
				ep = ep1;
			}
		}

		if (primaryHandle != null) {
			Cell ep1 = primaryHandle.intersectRay(vLineStart, pLineStart);
			if ((ep1 != null) && ((ep == null) || (Dynamics.distance(vLineStart, ep1.getPoint()) < Dynamics.distance(vLineStart, ep.getPoint())))) {
				ep = ep1;
			}
		}

		return ep;
	}

	@Override
	public void reset(boolean keepId) {
		primaryHandle = null;
		modelPoints = null;
		grid = null;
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
			boolean hasGrid = (this.grid != null);

			dos.writeBoolean(hasGrid);
			if (hasGrid) {
				MatOps.writeMatrix(this.grid.getMatrix(), dos);
			}
		} catch (Exception e) {
			Log.log.error(Log.format(e));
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
				this.grid = new Grid(m);
			}

			initFrom((Accessory) null);
			rebuildGeometry();
			finishLoad();
			return true;
		} catch (Exception e) {
			Log.log.debug(Log.format(e));
			return false;
		}
	}

	private static final String[] stringTable;

	// Decodes the string table used for keys and labels.
	static {
		String[] table = new String[58];
		int tableIndex = 0;
		String encoded = "";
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
			encoded = "";
			encodedLength = encoded.length();
			chunkLength = 10;
			chunkPos = -1;
			xorMask = 6;
			lastPart = true;
		}
		stringTable = table;
	}
}
