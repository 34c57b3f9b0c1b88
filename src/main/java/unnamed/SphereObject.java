package unnamed;

import geometry.Matrix4;
import geometry.Point22;
import geometry.Point3d;
import geometry.Point32;
import geometry.Transform;
import geometry.Vector3;
import geometry.Vector32;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Tuple3f;

public class SphereObject extends RouteResult {
  public static final int TYPE_ID = 3408;

  @Deprecated
  public static final String keyA;
  @Deprecated
  public static final String keyB;
  @Deprecated
  public static final String keyC;
  private static final String keyD;
  private static final int ROTATION_MODE = 2;
  private String materialName;
  private int stage = 0;
  private static final String label;
  @Deprecated
  public static final String labelA;
  @Deprecated
  public static final String labelB;
  @Deprecated
  public static final String labelC;
  private static final String[] strings;

  @Override
  public int getTypeId() {
    return 3408;
  }

  @Override
  public String getTypeName() {
    if (getChild(strings[10]) != null) {
      return strings[14];
    }
    return strings[43];
  }

  @Override
  public List<String> describeProperties(Transform transform,
      String prefix, String typeName) {
    List lines = new ArrayList<>();
    String diameterText = ReportExporter.formatLength(2.0F * computeRadius(false), transform);
    String radiusText = ReportExporter.formatLength(computeRadius(false), transform);
    String name = getLabel();
    String displayName = "" + CollectionUtils.sanitize(CollectionUtils.isEmpty(name) ? (!CollectionUtils.isEmpty(typeName) ? typeName : "") : name);
    lines.add(strings[52] + prefix + " " + displayName);
    if (!CollectionUtils.isEmpty(getLabelText())) {
      lines.add(strings[24] + ReportExporter.escapeText(getLabelText()));
    }
    lines.add(strings[20]);
    lines.add(strings[8] + formatPoint(getCenter(), transform, null));
    lines.add(strings[40] + diameterText);
    lines.add(strings[41] + radiusText);
    lines.add(strings[2]);
    lines.add(strings[35] + formatPoint(getCenter(), transform, null));
    lines.add(strings[48]);
    lines.add(strings[27] + diameterText);
    lines.add(strings[11] + radiusText);
    lines.add(strings[30]);
    return lines;
  }

  @Override
  public DisplayNode buildShape() {
    Matrix4 matrix = getMatrix();
    float scale = getScale();
    Matrix4 scaled = new Matrix4(matrix);
    Matrix4 scaling = MatOps.identity();
    scaling.m00 *= scale;
    scaling.m11 *= scale;
    scaling.m22 *= scale;
    scaled.mul(scaling);
    DisplayNode node = DisplayFactory.create(3);
    node.setTransform(new Transform(scaled));
    return node;
  }

  @Override
  public DisplayNode buildShapeWith(boolean scale, boolean transform,
      double offset, int k, double radius, boolean b, boolean d) {
    return buildShape();
  }

  @Override
  public Stream<Item3> streamPropertyKeys() {
    return Stream.concat(super.streamPropertyKeys(), Stream.of(
        GeometryProperty.values()));
  }

  @Override
  public boolean isEditable() {
    return !strings[50].equals(materialName) || !hasGeometry();
  }

  @Override
  public Map<Item3, String> getPropertyLabels() {
    Map props = super.getPropertyLabels();
    props.put(ShapeProperty.AREA, Messages.format(strings[39], new Object[0]));
    props.put(GeometryProperty.AREA, Messages.format(strings[15], new Object[0]));
    props.put(GeometryProperty.VOLUME, Messages.format(strings[49], new Object[0]));
    return props;
  }

  @Override
  public boolean isSnappable() {
    return true;
  }

  @Override
  public boolean isCompound() {
    return false;
  }

  @Override
  public FitModel tessellate(List<Object> statements,
      List<RouteBranch> groups, boolean depthMode, int propertyKeys,
      Map<Object, Object> createKey, int rangeStart) {
    SphereObject obj1 = new SphereObject(null, getContext());
    Point32 center = getCenter();
    double radius = computeRadius(false);
    double delta = radius + Epsilon.RADIUS_DELTA;
    obj1.setPosition(center);
    obj1.setRadius(delta, false);
    obj1.initialize();
    List branches = new ArrayList<>();
    branches.add(new RouteBranch(obj1));
    List list2 = new ArrayList<>();
    if (groups != null) {
      list2.addAll(groups);
    }
    SphereObject obj2 = new SphereObject(null, getContext());
    double minRadius = Math.max(Epsilon.MIN_RADIUS, radius - Epsilon.RADIUS_DELTA);
    obj2.setPosition(center);
    obj2.setRadius(minRadius, false);
    obj2.initialize();
    list2.add(new RouteBranch(obj2, BranchMode.EXCLUDE));
    double[] sphereParams = SphereFit.parameters(center.x, center.y, center.z, radius);
    FitModel tessellation = new SphereFit();
    tessellation.setParameters(sphereParams);
    tessellation.build(statements, branches, list2, depthMode, propertyKeys,
        getContext(), createKey, rangeStart);
    return tessellation;
  }

