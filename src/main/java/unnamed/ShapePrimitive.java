package unnamed;

import annotations.Evaluated;

import geometry.FloatPoint3;
import geometry.Point22;
import geometry.Point3d;
import geometry.Transform;
import geometry.Vector3;
import geometry.Vector32;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import javax.imageio.ImageIO;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class ShapePrimitive extends ModelNode {
   public static final int TYPE_ID = 3504;
   private static final float MARKER_SCALE = 0.15F;
   public static final int SEGMENTS = 32;
   private List<FloatPoint3> basePoints = new ArrayList<>();
   private List<FloatPoint3> topPoints = new ArrayList<>();
   private Bounds2 outline;
   private double lengthU;
   private double lengthV;
   private Node2 solid = null;
   private String defaultName = null;
   private static final String extraName;
   private static final Map<String, String> keepKeys;
   private static final Map<String, String> remapKeys;
   public static final String kind;
   public static final String kind2;
   private static final String[] strings;

   @Override
   public List<FloatPoint3> getBasePoints() {
      return this.basePoints;
   }

   @Override
   public List<FloatPoint3> getTopPoints() {
      return this.topPoints;
   }

   public ShapePrimitive() {
   }

   public ShapePrimitive(AppContext2 parent, AppContext context) {
      super(parent, context);
   }

   @Override
   public void init(AppContext2 parent, AppContext context) {
      super.init(parent, context);
   }

   @Override
   public void configure(Accessory accessory) {
      super.configure(accessory);
      if (this.props == null) {
         return;
      }

      this.solid = null;
      Point3d bottom = this.frame.toWorld(0.0D, 0.0D, -this.depth);
      Point3d top = this.frame.toWorld(0.0D, 0.0D, 0.0D);
      String shapeKind = this.getProperty(ShapePrimitive.strings[33]);
      switch (shapeKind.hashCode()) {
         case 2223296:
            if (shapeKind.equals(kind2)) {
               this.solid = new BoxNode(null, this.camera());
               ((BoxNode)this.solid).setBox(this.frame, -this.width / 2.0D, -this.height / 2.0D, -this.depth, this.width / 2.0D, this.height / 2.0D, 0.0D);
               ((BoxNode)this.solid).setFaces(new boolean[]{false, true, true, true, true, false});
               this.solid.setVisible(true);
               this.basePoints = this.frame.rectangle(0.0D, 0.0D, 0.0D, this.width, this.height);
               this.outline = new RectangleBounds(this.basePoints.get(0), this.basePoints.get(1), this.basePoints.get(2));
               break;
            }
         default:
            this.solid = new CylinderNode(null, this.camera());
            ((CylinderNode)this.solid).setAxis(bottom, top, 0.5D * this.width);
            ((CylinderNode)this.solid).setCaps(new boolean[2]);
            this.solid.rebuild();
            this.solid.setVisible(true);
            this.basePoints = Arrays.asList(CircleBuilder.points(this.frame, 0.5D * this.width, 32));
            this.outline = new PolygonBounds(this.basePoints, false);
      }

      if (this.solid != null) {
         this.solid.setMaterial(ShapePrimitive.strings[30], false);
         this.solid.setColor(Color.YELLOW, false, false);
         this.solid.setLabel(ShapePrimitive.strings[106]);
      }

      String name = (String)this.props.get(ShapePrimitive.strings[77]);
      if (this.getName() == null || this.getName().isEmpty()) {
         this.setName(name, false);
      }

      this.defaultName = name;
   }

   @Override
   public PropertyMap createProperties() {
      PropertyMap properties = new PropertyMap();
      addFrameProperties(properties, -1, this.getTypeName(), this.frame, this.width, this.height, this.depthRef, this.camera());
      ModelNode partner = Workbench.getPartner(this);
      CoordinateFrame partnerFrame = partner != null ? partner.getFrame(1) : null;
      if (partnerFrame != null && this.depthRef != null) {
         Point3d from = this.isReversed() ? this.depthRef.origin() : partnerFrame.origin();
         Point3d to = this.isReversed() ? partnerFrame.origin() : this.depthRef.origin();
         CoordinateFrame reference = this.isReversed() ? this.frame : partner.frame;
         Vector3 offset = MathUtil.difference(from, to);
         Vector3 localOffset = reference.toLocalVector(offset.x, offset.y, offset.z);
         double offsetX = Math.abs(localOffset.x);
         double offsetY = Math.abs(localOffset.y);
         properties.putLabeled(LabelParser.create(ShapePrimitive.strings[45], -1, -1, false, false, false, false, false), offsetX);
         properties.putLabeled(LabelParser.create(ShapePrimitive.strings[85], -1, -1, false, false, false, false, false), offsetY);
      }

      return properties;
   }

   @Override
   public double getMaxDepth() {
      if (this.depthRef != null && this.frame != null) {
         ModelNode partner = Workbench.getPartner(this);
         if (partner == null) {
            return 0.0D;
         } else {
            CoordinateFrame partnerFrame = partner != null ? partner.getFrame(1) : null;
            if (partnerFrame == null) {
               return 0.0D;
            } else {
               Point3d from = this.isReversed() ? this.depthRef.origin() : partnerFrame.origin();
               Point3d to = this.isReversed() ? partnerFrame.origin() : this.depthRef.origin();
               CoordinateFrame reference = this.isReversed() ? this.frame : partner.frame;
               Vector3 offset = MathUtil.difference(from, to);
               double depthOffset = Math.abs(reference.toLocalVector(offset.x, offset.y, offset.z).z);
               return Math.min(Workbench.depthFactor * depthOffset, Workbench.maxDepth);
            }
         }
      } else {
         return 0.0D;
      }
   }

   @Override
   public boolean accepts(SceneOverlay overlay, Filter filter) {
      return this.isLocked() ? false : true;
   }

   @Override
   public boolean handleDrag(SceneOverlay overlay, Filter filter, ToolHint hint, int x, int y, Point3d point, boolean flag, GeoPosition position) {
      boolean changed = false;
      SelectionBuilder selection = new SelectionBuilder(filter);
      int mode = selection.mode;
      CoordinateFrame target = selection.isActive() ? selection.frameFor(this) : this.depthRef;
      DragPlane plane = new DragPlane(filter, new Point22(x, y), new Point22(hint.x, hint.y), this.camera());
      Point3d end = plane.getEnd();
      Point3d start = plane.getStart();
      String shapeKind = this.getProperty(strings[33]);
      switch (mode) {
         case 2:
            // in this mode only rectangles react to dragging
            switch (shapeKind.hashCode()) {
               case 2223296:
                  if (shapeKind.equals(kind2)) {
                     changed = this.dragCorner(overlay, target, end, start, false);
                  }
            }
            break;
         default:
            switch (shapeKind.hashCode()) {
               case 2223296:
                  if (shapeKind.equals(kind2)) {
                     changed = this.dragCorner(overlay, target, end, start, overlay.tool != null && overlay.tool.snapEnabled);
                     break;
                  }
               default:
                  changed = this.dragPoint(overlay, target, end, start);
            }
      }

      if (changed) {
         this.fireChanged();
         this.markDirty();
         this.update();
      }

      return changed;
   }

   @Override
   public ToolAction[] getActions(Filter filter) {
      return ToolActions.DEFAULT;
   }

   @Override
   public void update() {
      super.update();
      this.depthRef = null;
      this.topPoints = null;
      if (this.points != null && this.pointsDefined) {
         Vector3 normal = PlaneUtil.normal(this.points);
         FloatPoint3 center;
         Vector3 axisU;
         Vector3 axisV;
         String shapeKind = this.getProperty(strings[33]);
         switch (shapeKind.hashCode()) {
            case 2223296:
               if (shapeKind.equals(kind2)) {
                  if (this.points.size() != 4) {
                     return;
                  }

                  this.lengthU = MathUtil.distance(this.points.get(0), this.points.get(1));
                  this.lengthV = MathUtil.distance(this.points.get(1), this.points.get(2));
                  center = MathUtil.midpoint(this.points.get(0), this.points.get(2));
                  Vector32 edgeU = MathUtil.direction(this.points.get(0), this.points.get(1));
                  Vector32 edgeV = MathUtil.direction(this.points.get(1), this.points.get(2));
                  axisU = MathUtil.project(edgeU, normal, false);
                  axisU.normalize();
                  axisV = MathUtil.project(edgeV, normal, false);
                  axisV.normalize();
                  break;
               }
            default:
               if (this.points.size() <= 2) {
                  return;
               }

               center = new FloatPoint3(CircleUtil.center(this.points.get(0), this.points.get(1), this.points.get(2)));
               this.lengthU = 2.0D * MathUtil.distance(center, this.points.get(0));
               this.lengthV = this.lengthU;
               axisU = MathUtil.project(this.frame.xAxis(), normal, false);
               axisU.normalize();
               axisV = MathUtil.project(this.frame.yAxis(), normal, false);
               axisV.normalize();
         }

         this.depthRef = new CoordinateFrame();
         this.depthRef.setOrigin((Tuple3f)center);
         this.depthRef.setAxes(axisU, axisV, false, false);
         shapeKind = this.getProperty(strings[33]);
         switch (shapeKind.hashCode()) {
            case 2223296:
               if (shapeKind.equals(kind2)) {
                  this.topPoints = this.points;
                  break;
               }
            default:
               this.topPoints = Arrays.asList(CircleBuilder.points(this.depthRef, this.getLengthU() / 2.0D, 32));
         }

         this.markerSize = 0.15F * (float)Math.max(this.lengthU, this.lengthV);
         this.refreshMarkers();
      }
   }

   @Override
   public Node2 getSolid() {
      return this.solid;
   }

   @Override
   public void buildScene(BranchGroup group, Filter filter, RenderOptions options) {
      int state = this.getState(true);
      String style = this.styleFor(filter.getMode());
      if (new SelectionBuilder(filter).isActive()) {
         addPrism(group, this.getTopPoints(), this.getBasePoints(), this.frame, filter, Workbench.showSolids, false, false, true, this.getLabel(), "", true, this.isSelected(), this.isHighlighted(), state, this.getLayer(), -1);
         this.addLabels(group, filter);
         return;
      }

      String lineStyle = state == 1 ? strings[142] : (state == 0 ? strings[109] : strings[0]);
      Color color = ColorUtil.toColor(Filter.style(SelectionState.UNSELECTED, lineStyle, null, filter));
      if (Workbench.showSolids && this.solid != null) {
         SceneNode node = this.solid.render(filter, this).node;
         if (node != null) {
            group.addChild(node);
         }

         PolylineRenderer.add(group, this.getBasePoints(), color, strings[6], true, false, 0.0F, false, filter, this.isSelected(), this.isHighlighted(), style);
         double axisLength = 0.3D * Math.min(this.getExtentU(), this.getExtentV());
         this.addAxes(group, filter, this.frame, axisLength, 1, strings[35], this.getLayer(), this.isSelected(), this.isHighlighted(), style);
      }

      if (this.pointsDefined && this.getTopPoints() != null && this.getTopPoints().size() >= 3) {
         PolylineRenderer.add(group, this.getTopPoints(), color, lineStyle, true, false, 0.0F, false, filter, this.isSelected(), this.isHighlighted(), style);
      }

      this.addLabels(group, filter);
   }

   @Override
   public void paintOverlay(Filter filter, Graphics2D graphics) {
      Color color = Filter.color(SelectionState.SELECTED_VERTEX, "", this.getLayer(), null, filter);
      List screenPoints = this.toScreen(this.points);
      if (!CollectionUtils.isEmpty(screenPoints) && this.frame != null && this.getPointCount() > 1) {
         if (new SelectionBuilder(filter).isActive() || this.isSelected()) {
            for (int index = 0; index < screenPoints.size(); ++index) {
               int size = index != this.getActivePointIndex() ? 6 : 12;
               Composite composite = index != this.getActivePointIndex() ? ColorUtil.NORMAL : ColorUtil.HIGHLIGHT;
               ControlFlags.drawVertex((Point3d)screenPoints.get(index), size, filter, graphics, this.getLayer(), color, true, true, composite, false);
            }
         }
      }

      this.paintLabels(filter, graphics);
   }

   @Override
   public List<String> getTags() {
      return super.getTags();
   }

   @Override
   public void load(List<String> lines, ModelOwner owner) {
      super.load(lines, owner);
      this.configure((Accessory)null);
      this.update();
      this.refreshLabels();
   }

   @Override
   public int getTypeIdValue() {
      return 3504;
   }

   @Override
   public double distance(double x, double y, double z) {
      CoordinateFrame reference = this.pointsDefined ? this.depthRef : this.frame;
      double result = Double.POSITIVE_INFINITY;
      String shapeKind = this.getProperty(strings[33]);
      switch (shapeKind.hashCode()) {
         case 2223296:
            if (shapeKind.equals(kind2)) {
               Bounds2 bounds = this.pointsDefined && this.pointsOutline != null ? this.pointsOutline : this.outline;
               if (bounds != null && bounds.isValid()) {
                  result = bounds.distance(x, y, z);
               }
               break;
            }
         default:
            result = Math.abs(CircleUtil.distance(reference.localX(x, y, z), reference.localY(x, y, z), 0.0D, 0.0D, this.getLengthU() / 2.0D));
      }

      if (this.solid != null) {
         double solidDistance = this.solid.distance(x, y, z);
         if (Math.abs(solidDistance) < Math.abs(result)) {
            result = solidDistance;
         }
      }

      return result;
   }

   @Override
   public BaseShape getBounds() {
      BaseShape bounds = new BaseShape();
      if (this.solid != null) {
         bounds.include(this.solid.getBounds());
      }

      if (!CollectionUtils.isEmpty(this.getTopPoints())) {
         bounds.include(BoundsUtil.fromPoints(this.getTopPoints()));
      }

      return bounds;
   }

   @Override
   public List<Point3d> getSnapPoints(Point3d point) {
      return null;
   }

   @Override
   public String getName() {
      return CollectionUtils.isEmpty(this.names) ? (this.defaultName != null ? this.defaultName : "") : this.names.get(0);
   }

   @Override
   public int getPriority() {
      int first = rank(LabelParser.parse(strings[37]));
      if (first != 1) {
         return first;
      } else {
         int second = rank(LabelParser.parse(strings[80]));
         if (second != 1) {
            return second;
         } else {
            int third = rank(LabelParser.parse(strings[125]));
            if (third != 1) {
               return third;
            } else {
               int fourth = rank(LabelParser.parse(strings[134]));
               if (fourth != 1) {
                  return fourth;
               } else {
                  int fifth = rank(LabelParser.parse(strings[99]));
                  if (fifth != 1) {
                     return fifth;
                  } else {
                     int sixth = rank(LabelParser.parse(strings[38]));
                     if (sixth != 1) {
                        return sixth;
                     } else {
                        int seventh = rank(LabelParser.parse(strings[86]));
                        return seventh != 1 ? seventh : 1;
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public String getDisplayName() {
      return super.getDisplayName();
   }

   @Override
   @Deprecated
   public String getCategory() {
      String value = this.getProperty(strings[117]);
      if (value != null && strings[69].equalsIgnoreCase(value)) {
         return strings[44];
      } else {
         value = this.getProperty(strings[33]);
         if (kind.equalsIgnoreCase(value)) {
            return kind;
         } else {
            return kind2.equalsIgnoreCase(value) ? kind2 : this.getTypeName();
         }
      }
   }

   @Override
   public Date getStartDate() {
      return this.isLinked() && this.isReversed() ? new Date() : null;
   }

   @Override
   public Date getEndDate() {
      return this.isLinked() && !this.isReversed() ? new Date() : null;
   }

   public boolean isReversed() {
      return this.getKey().endsWith(strings[132]);
   }

   @Override
   protected LabelParser mapLabel(LabelParser label) {
      if (label == null) {
         return null;
      } else {
         boolean reversed = this.isReversed();
         LabelParser mapped;
         String replacement = remapKeys.get(label.key);
         if (replacement != null) {
            mapped = reversed ? null : new LabelParser(label.text.replace(label.key, replacement));
         } else if (keepKeys.containsKey(label.key)) {
            mapped = reversed ? label : null;
         } else {
            mapped = label;
         }

         return mapped == null ? null : mapped;
      }
   }

   @Override
   public String getDescription() {
      ModelNode partner = Workbench.getPartner(this);
      return join(this.getComment(), partner != null ? partner.getComment() : null, this.isReversed(), strings[92]);
   }

   @Override
   public String getNotes() {
      boolean reversed = this.isReversed();
      ModelNode partner = Workbench.getPartner(this);
      String first;
      String second;
      if (reversed) {
         first = this.getNote();
         second = partner != null ? partner.getNote() : null;
      } else {
         first = partner != null ? partner.getNote() : null;
         second = this.getNote();
      }

      if (first == null && second == null) {
         return null;
      } else if ("".equals(first) && "".equals(second)) {
         return "";
      } else {
         String notes;
         if (!CollectionUtils.isBlank(first)) {
            notes = first;
         } else {
            notes = "";
         }

         if (!CollectionUtils.isBlank(second)) {
            if (!CollectionUtils.isBlank(notes)) {
               return notes + "\n" + second;
            }

            notes = second;
         }

         return notes;
      }
   }

   @Override
   public String getSummary() {
      ModelNode partner = Workbench.getPartner(this);
      return join(this.getShortText(), partner != null ? partner.getShortText() : null, this.isReversed(), "");
   }

   private static String join(String own, String other, boolean ownFirst, String separator) {
      String first;
      String second;
      if (ownFirst) {
         first = own;
         second = other;
      } else {
         first = other;
         second = own;
      }

      if (first == null && second == null) {
         return null;
      } else if ("".equals(first) && "".equals(second)) {
         return "";
      } else {
         if (CollectionUtils.isBlank(first)) {
            first = "";
         }

         if (CollectionUtils.isBlank(second)) {
            second = "";
         }

         String joined = first + separator + second;
         return joined;
      }
   }

   @Override
   @Evaluated
   public String getKind() {
      return strings[53];
   }

   @Override
   @Evaluated
   public String getTitle() {
      String category = this.getCategory();
      byte index = -1;
      switch (category.hashCode()) {
         case -966519004:
            if (category.equals(strings[41])) {
               index = 0;
            }
            break;
         case 2196294:
            if (category.equals(strings[141])) {
               index = 1;
            }
            break;
         case 2223296:
            if (category.equals(strings[89])) {
               index = 2;
            }
      }

      String title;
      switch (index) {
         case 0:
            title = Messages.format(strings[118]);
            break;
         case 1:
            title = Messages.format(strings[26]);
            break;
         case 2:
            title = Messages.format(strings[84]);
            break;
         default:
            title = Messages.format(strings[72]);
      }

      return title;
   }

   @Override
   public PropertyMap createExport(String name, PropertyMap base) {
      if (this.frame == null) {
         return null;
      } else {
         PropertyMap properties = super.createExport(name, base);
         ExportSettings settings = (ExportSettings)properties.get(ShapePrimitive.strings[73]);
         settings.enabled = true;
         Path path = Paths.get(Application.getInstance().getDataDirectory(), Long.toString(this.getId()));
         settings.outputPath = path;
         settings.fileName = ShapePrimitive.strings[36];
         settings.workingPath = path;
         CoordinateFrame exportFrame = new CoordinateFrame(this.frame);
         exportFrame.moveOrigin((Tuple3d)this.frame.toWorld(0.0D, 0.0D, -0.5D * this.depth));
         settings.setFrame(exportFrame);
         settings.setCamera(exportFrame, this.camera());
         settings.setResolution(Workbench.exportResolution);
         settings.setQuality(Workbench.exportQuality);
         settings.setScale(Workbench.exportScale);
         settings.setMargin(Workbench.exportMargin);
         settings.includeGeometry = true;
         settings.includeImages = this.isExportable() ? Workbench.exportImages : false;
         settings.includeLabels = Workbench.exportLabels;
         settings.includeNotes = Workbench.exportNotes;
         settings.includeGrid = Workbench.exportGrid;
         settings.version = 2;
         return properties;
      }
   }

   @Override
   public boolean rebuildFromPoints() {
      if (this.frame == null) {
         return false;
      } else {
         CoordinateFrame baseFrame = this.getBaseFrame();
         if (baseFrame == null) {
            return false;
         } else {
            String shapeKind = this.getProperty(strings[33]);
            switch (shapeKind.hashCode()) {
               case 2223296:
                  if (shapeKind.equals(kind2)) {
                     this.points = baseFrame.rectangle(0.0D, 0.0D, 0.0D, this.width, this.height);
                     break;
                  }
               default:
                  // three points on the circle, 120 degrees apart
                  double radius = 0.5D * this.width;
                  this.points = new ArrayList<>();
                  double angle = 0.0D;
                  this.points.add(new FloatPoint3(baseFrame.toWorld(radius * Math.cos(angle), radius * Math.sin(angle), 0.0D)));
                  angle = 2.0943951023931953D;
                  this.points.add(new FloatPoint3(baseFrame.toWorld(radius * Math.cos(angle), radius * Math.sin(angle), 0.0D)));
                  angle = 4.1887902047863905D;
                  this.points.add(new FloatPoint3(baseFrame.toWorld(radius * Math.cos(angle), radius * Math.sin(angle), 0.0D)));
            }

            this.pointsDefined = true;
            this.update();
            this.rebuildFromImage();
            this.update();
            this.savedState = this.state;
            this.pointsDefined = true;
            this.setComplete(true);
            return true;
         }
      }
   }

   @Override
   public boolean rebuildFromImage() {
      if (!this.isLinked()) {
         return false;
      } else if (this.depthRef == null) {
         return false;
      } else {
         ImageSource source = this.getImageSource();
         if (source == null) {
            return false;
         } else {
            CoordinateFrame baseFrame = this.getBaseFrame();
            BufferedImage image = null;
            String imagePath = source.path;
            if (imagePath != null) {
               try {
                  image = ImageIO.read(new File(imagePath));
               } catch (IOException e) {
                  Log.LOGGER.error(strings[136] + imagePath);
               }
            }

            if (image == null) {
               return false;
            } else {
               int imageWidth = image.getWidth();
               double scale = source.size / imageWidth;
               List traced;
               String shapeKind = this.getProperty(strings[33]);
               switch (shapeKind.hashCode()) {
                  case 2223296:
                     if (shapeKind.equals(kind2)) {
                        Point22 area = new Point22(this.width + 2.0D * Workbench.traceMargin, this.height + 2.0D * Workbench.traceMargin);
                        traced = ImageTracer.traceRectangle(image, scale, baseFrame, Workbench.traceThreshold, null, area, null);
                        break;
                     }
                  default:
                     double radius = 0.5D * this.width + Workbench.traceMargin;
                     traced = ImageTracer.traceCircle(image, scale, baseFrame, Workbench.traceThreshold, null, radius, 0.0D);
               }

               if (CollectionUtils.isEmpty(traced)) {
                  return false;
               } else {
                  PlaneFit fit = PlaneFit.fit(traced, ComponentHost.TOLERANCE, true);
                  if (fit.error > 1.0E-5D || fit.normal == null) {
                     return false;
                  }

                  // project every point onto the fitted plane
                  List<FloatPoint3> projected = new ArrayList<>();
                  for (FloatPoint3 point : this.points) {
                     Point3d hit = MathUtil.intersect(fit.origin, fit.normal, point, fit.normal);
                     if (hit == null) {
                        return false;
                     }

                     projected.add(new FloatPoint3(hit));
                  }

                  this.points = projected;
                  this.update();
                  this.savedState = this.state;
                  this.pointsDefined = true;
                  this.setComplete(true);
                  this.markDirty();
                  return true;
               }
            }
         }
      }
   }

   @Override
   public int findPointIndex(int x, int y, Filter filter, Point3d point, double tolerance) {
      return CollectionUtils.isEmpty(this.points) ? -1 : PickUtil.nearestIndex(x, y, this.toScreen(this.points), null, filter, tolerance);
   }

   @Override
   public PropertyMap toProperties() {
      PropertyMap properties = super.toProperties();
      List<FloatPoint3> copies = new ArrayList<>(this.points.size());
      for (FloatPoint3 point : this.points) {
         copies.add(new FloatPoint3(point));
      }

      properties.put(ShapePrimitive.strings[129], copies);
      Binding binding = this.getBinding();
      if (binding != null) {
         properties.put(ShapePrimitive.strings[68], this.indexOf(binding.getTarget()));
      }

      return properties;
   }

   @Override
   public void applyTransform(DataSource source, Transform transform) {
      if (transform != null && source != null) {
         ArrayList<FloatPoint3> original = (ArrayList<FloatPoint3>)source.get(ShapePrimitive.strings[65]);
         if (original == null) {
            return;
         }

         int index = source.getInt(ShapePrimitive.strings[24], -1);
         ToolHint hint = source.getHint();
         if (source.getTarget() == null) {
            return;
         }

         if (transformPoints(original, transform, index, -1, !hint.additive, null, this.points)) {
            this.markDirty();
            this.update();
            this.fireChanged();
         }
      }
   }

   // Moves all points, or only the one at pointIndex, or the edge starting at edgeIndex.
   private static boolean transformPoints(List<FloatPoint3> original, Transform transform, int pointIndex, int edgeIndex, boolean all, PointListener listener, List<FloatPoint3> target) {
      if (listener == null && target == null) {
         return false;
      }

      boolean hasIndex = pointIndex != -1 || edgeIndex != -1;
      List<Integer> indices = new ArrayList<>();
      if (all || !hasIndex) {
         for (int index = 0; index < original.size(); ++index) {
            indices.add(index);
         }
      } else if (pointIndex != -1) {
         indices.add(pointIndex);
      } else if (edgeIndex != -1) {
         indices.add(edgeIndex);
         indices.add((edgeIndex + 1) % original.size());
      }

      if (CollectionUtils.isEmpty(indices)) {
         return false;
      }

      for (int index : indices) {
         Point3d moved = ModelTransferable.apply(original.get(index), transform);
         if (listener != null) {
            listener.pointChanged(index, moved);
         }

         if (target != null) {
            target.set(index, new FloatPoint3(moved));
         }
      }

      return true;
   }

   @Override
   public boolean hasFrame() {
      return this.frame != null;
   }

   @Override
   public CoordinateFrame getMainFrame() {
      return this.frame;
   }

   @Override
   public boolean read(DataInputStream stream, String format, String encoding) {
      super.read(stream, format, encoding);
      String label = format != null ? format : ShapePrimitive.strings[120];
      label.trim().toLowerCase();

      try {
         this.configure((Accessory)null);
         this.update();
         this.refreshLabels();
         return true;
      } catch (Exception e) {
         Log.LOGGER.debug(Log.describe(e));
         return false;
      }
   }

   @Override
   public Map<Item3, String> getPropertyNames() {
      Map<Item3, String> names = super.getPropertyNames();
      names.put(PropertyKind.CENTER_X, ShapePrimitive.strings[103]);
      names.put(PropertyKind.CENTER_Y, ShapePrimitive.strings[55]);
      names.put(PropertyKind.CENTER_Z, ShapePrimitive.strings[135]);
      names.put(PropertyKind.LENGTH_U, ShapePrimitive.strings[15]);
      names.put(PropertyKind.LENGTH_V, ShapePrimitive.strings[59]);
      names.put(PropertyKind.DIR_X_X, ShapePrimitive.strings[67]);
      names.put(PropertyKind.DIR_X_Y, ShapePrimitive.strings[123]);
      names.put(PropertyKind.DIR_X_Z, ShapePrimitive.strings[83]);
      names.put(PropertyKind.DIR_Y_X, ShapePrimitive.strings[127]);
      names.put(PropertyKind.DIR_Y_Y, ShapePrimitive.strings[17]);
      names.put(PropertyKind.DIR_Y_Z, ShapePrimitive.strings[121]);
      names.put(PropertyKind.DIR_Z_X, ShapePrimitive.strings[110]);
      names.put(PropertyKind.DIR_Z_Y, ShapePrimitive.strings[64]);
      names.put(PropertyKind.DIR_Z_Z, ShapePrimitive.strings[2]);
      return names;
   }

   @Override
   public Map<Item3, String> getPropertyValues() {
      Map<Item3, String> values = super.getPropertyValues();
      Camera camera = this.camera();
      CoordinateFrame current = this.getFrame(1);
      if (current != null) {
         Point3d center = camera.toViewPoint(current.center(), true);
         Vector32 axisX = current.xAxis();
         Vector32 axisY = current.yAxis();
         Vector32 axisZ = current.zAxis();
         Vector3 viewX = camera.toViewVector(axisX, true);
         Vector3 viewY = camera.toViewVector(axisY, true);
         Vector3 viewZ = camera.toViewVector(axisZ, true);
         ReportExporter.put(CommonProperty.CENTER_X, center.x, values);
         ReportExporter.put(CommonProperty.CENTER_Y, center.y, values);
         ReportExporter.put(CommonProperty.CENTER_Z, center.z, values);
         ReportExporter.put(PropertyKind.LENGTH_U, this.lengthU, values);
         ReportExporter.put(PropertyKind.LENGTH_V, this.lengthV, values);
         ReportExporter.put(PropertyKind.DIR_X_X, viewX.x, values);
         ReportExporter.put(PropertyKind.DIR_X_Y, viewX.y, values);
         ReportExporter.put(PropertyKind.DIR_X_Z, viewX.z, values);
         ReportExporter.put(PropertyKind.DIR_Y_X, viewY.x, values);
         ReportExporter.put(PropertyKind.DIR_Y_Y, viewY.y, values);
         ReportExporter.put(PropertyKind.DIR_Y_Z, viewY.z, values);
         ReportExporter.put(PropertyKind.DIR_Z_X, viewZ.x, values);
         ReportExporter.put(PropertyKind.DIR_Z_Y, viewZ.y, values);
         ReportExporter.put(PropertyKind.DIR_Z_Z, viewZ.z, values);
      }

      return values;
   }

   @Override
   public String getOrientationLabel() {
      Vector3 normal = this.getNormal();
      if (normal == null) {
         return "";
      } else {
         return normal.y > 0.9999D ? strings[144] : (normal.y < -0.9999D ? strings[90] : strings[29]);
      }
   }

   @Override
   public Stream<Item3> properties() {
      return Stream.concat(super.properties(), Stream.of(PropertyKind.values()));
   }

   @Override
   public Object getValue(Item3 key) {
      PropertyKind property = key.as(PropertyKind.class);
      if (property == null) {
         return super.getValue(key);
      } else {
         Log.LOGGER.error(ShapePrimitive.strings[31] + this.getClass().getSimpleName() + ShapePrimitive.strings[139] + key + "");
         return null;
      }
   }

   @Override
   public boolean setValue(Item3 key, Object value, boolean notify) {
      PropertyKind property = key.as(PropertyKind.class);
      if (property == null) {
         return super.setValue(key, value, notify);
      } else {
         Log.LOGGER.error(ShapePrimitive.strings[61] + this.getClass().getSimpleName() + ShapePrimitive.strings[10] + key + "");
         return false;
      }
   }

   @Override
   public Solid buildSolid(boolean withCaps, boolean withEdges, double tolerance, int steps, double offset, boolean merged, boolean cached) {
      return SolidFactory.fromOutline(this.getTopPoints() != null ? this.getTopPoints() : this.getBasePoints(), null);
   }

   public Solid createSolidA() {
      CoordinateFrame base = this.isLinked() ? this.getFrame(0) : this.getDefaultFrame();
      String shapeKind = this.getProperty(strings[33]);
      switch (shapeKind.hashCode()) {
         case 2223296:
            if (shapeKind.equals(kind2)) {
               return SolidFactory.box(base, this.getLengthU(), this.getLengthV());
            }
         default:
            return SolidFactory.cylinder(base, this.getLengthU() / 2.0D);
      }
   }

   public Solid createSolidB() {
      ModelNode partnerNode = Workbench.getPartner(this);
      if (!(partnerNode instanceof ShapePrimitive)) {
         return null;
      } else {
         ShapePrimitive partner = (ShapePrimitive)partnerNode;
         CoordinateFrame own = new CoordinateFrame(this.depthRef != null ? this.depthRef : this.frame);
         CoordinateFrame other = new CoordinateFrame(partner.depthRef != null ? partner.depthRef : partner.frame);
         other.flip();
         String shapeKind = this.getProperty(strings[32]);
         switch (shapeKind.hashCode()) {
            case 2223296:
               if (shapeKind.equals(strings[71])) {
                  return SolidFactory.boxBetween(own, this.getLengthU(), this.getLengthV(), other, partner.getLengthU(), partner.getLengthV(), false);
               }
            default:
               return SolidFactory.cylinderBetween(own, this.getLengthU() / 2.0D, other, partner.getLengthU() / 2.0D, false);
         }
      }
   }

   public double getLengthU() {
      return this.pointsDefined ? this.lengthU : this.width;
   }

   public double getLengthV() {
      return this.pointsDefined ? this.lengthV : this.height;
   }

   @Override
   public List<Pair<String, String>> getReportRows(String type) {
      ModelNode partner = Workbench.getPartner(this);
      this.getCategory();
      List<Pair<String, String>> rows = new ArrayList<>();
      rows.add(new Pair(ShapePrimitive.strings[101], this.getCode()));
      String kindKey = ShapePrimitive.strings[33];
      rows.add(new Pair(kindKey, this.getProperty(kindKey)));
      String variantKey = ShapePrimitive.strings[131];
      rows.add(new Pair(variantKey, this.getProperty(variantKey)));
      rows.add(new Pair(ShapePrimitive.strings[130], this.getNotes()));
      int depthMm = (int)(1000.0D * this.depth);
      int widthMm = (int)(1000.0D * this.width);
      String size = "" + depthMm + "" + widthMm;
      rows.add(new Pair(ShapePrimitive.strings[116], size));
      String attribute = this.getAttribute(ShapePrimitive.strings[58]);
      if (!this.pointsDefined && type.equals("") || partner != null && !partner.isLinked() && type.equals(ShapePrimitive.strings[104])) {
         attribute = "";
      }

      rows.add(new Pair(ShapePrimitive.strings[51], attribute));
      switch (type.hashCode()) {
         case 80:
            if (!type.equals("")) {
               return rows;
            }

            rows.add(new Pair(ShapePrimitive.strings[70], this.getComment()));
            rows.add(new Pair(ShapePrimitive.strings[1], this.getAttribute(ShapePrimitive.strings[13])));
            rows.add(new Pair(ShapePrimitive.strings[81], this.getAttribute(ShapePrimitive.strings[28])));
            rows.add(new Pair(ShapePrimitive.strings[124], this.getAttribute(ShapePrimitive.strings[91])));
            rows.add(new Pair(ShapePrimitive.strings[93], this.getAttribute(ShapePrimitive.strings[52])));
            rows.add(new Pair(ShapePrimitive.strings[111], this.getAttribute(ShapePrimitive.strings[62])));
            rows.add(new Pair(ShapePrimitive.strings[95], this.getAttribute(ShapePrimitive.strings[22])));
            return rows;
         case 2622:
            if (!type.equals(ShapePrimitive.strings[75])) {
               return rows;
            }

            rows.add(new Pair(ShapePrimitive.strings[49], partner != null ? partner.getComment() : ""));
            rows.add(new Pair(ShapePrimitive.strings[94], partner != null ? partner.getAttribute(ShapePrimitive.strings[100]) : ""));
            rows.add(new Pair(ShapePrimitive.strings[57], partner != null ? partner.getAttribute(ShapePrimitive.strings[40]) : ""));
            rows.add(new Pair(ShapePrimitive.strings[74], partner != null ? partner.getAttribute(ShapePrimitive.strings[7]) : ""));
            rows.add(new Pair(ShapePrimitive.strings[8], partner != null ? partner.getAttribute(ShapePrimitive.strings[112]) : ""));
            rows.add(new Pair(ShapePrimitive.strings[18], partner != null ? partner.getAttribute(ShapePrimitive.strings[23]) : ""));
            rows.add(new Pair(ShapePrimitive.strings[25], partner != null ? partner.getAttribute(ShapePrimitive.strings[105]) : ""));
            return rows;
         case 2044322:
            if (!type.equals(ShapePrimitive.strings[4])) {
               return rows;
            }

            if (Workbench.isEnabled(ShapePrimitive.strings[78], this) || Workbench.isEnabled(ShapePrimitive.strings[42], this)) {
               rows.add(new Pair(ShapePrimitive.strings[49], this.getDescription()));
               if (Workbench.isEnabled(ShapePrimitive.strings[78], this)) {
                  rows.add(new Pair(ShapePrimitive.strings[96], this.getAttribute(ShapePrimitive.strings[79])));
               }

               if (Workbench.isEnabled(ShapePrimitive.strings[42], this)) {
                  rows.add(new Pair(ShapePrimitive.strings[98], this.getAttribute(ShapePrimitive.strings[19])));
               }
            }

            return rows;
         default:
            return rows;
      }
   }

   @Override
   public PickResult pick(Point3d rayStart, Vector3 rayDir) {
      if (!this.isPickable()) {
         return null;
      } else {
         PickResult result = null;
         if (this.solid != null) {
            result = this.solid.pick(rayStart, rayDir);
         }

         return result;
      }
   }

   static {
      // Decodes the string table used by this class.
      String[] decoded = new String[145];
      int count = 0;
      String encoded = "";
      int encodedLength = "".length();
      char chunkLength = '\u001d';
      int position = -1;
      int key = 83;
      boolean lastPart = false;

      while (true) {
         ++position;
         char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
         int index = 0;

         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 7;
                  break;
               case 1:
                  mask = 73;
                  break;
               case 2:
                  mask = 31;
                  break;
               case 3:
                  mask = 56;
                  break;
               case 4:
                  mask = 94;
                  break;
               case 5:
                  mask = 35;
                  break;
               default:
                  mask = 8;
                  break;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
         } while (index < chars.length);

         decoded[count++] = new String(chars).intern();
         if ((position += chunkLength) < encodedLength) {
            chunkLength = encoded.charAt(position);
         } else if (!lastPart) {
            encoded = "";
            encodedLength = "".length();
            chunkLength = '\u0003';
            position = -1;
            key = 29;
            lastPart = true;
         } else {
            break;
         }
      }

      strings = decoded;
      kind2 = strings[89];
      extraName = strings[63];
      kind = strings[88];
      keepKeys = new HashMap<>();
      keepKeys.put(strings[43], strings[46]);
      keepKeys.put(strings[113], strings[114]);
      keepKeys.put(strings[11], strings[3]);
      keepKeys.put(strings[20], strings[137]);
      keepKeys.put(strings[97], strings[27]);
      keepKeys.put(strings[87], strings[5]);
      keepKeys.put(strings[34], strings[54]);
      keepKeys.put(strings[48], strings[115]);
      keepKeys.put(strings[50], strings[16]);
      keepKeys.put(strings[82], strings[108]);
      remapKeys = new HashMap<>();
      remapKeys.put(strings[107], strings[60]);
      remapKeys.put(strings[76], strings[143]);
      remapKeys.put(strings[39], strings[12]);
      remapKeys.put(strings[47], strings[119]);
      remapKeys.put(strings[66], strings[9]);
      remapKeys.put(strings[133], strings[128]);
      remapKeys.put(strings[122], strings[138]);
      remapKeys.put(strings[56], strings[126]);
      remapKeys.put(strings[14], strings[102]);
      remapKeys.put(strings[140], strings[21]);
   }
}