  public Bounds2 createOffset(double delta) {
    double offset = delta * getUnitScale();
    SphereObject obj = new SphereObject(null, getContext());
    obj.setLocalRadius(radius + offset, true);
    obj.setMatrix(getWorldMatrix());
    obj.initialize();
    return obj;
  }

  @Override
  public boolean isPlanar() {
    return false;
  }

  @Override
  public Object getPropertyValue(Item3 key) {
    GeometryProperty property = key.asType(GeometryProperty.class);
    if (property == null) {
      return super.getPropertyValue(key);
    }
    boolean normalized = false;
    switch (property) {
    case AREA:
      return new UnitConverter<>(AreaUnit.METRE2, getAreaValue(normalized));
    case VOLUME:
      return new UnitConverter<>(VolumeUnit.METRE3, getVolumeValue(normalized));
    default:
      Log.log.error(strings[26] + getClass().getSimpleName() + strings[29] + key);
      return null;
    }
  }

  @Override
  public Map<Item3, String> getVisibleProperties() {
    Map props = super.getVisibleProperties();
    addProperties(props, new Item3[] { ShapeProperty.AREA,
        GeometryProperty.VOLUME });
    markEditable(GeometryProperty.VOLUME, props);
    return props;
  }

  public SphereObject() {
  }

  public SphereObject(ItemOwner owner, ModelContext context) {
    super(owner, context);
  }

  @Override
  public boolean hasGeometry() {
    return radiusSet && radius != 0.0F;
  }

  @Override
  public boolean isFilled() {
    return true;
  }

  @Override
  public boolean isSolid() {
    return true;
  }

  @Override
  public boolean isClosed() {
    return true;
  }

  @Override
  public void rebuild() {
    setMatrix(getMatrix());
    localBounds = new ShapeGroup();
    worldBounds = new ShapeGroup();
    if (radius == 0.0F) {
      radius = (float) Epsilon.MIN_RADIUS;
    }
    boundingRadius = 1.1F * getUnitScale() * radius;
    if (!hasGeometry()) {
      return;
    }
    localBounds.extend(-radius, -radius, -radius);
    localBounds.extend(radius, radius, radius);
    Point32 center = getCenter();
    double x = center.x;
    double y = center.y;
    double z = center.z;
    float rd = computeRadius(false);
    worldBounds.extend(x - rd, y - rd, z - rd);
    worldBounds.extend(x + rd, y + rd, z + rd);
    if (worldBounds.isValid()) {
      boundingRadius = 1.1F * getUnitScale() * (float) Math
          .max(localBounds.getExtentX(), Math.max(localBounds.getExtentY(), localBounds.getExtentZ()));
    }
    finish();
  }

  @Override
  @Deprecated
  public boolean setFromString(String fields) {
    boolean resultA = true;
    if (fields != null && !"".equals(fields)) {
      PropertyMap properties = IntersectionUtils.parseProperties(fields);
      if (properties != null) {
        Iterator entries = properties.entrySet().iterator();
        while (entries.hasNext()) {
          Map.Entry entryA = (Map.Entry) entries.next();
          String key = (String) entryA.getKey();
          String value = (String) entryA.getValue();
          String lowerKey = key.toLowerCase();
          if (strings[18].equals(lowerKey)) {
            radius = Float.parseFloat(value);
          } else if (strings[17].equals(lowerKey)) {
            String[] parts = value.split(" ");
            setCenter(-Float.parseFloat(parts[0].trim()),
                Float.parseFloat(parts[2].trim()),
                Float.parseFloat(parts[1].trim()));
          } else if (strings[42].equals(lowerKey)) {
            materialName = value;
          } else {
            resultA = false;
          }
        }
        refresh();
        rebuild();
      }
    }
    return resultA;
  }

  @Override
  public Availability getPropertyAccess(Item3 arg0, Object arg1) {
    GeometryProperty property = arg0
        .asType(GeometryProperty.class);
    if (property == null) {
      return super.getPropertyAccess(arg0, arg1);
    }
    Availability editable = isReadOnly() ? Availability.READ_ONLY
        : Availability.ENABLED;
    Availability availability;
    switch (property) {
    case AREA:
      availability = Availability.READ_ONLY;
      break;
    case VOLUME:
      availability = editable;
      break;
    default:
      Log.log.error(strings[36] + getClass().getSimpleName() + strings[22] + arg0);
      availability = Availability.READ_ONLY;
      break;
    }
    return availability;
  }

  @Override
  public boolean setPropertyValue(Item3 arg0, Object arg1, boolean arg2) {
    GeometryProperty property = arg0.asType(GeometryProperty.class);
    if (property == null) {
      return super.setPropertyValue(arg0, arg1, arg2);
    }
    Object propertyValue = getPropertyValue(arg0);
    switch (property) {
    case AREA:
      return false;
    case VOLUME:
      if (arg1 instanceof UnitConverter) {
        UnitConverter quantity = (UnitConverter) arg1;
        if (quantity.has(Property.VOLUME)) {
          double volume = quantity.get(VolumeUnit.METRE3)
              .doubleValue();
          // r = cbrt(V / (4/3 * pi))
          double d = Math.pow(volume / 4.1887902047863905D, 0.3333333333333333D);
          setRadius(d, arg2);
          setPropertyAccess(arg0, propertyValue, true, arg2, arg2);
          return true;
        }
      }
      return false;
    default:
      Log.log.error(strings[26] + getClass().getSimpleName() + strings[13] + arg0);
      return false;
    }
  }

  @Override
  public void setRadius(double radiusA, boolean arg1) {
    if (radiusA < 0.0D) {
      radiusA = -radiusA;
    }
    if (radiusA < Epsilon.MIN_RADIUS / 2.0D) {
      radiusA = Epsilon.MIN_RADIUS / 2.0D;
    }
    UnitConverter areaA = new UnitConverter<>(AreaUnit.METRE2,
        getAreaValue(false));
    UnitConverter volumeA = new UnitConverter<>(VolumeUnit.METRE3,
        getVolumeValue(false));
    super.setRadius(radiusA, arg1);
    notifyPropertyChanged(GeometryProperty.AREA, areaA);
    notifyPropertyChanged(GeometryProperty.VOLUME, volumeA);
  }

  public double getAreaValue(boolean normalized) {
    if (!hasGeometry()) {
      return 0.0;
    }
    double area = getArea();
    if (normalized) {
      area /= (double) (getUnitScale() * getUnitScale());
    }
    return area;
  }

  public double getArea() {
    if (!hasGeometry()) {
      return -1.0;
    }
    double r = computeRadius(false);
    return 12.566370614359172 * r * r;
  }

  public double getVolumeValue(boolean normalized) {
    if (!hasGeometry()) {
      return 0.0;
    }
    return normalized ? getVolume() / (getUnitScale() * getUnitScale() * getUnitScale()) : getVolume();
  }

  @Override
  public double getVolume() {
    if (!hasGeometry()) {
      return -1.0;
    }
    double r = computeRadius(false);
    return 12.566370614359172 * r * r * r / 3.0;
  }

  @Override
  public void applyChange(Object arg0, ProjectInfo data) {
  }

  @Override
  public Point32 getHandlePoint(int idx, boolean isRelative) {
    if (!hasGeometry()) {
      return null;
    } else if (idx == 0) {
      return !isRelative ? getCenter() : new Point32();
    } else if (idx == 1) {
      return null;
    } else {
      return computeCornerHandle(idx - 2, isRelative);
    }
  }

  private Point32 computeCornerHandle(int cornerIndex, boolean isRelative) {
    Matrix4 transform = getWorldMatrix();
    float value = radius;
    Point32 point = new Point32();
    if (cornerIndex == 0) {
      point.set(-value, -value, -value);
    }
    if (cornerIndex == 1) {
      point.set(value, -value, -value);
    }
    if (cornerIndex == 2) {
      point.set(value, value, -value);
    }
    if (cornerIndex == 3) {
      point.set(-value, value, -value);
    }
    if (cornerIndex == 4) {
      point.set(-value, -value, value);
    }
    if (cornerIndex == 5) {
      point.set(value, -value, value);
    }
    if (cornerIndex == 6) {
      point.set(value, value, value);
    }
    if (cornerIndex == 7) {
      point.set(-value, value, value);
    }
    if (!isRelative && transform != null) {
      transform.transform(point);
    }
    return point;
  }

  private List<Point32> computeCornerPoints(int cornerCount, boolean isRelative) {
    Matrix4 transform = getWorldMatrix();
    float value = radius;
    float sign = cornerCount == 0 ? -1 : 1;
    Point32 point = new Point32();
    List<Point32> points = new ArrayList<>();
    point = new Point32(-value, -value, sign * value);
    if (!isRelative && transform != null) {
      transform.transform(point);
    }
    points.add(point);
    point = new Point32(value, -value, sign * value);
    if (!isRelative && transform != null) {
      transform.transform(point);
    }
    points.add(point);
    point = new Point32(value, value, sign * value);
    if (!isRelative && transform != null) {
      transform.transform(point);
    }
    points.add(point);
    point = new Point32(-value, value, sign * value);
    if (!isRelative && transform != null) {
      transform.transform(point);
    }
    points.add(point);
    return points;
  }

  public boolean placeAt(Point3d translation) {
    if (translation == null) {
      return false;
    }
    Point32 position = getCenter();
    setCenter(translation);
    notifyMoved(Anchor.CENTER,
        position);
    return true;
  }

  @Override
  public int getStage() {
    return stage;
  }

  @Override
  public void onPress(SceneOverlay overlay, Filter filter,
      Point3d mousePoint, Vector3 planeNormal, GeoPosition rbutton,
      boolean snapToGrid) {
    Point3d start2d = CameraTransform.toModel(mousePoint,
        getContext());
    Log.log.debug(strings[16]);
    if (stage == 0) {
      placeAt(start2d);
      ++stage;
      return;
    }
    if (stage == 1) {
      Point22 screenPoint = filter.toScreen(mousePoint);
      dragPoint(filter, (int) screenPoint.x, (int) screenPoint.y);
      ++stage;
      refresh();
    }
  }

  @Override
  public void onClickAt(SceneOverlay overlay, Filter filter, Point3d point,
      int buttonIndex, GeoPosition position,
      boolean snapToGrid) {
    if (buttonIndex == -1 || buttonIndex >= getStage()) {
      return;
    }
    boolean changed = false;
    Point3d start = CameraTransform.toModel(point,
        getContext());
    if (buttonIndex == 0) {
      placeAt(start);
      changed = true;
    }
    if (buttonIndex == 1) {
      Point22 screenPoint = filter.toScreen(point);
      dragPoint(filter, (int) screenPoint.x, (int) screenPoint.y);
      changed = true;
    }
    if (changed) {
      refresh();
      if (strings[7].equals(materialName) && hasGeometry()) {
        createChildItem();
      }
    }
  }

  private void createChildItem() {
    double ep = 0.05;
    Draft draft = getContext().getDraft();
    if ((draft != null ? draft.getWorkPlane() : null) != null && hasGeometry()) {
      Preferences prefs = AppContext5.getInstance().getPreferences();
      Point3d rayLocation = new Point3d(getCenter());
      BackingRay ray = Raycaster
          .cast(ep, this, rayLocation, prefs);
      if (ray != null && ray.hasGeometry()) {
        Grid rayGeometry = ray.getFrame();
        double widthValue = ray.getSizeX(false);
        double heightValue = ray.getSizeY(false);
        double depthValue = ray.getSizeZ(false);
        Grid frame = new Grid();
        frame.setOrigin((Tuple3f) rayGeometry.getOrigin());
        Vector32 direction = rayGeometry.getXAxis();
        Vector32 offset = rayGeometry.getZAxis();
        offset.negate();
        frame.orient(direction, offset, false, false);
        BackingRay childItem;
        if (getChild(strings[0]) instanceof BackingRay) {
          childItem = (BackingRay) getChild(strings[0]);
        } else {
          childItem = BackingRay
              .create(frame, getContext(), widthValue, heightValue, depthValue, "",
                  getMaterialSpec(), false, false, getSpecA(),
                  getSpecB(), getSpecC());
          childItem.initialize();
          putChild(strings[0], childItem, false);
        }
        childItem.setBounds(frame, -0.5D * widthValue, -0.5D * heightValue,
            -0.5D * depthValue, 0.5D * widthValue, 0.5D * heightValue, 0.5D * depthValue);
        childItem.rebuild();
        childItem.refresh();
      }
    }
  }

  @Override
  public float getScale() {
    return computeRadius(true);
  }

  @Override
  public Object getClipboardData() {
    List tiles = new ArrayList<>();
    if (!strings[50].equals(materialName) || !(getChild(strings[0]) instanceof BackingRay)) {
      tiles = ListHelper.concat(tiles, ListHelper.of(strings[37]));
    }
    return tiles;
  }

  @Override
  public BranchGroup buildSceneGraph(Filter filter) {
    if (filter == null || !(getChild(strings[0]) instanceof BackingRay)) {
      return null;
    }
    BackingRay backingRay = (BackingRay) getChild(strings[0]);
    Matrix4 localMatrix = backingRay.getDisplayMatrix();
    Matrix4 transform = MatOps.invert(getDisplayMatrix());
    Matrix4 mult = MatOps.multiply(new Matrix4[] { transform, localMatrix });
    BranchGroup node = new BranchGroup();
    TransformGroup transformGroup = Loader.createTransformGroup(mult, false);
    transformGroup.setUserData(this);
    node.addChild(transformGroup);
    Object geometry = backingRay.getGeometry();
    if (geometry != null) {
      Shape3D graphics = new Shape3D();
      ListHelper.setGeometry(graphics, geometry);
      graphics.setCapability(13);
      graphics.setCapability(15);
      graphics.setUserData(this);
      graphics.setPickable(isPickable());
      boolean lit = isLit();
      boolean transparent = isTransparent();
      graphics.setAppearance(Filter.createAppearance(getAppearanceKey(),
          lit, transparent, getMaterialSpec(),
          getColorName(filter != null ? filter.getSelection() : null), null,
          getColorValue(), filter, true));
      transformGroup.addChild(graphics);
    }
    return node;
  }

  @Override
  public void paintOverlay(Filter filter, Graphics2D canvas) {
    AppContext5 appContext = AppContext5.getInstance();
    boolean inSelection = hitTest(filter.getSelection(), false,
        true);
    Color selectedColor = Color.DARK_GRAY;
    Color overrideColor = Filter.overrideColor(SelectionState.SELECTED_VERTEX, "", getColorValue(), null, filter);
    Color color = Filter.overrideColor(SelectionState.UNSELECTED, "", getColorValue(), null, filter);
    SceneOverlay overlay = SceneOverlay.getInstance();
    ModelContext context = getContext();
    if (isVisible() && hasGeometry() && !strings[50].equals(materialName)) {
      Color fillColor = Color.WHITE;
      Color labelColor = selectedColor;
      if (inSelection) {
        fillColor = getColorValue();
        labelColor = overrideColor;
      }
      if (!overlay.handlesHidden) {
        for (int i = 0; i < 2; ++i) {
          int cornerOffset = 4 * i;
          for (int cornerIndex = 0; cornerIndex < 4; ++cornerIndex) {
            Point3d displayPoint = CameraTransform.toView(computeCornerHandle(cornerOffset + cornerIndex, false), context);
            if (2 + cornerIndex + cornerOffset != getSelectedIndex()) {
              ControlFlags.drawHandle(displayPoint, 6, filter, canvas, fillColor, labelColor, true, true, AppearanceRegistry.alphaHalf);
            } else {
              ControlFlags.drawHandle(displayPoint, 12, filter, canvas, fillColor, labelColor, true, true, AppearanceRegistry.alphaLow);
            }
          }
        }
      }
      Point3d scaleCenter = CameraTransform.toView(getCenter(), context);
      ControlFlags.drawHandle(scaleCenter, 3, filter, canvas, selectedColor, color, true, true, AppearanceRegistry.alphaHalf);
      if (getSelectedIndex() > 1) {
        String unitSuffix = ControlFlags.formatUnit(scaleCenter, null, appContext.getPreferences());
        String labelPrefix = strings[33] + unitSuffix + strings[47];
        ControlFlags.drawLabel(scaleCenter, labelPrefix + strings[28] + CollectionUtils.format((double) (2.0F * computeRadius(false)), 3, 0), true, true, null, null, 0, 0, 5, null, filter, canvas, true);
      }
    }
    if (Bounds2.showBounds) {
      paintBounds(filter, canvas);
    }
    paintDecorations(filter, canvas);
  }

  @Override
  public void loadFields(List<String> lines, ProjectInfo data) {
    setMatrix(MatOps.createMatrix());
    boolean noConversion = false;
    Iterator iterator = lines.iterator();
    while (iterator.hasNext()) {
      String field = (String) iterator.next();
      String[] parts = field.split(strings[23]);
      String part = parts[0];
      String remainder = "";
      if (parts.length == 2) {
        remainder = parts[1];
      }
      if (strings[21].equals(part)) {
        radius = Float.parseFloat(remainder.trim());
      } else if (strings[12].equals(part)) {
        noConversion = "none".equals(remainder.trim());
      } else if (strings[4].equals(part)) {
        setCenter(ParsingUtils.parsePoint(remainder, noConversion ? null
            : data.getUnitFactor(unitKey)));
      }
    }
    rebuild();
    setChanged(true);
  }

  @Override
  public List<String> saveFields() {
    List lines = new ArrayList<>();
    lines.add(strings[1]);
    lines.add(strings[45] + computeRadius(false));
    Point32 center = getCenter();
    Point32 point = center != null ? center : new Point32();
    lines.add(strings[53] + ParsingUtils.toText(point));
    return lines;
  }

  @Override
  public void finishCreation() {
    super.finishCreation();
    if (getChild(strings[0]) instanceof BackingRay) {
      BackingRay childItem = (BackingRay) getChild(strings[0]);
      removeChild(strings[9], false);
      removeChild(strings[0], false);
      childItem.setCreationDate(new Date());
      childItem.setName(childItem.getDefaultName(), false);
      childItem.clearTag(strings[0], false);
      ItemOwner owner = getOwner();
      if (owner != null) {
        childItem.setOwnerId(owner.getOwnerId());
      }
      childItem.setMaterialSpec(getMaterialSpec(), false);
      if (getContext() != null && getDocument() != null) {
        childItem.applyStyle(getDocument().getStyle(true), null, getSpecA(), getSpecB(), getSpecC(), false);
      }
      childItem.setLabelText(getLabelText());
      childItem.setName(getName(), false);
      if (getNote() != null) {
        childItem.setNote(getNote(), true, false);
      }
      ItemBuilder group = getGroup();
      if (group == null) {
        group = getDocument().getDefaultGroup();
      }
      childItem.initialize();
      childItem.refresh();
      group.getModel().getEvents().fire(ChangeType.ITEM_ADDED, group.getModel(), false, childItem);
      AppContext5.getInstance().selectItem(childItem);
      if (owner != null) {
        owner.recordAction(ActionType.CREATE_ITEM, childItem);
      }
      if (owner != null) {
        owner.removeItem(this);
      }
    }
  }

  @Override
  public boolean needsPlacement(SceneOverlay overlay, Filter filter) {
    return !hasGeometry();
  }

  @Override
  public boolean onDragPlace(SceneOverlay overlay, Filter filter,
      ToolHint hint, int idx, int cursorY, Point3d mousePoint,
      boolean snapToGrid, GeoPosition viewPos) {
    Vector3 planeNormal = filter
        .computeViewRay(hint.pressX, hint.pressY, (Camera) null);
    filter.computeScreenRay(idx, cursorY,
        (Camera) null);
    onPress(overlay, filter, mousePoint, planeNormal, viewPos,
        false);
    boolean handled = true;
    rebuild();
    return handled;
  }

  @Override
  public boolean onDragRelease(SceneOverlay overlay, Filter filter,
      ToolHint hint, int sx, int sy, Point3d mousePoint,
      boolean snapToGrid, GeoPosition viewPos) {
    onClickAt(overlay, filter, mousePoint, getStage() - 1, viewPos,
        false);
    boolean handled = true;
    rebuild();
    return handled;
  }

  @Override
  public boolean onDoubleClick(SceneOverlay overlay, Filter filter,
      ToolHint hint, int mouseX, int sy, Point3d mousePoint,
      boolean snapToGrid, GeoPosition viewPos) {
    if (getSelectedIndex() == -1) {
      return false;
    }
    if (getSelectedIndex() == 1) {
      return false;
    }
    if (getSelectedIndex() == 0 && mousePoint != null) {
      Point3d modelPoint = CameraTransform.toModel(mousePoint, getContext());
      setCenter(modelPoint);
      boolean handled = true;
      rebuild();
      return handled;
    }
    int rotationMode = getSelectedIndex() >= 2 ? getSelectedIndex() - 2
        : 0;
    return applyHandleDrag(overlay, filter, hint, mouseX, sy, rotationMode);
  }

  @Override
  public boolean onKeyAction(String key, SceneOverlay overlay, Filter filter, ToolHint hint, int mouseX, int sy, Point3d mousePoint, boolean snapToGrid, GeoPosition viewPos) {
    boolean handled = false;
    if (clickCount == 2) {
      handled = true;
      if (strings[50].equals(materialName) && hasGeometry()) {
        createChildItem();
      }
    }
    return handled;
  }

  private boolean applyHandleDrag(SceneOverlay overlay, Filter filter, ToolHint hint, int mouseX, int sy, int corner) {
    PropertyMap toolState = overlay != null ? overlay.getCache() : null;
    if (toolState == null) {
      return false;
    }
    ModelContext context = getContext();
    Point3d anchor = (Point3d) toolState.get(strings[31]);
    float f = toolState.getFloat(strings[19], 0.0F);
    if (anchor == null) {
      anchor = new Point3d(computeCornerHandle(corner, false));
      toolState.put(strings[34], anchor);
      f = computeRadius(true);
      toolState.put(strings[3], Float.valueOf(f));
    }
    Point3d center = new Point3d(getCenter());
    double scale = IntersectionUtils.computeDragScale(hint.pressX, hint.pressY, mouseX, sy,
        filter, anchor, center, context);
    boolean drawPolygon = false;
    if (scale > 0.0D) {
      setRadius(scale * f, false);
      drawPolygon = true;
      setPropertyAccess(ShapeProperty.RADIUS, Float.valueOf(f), true, false, false);
    }
    return drawPolygon;
  }

  private boolean dragPoint(Filter filter, int startX, int startY) {
    ModelContext context = getContext();
    Point3d dPoint = new Point3d();
    Point3d screenPoint = new Point3d();
    Vector3 normal = new Vector3();
    Vector3 ray = new Vector3();
    Deck view = filter.getProjector(context);
    view.unproject(startX, startY, 0, 0, context, dPoint, screenPoint, normal, ray);
    Vector3 viewDirection = new Vector3();
    Vector3 planeNormal = new Vector3();
    filter.computeViewAxes(viewDirection, new Point3d(), planeNormal, context);
    Point3d center = new Point3d(getCenter());
    boolean drawPolygon = false;
    Point3d hit = Dynamics.intersect(center, viewDirection, dPoint, normal);
    if (hit != null) {
      double selectionZoom = computeRadius(true);
      setRadius(Dynamics.distanceBetween(center, hit), false);
      drawPolygon = true;
      setPropertyAccess(ShapeProperty.RADIUS, Double.valueOf(selectionZoom), true, false, false);
    }
    return drawPolygon;
  }

  @Override
  public boolean contains(double x, double y, double z) {
    if (!hasGeometry()) {
      return false;
    }
    Point32 center = getCenter();
    double distanceSquared = Dynamics.distanceSquared(x, y, z, center.x, center.y, center.z);
    double r = computeRadius(false);
    return distanceSquared <= r * r;
  }

  @Override
  public double distanceTo(double x, double y, double z) {
    if (!hasGeometry()) {
      return Double.MAX_VALUE;
    }
    Matrix4 inverse = getInverseMatrix();
    double distance = Dynamics.pointDistance(MatOps.transformX(x, y, z, 1.0, inverse),
        MatOps.transformY(x, y, z, 1.0, inverse), MatOps.transformZ(x, y, z, 1.0, inverse), 0.0,
        0.0, 0.0);
    return getUnitScale() * (distance - radius);
  }

  @Override
  public HitResult pick(Point3d origin, Vector3 direction) {
    if (!hasGeometry()) {
      return null;
    }
    HitResult hit = SphereFit.intersectRay(origin, direction, getPickTransform(), computeRadius(false));
    if (hit == null) {
      return null;
    }
    hit.setColor(getColorValue() != null ? getColorValue().getRGB() : 0);
    return hit;
  }

  @Override
  public boolean intersects(ShapeGroup bounds) {
    if (!hasGeometry()) {
      return false;
    }
    Point32 center = getCenter();
    return SphereFit.intersectsBox(bounds, center.x, center.y, center.z, computeRadius(false));
  }

  @Override
  public int getMaxHandleIndex() {
    return 9;
  }

  @Override
  public int findHandle(int x, int y, Filter filter, Point3d point, double tolerance) {
    if (!hasGeometry()) {
      return -1;
    }
    Camera camera = AppContext4.getContext().getActiveCamera();
    Transform transform = camera != null && camera.hasTransform() ? camera.getTransform(false) : null;
    int bottomIndex = HandlePicker.findNearest(x, y, computeCornerPoints(0, false), transform, filter, tolerance);
    if (bottomIndex != -1) {
      return 2 + bottomIndex;
    }
    int topIndex = HandlePicker.findNearest(x, y, computeCornerPoints(1, false), transform, filter, tolerance);
    if (topIndex != -1) {
      return 2 + topIndex + 4;
    }
    return -1;
  }

  static {
    String[] decoded = new String[54];
    int count = 0;
    String value = "#o\u0014-H}\u0005\"e\n4`\u001e2y,\u0004.`\u0012\n\u0005g\u001a#db\u0003.`\u0004\n%|\u0016!Xp\u000e({\u0004\u0006\"k\u00192oc\u0008\u000co\u0003#xx\u000b-\u0006\u0013o\u0013/\u007fb\u0007#o\u0014-c\u007f\r\na.4#de\u0018$4W\u00071|\u00120ct\u001d\t#o\u0014-H}\u0005\"e\u000ca.WfXp\u000e({\u0004|*\u00054`\u001e2y\u000cam\u0016(d~\u001ea}\u00122*\u0011\u0012~\u001f#xtJ.`W$kr\u0001(`\u0010\u000b2~\u001f#xtD |\u0012'\r\u0012~\u001f#xtPa~\u0005#yb\u0006\"k\u00192oc\u00063o\u0013/\u007fb\n%|\u0016!Xp\u000e({\u0004\u0008\u0006k\u0018+oe\u00188\u00063o\u0013/\u007fb\u0017am\u0016(d~\u001eai\u001e0o1\u000b\"m\u00125y1\u001e..\u0001|\ta.;'ht\u0006{.\u0008,o\u0003#xx\u000b-\u0016\u0014`\u001f'du\u0006$jW6x~\u001a$|\u0003?*x\u0004a\u000ea.WfNx\u000b,k\u0003#x+J\u0002{.\u000cam\u0016(d~\u001eai\u00122*\r\u0004`\u0013fewJ2~\u001f#xt\n%|\u0016!K\u007f\t)a\u0005\u0006\u0002k\u00192xt\u0003\u2341._\n%|\u0016!K\u007f\t)a\u0005\u0010a.4#de\u0018$.\u0007)c\u007f\u001e{.\u0014\u0014`\u001f'du\u0006$jW'ir\u000f2}W/d1\u00062~\u001f#xt\u0006\"k\u00192oc\u000e2~\u001f#xtD2{\u0005 kr\u000f\u000ca.3/k|\u000f5k\u0005|*\na.%'nx\u001f24W\u0008,o\u0003#xx\u000b-\u0006\u0012~\u001f#xt\u000f2~\u001f#xtD,o\u0003#xx\u000b-\u00073o\u0013/\u007fbW\u00063o\u0013/\u007fb\u0001h";
    int length = value.length();
    char partLength = '\t';
    int key = 49;
    boolean lastBlock = false;
    int i = -1;
    // each block holds length-prefixed parts, XOR-encoded with the block's key
    while (true) {
      i++;
      String part = value.substring(i, i + partLength);
      char[] chars = part.toCharArray();
      int m = 0;
      do {
        chars[m] = (char) (chars[m] ^ (key ^ (m % 7 != 0
                          ? m % 7 != 1
                          ? m % 7 != 2
                          ? m % 7 != 3
                          ? m % 7 != 4
                          ? m % 7 != 5
                          ? 91
                          : 32
                          : 59
                          : 119
                          : 70
                          : 63
                          : 112)));
        m++;
      } while (m < chars.length);
      decoded[count++] = new String(chars).intern();
      i += partLength;
      if (i < length) {
        partLength = value.charAt(i);
        continue;
      }
      if (lastBlock) {
        break;
      }
      value = "\\\u0013\u0019\u0012MI\r\u000fC\"\u001eEIy\n\\&\u000eZI\u0007\u001eR)\u0010^B0\t\u001eR)\u0010u@8\u001fX\u0007/C\"\u001eEIw\u0007\u001fV$\u000fR^j";
      length = value.length();
      partLength = '\u0006';
      key = 12;
      lastBlock = true;
      i = -1;
    }
    strings = decoded;
    label = strings[50];
    labelA = strings[6];
    labelB = strings[32];
    labelC = strings[5];
    keyA = strings[46];
    keyB = strings[38];
    keyC = strings[25];
    keyD = strings[44];
  }

}
