package unnamed;

import annotations.Evaluated;

import geometry.Point32;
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
   private List<Point32> basePoints = new ArrayList<>();
   private List<Point32> topPoints = new ArrayList<>();
   private Bounds2 outline;
   private double lengthU;
   private double lengthV;
   private SolidNode solid = null;
   private String defaultName = null;
   private static final String extraName;
   private static final Map<String, String> keepKeys;
   private static final Map<String, String> remapKeys;
   public static final String kind;
   public static final String kind2;
   private static final String[] strings;

   @Override
   public List<Point32> getBasePoints() {
      return this.basePoints;
   }

   @Override
   public List<Point32> getTopPoints() {
      return this.topPoints;
   }

   public ShapePrimitive() {
   }

   public ShapePrimitive(AppContext2 parent, AppContext context) {
      super(parent, context);
   }

   @Override
   public void init(AppContext4 parent, AppContext context) {
      super.init(parent, context);
   }

   @Override
   public void initFrom(Accessory accessory) {
      super.initFrom(accessory);
      if (this.attributes == null) {
         return;
      }

      this.solid = null;
      Point3d bottom = this.baseGrid.toWorld(0.0D, 0.0D, -this.depth);
      Point3d top = this.baseGrid.toWorld(0.0D, 0.0D, 0.0D);
      String shapeKind = this.getValue(ShapePrimitive.strings[33]);
      switch (shapeKind.hashCode()) {
         case 2223296:
            if (shapeKind.equals(kind2)) {
               this.solid = new BoxNode(null, this.getConverter());
               ((BoxNode)this.solid).setBox(this.baseGrid, -this.sizeX / 2.0D, -this.sizeY / 2.0D, -this.depth, this.sizeX / 2.0D, this.sizeY / 2.0D, 0.0D);
               ((BoxNode)this.solid).setFaces(new boolean[]{false, true, true, true, true, false});
               this.solid.setVisible(true);
               this.basePoints = this.baseGrid.rectangle(0.0D, 0.0D, 0.0D, this.sizeX, this.sizeY);
               this.outline = new PlaneBounds(this.basePoints.get(0), this.basePoints.get(1), this.basePoints.get(2));
               break;
            }
         default:
            this.solid = new CylinderNode(null, this.getConverter());
            ((CylinderNode)this.solid).setAxis(bottom, top, 0.5D * this.sizeX);
            ((CylinderNode)this.solid).setCaps(new boolean[2]);
            this.solid.rebuild();
            this.solid.setVisible(true);
            this.basePoints = Arrays.asList(CircleBuilder.points(this.baseGrid, 0.5D * this.sizeX, 32));
            this.outline = new PolygonBounds(this.basePoints, false);
      }

      if (this.solid != null) {
         this.solid.setMaterial(ShapePrimitive.strings[30], false);
         this.solid.setColor(Color.YELLOW, false, false);
         this.solid.setLabel(ShapePrimitive.strings[106]);
      }

      String name = (String)this.attributes.get(ShapePrimitive.strings[77]);
      if (this.getName() == null || this.getName().isEmpty()) {
         this.setName(name, false);
      }

      this.defaultName = name;
   }

   @Override
   public DataMap createDrawData() {
      DataMap properties = new DataMap();
      fillDrawData(properties, -1, this.getTypeName(), this.baseGrid, this.sizeX, this.sizeY, this.localGrid, this.getConverter());
      ModelNode partner = SimConfig.findPartner(this);
      Grid partnerFrame = partner != null ? partner.getFrame(1) : null;
      if (partnerFrame != null && this.localGrid != null) {
         Point3d from = this.isReversed() ? this.localGrid.origin() : partnerFrame.origin();
         Point3d to = this.isReversed() ? partnerFrame.origin() : this.localGrid.origin();
         Grid reference = this.isReversed() ? this.baseGrid : partner.baseGrid;
         Vector3 offset = MathUtil.difference(from, to);
         Vector3 localOffset = reference.toLocalVector(offset.x, offset.y, offset.z);
         double offsetX = Math.abs(localOffset.x);
         double offsetY = Math.abs(localOffset.y);
         properties.putLabeled(LabelParser.buildKey(ShapePrimitive.strings[45], -1, -1, false, false, false, false, false), offsetX);
         properties.putLabeled(LabelParser.buildKey(ShapePrimitive.strings[85], -1, -1, false, false, false, false, false), offsetY);
      }

      return properties;
   }

   @Override
   public double getMaxDepth() {
      if (this.localGrid != null && this.baseGrid != null) {
         ModelNode partner = SimConfig.findPartner(this);
         if (partner == null) {
            return 0.0D;
         } else {
            Grid partnerFrame = partner != null ? partner.getFrame(1) : null;
            if (partnerFrame == null) {
               return 0.0D;
            } else {
               Point3d from = this.isReversed() ? this.localGrid.origin() : partnerFrame.origin();
               Point3d to = this.isReversed() ? partnerFrame.origin() : this.localGrid.origin();
               Grid reference = this.isReversed() ? this.baseGrid : partner.baseGrid;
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
   public boolean canEdit(SceneOverlay overlay, Filter filter) {
      return this.isLocked() ? false : true;
   }

   @Override
   public boolean dragTo(SceneOverlay overlay, Filter filter, ToolHint hint, int x, int y, Point3d point, boolean flag, GeoPosition position) {
      boolean changed = false;
      EditFlags selection = new EditFlags(filter);
      int mode = selection.mode;
      Grid target = selection.isActive() ? selection.gridFor(this) : this.localGrid;
      DragConverter plane = new DragConverter(filter, new Point2(x, y), new Point2(hint.pressX, hint.pressY), this.getConverter());
      Point3d end = plane.getEnd();
      Point3d start = plane.getStart();
      String shapeKind = this.getValue(strings[33]);
      switch (mode) {
         case 2:
            // in this mode only rectangles react to dragging
            switch (shapeKind.hashCode()) {
               case 2223296:
                  if (shapeKind.equals(kind2)) {
                     changed = this.placeDrag(overlay, target, end, start, false);
                  }
            }
            break;
         default:
            switch (shapeKind.hashCode()) {
               case 2223296:
                  if (shapeKind.equals(kind2)) {
                     changed = this.placeDrag(overlay, target, end, start, overlay.isActive() && !overlay.isPinned());
                     break;
                  }
               default:
                  changed = this.placeDrag(overlay, target, end, start, false);
            }
      }

      if (changed) {
         this.saveUndo();
         this.invalidate();
         this.updateShape();
      }

      return changed;
   }

   @Override
   public ToolAction[] getActions(Filter filter) {
      return ToolActions.DEFAULT;
   }

   @Override
   public void updateShape() {
      super.updateShape();
      this.localGrid = null;
      this.topPoints = null;
      if (this.points != null && this.fitted) {
         Vector3 normal = PlaneUtil.normal(this.points);
         Point32 center;
         Vector3 axisU;
         Vector3 axisV;
         String shapeKind = this.getValue(strings[33]);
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

               center = new Point32(CircleUtil.center(this.points.get(0), this.points.get(1), this.points.get(2)));
               this.lengthU = 2.0D * MathUtil.distance(center, this.points.get(0));
               this.lengthV = this.lengthU;
               axisU = MathUtil.project(this.baseGrid.getXAxis(), normal, false);
               axisU.normalize();
               axisV = MathUtil.project(this.baseGrid.getYAxis(), normal, false);
               axisV.normalize();
         }

         this.localGrid = new Grid();
         this.localGrid.setOrigin((Tuple3f)center);
         this.localGrid.orient(axisU, axisV, false, false);
         shapeKind = this.getValue(strings[33]);
         switch (shapeKind.hashCode()) {
            case 2223296:
               if (shapeKind.equals(kind2)) {
                  this.topPoints = this.points;
                  break;
               }
            default:
               this.topPoints = Arrays.asList(CircleBuilder.points(this.localGrid, this.getLengthU() / 2.0D, 32));
         }

         this.markerSize = 0.15F * (float)Math.max(this.lengthU, this.lengthV);
         this.refreshMarkers();
      }
   }

   @Override
   public SolidNode getSolid() {
      return this.solid;
   }

   @Override
   public void addToScene(BranchGroup group, Filter filter, ViewContext options) {
      int state = this.getState(true);
      String style = this.textureFor(filter.getViewMode());
      if (new EditFlags(filter).isActive()) {
         addPrism(group, this.getTopPoints(), this.getBasePoints(), this.baseGrid, filter, Workbench.showSolids, false, false, true, this.getLabel(), "", true, this.isSelected(), this.isHighlighted(), state, this.getLayer(), -1);
         this.addLabels(group, filter);
         return;
      }

      String lineStyle = state == 1 ? strings[142] : (state == 0 ? strings[109] : strings[0]);
      Color color = AppearanceRegistry.findColor(Filter.style(SelectionState.UNSELECTED, lineStyle, null, filter));
      if (Workbench.showSolids && this.solid != null) {
         BranchGroup node = this.solid.render(filter, this).node;
         if (node != null) {
            group.addChild(node);
         }

         PolylineRenderer.add(group, this.getBasePoints(), color, strings[6], true, false, 0.0F, false, filter, this.isSelected(), this.isHighlighted(), style);
         double axisLength = 0.3D * Math.min(this.getSizeX(), this.getSizeY());
         this.addAxes(group, filter, this.baseGrid, axisLength, 1, strings[35], this.getLayer(), this.isSelected(), this.isHighlighted(), style);
      }

      if (this.fitted && this.getTopPoints() != null && this.getTopPoints().size() >= 3) {
         PolylineRenderer.add(group, this.getTopPoints(), color, lineStyle, true, false, 0.0F, false, filter, this.isSelected(), this.isHighlighted(), style);
      }

      this.addLabels(group, filter);
   }

   @Override
   public void paintSelection(Filter filter, Graphics2D graphics) {
      Color color = Filter.color(SelectionState.SELECTED_VERTEX, "", this.getLayer(), null, filter);
      List screenPoints = this.toDisplayPoints(this.points);
      if (!CollectionUtils.isEmpty(screenPoints) && this.baseGrid != null && this.getPointCount() > 1) {
         if (new EditFlags(filter).isActive() || this.isSelected()) {
            for (int index = 0; index < screenPoints.size(); ++index) {
               int size = index != this.getSelectedVertex() ? 6 : 12;
               Composite composite = index != this.getSelectedVertex() ? AppearanceRegistry.alphaHalf : AppearanceRegistry.alphaLow;
               Painter.drawVertex((Point3d)screenPoints.get(index), size, filter, graphics, this.getLayer(), color, true, true, composite);
            }
         }
      }

      this.paintSelectionLegacy(filter, graphics);
   }

   @Override
   public List<String> getTags() {
      return super.getTags();
   }

   @Override
   public void loadFromLines(List<String> lines, ProjectInfo owner) {
      super.loadFromLines(lines, owner);
      this.initFrom((Accessory)null);
      this.updateShape();
      this.refreshLabels();
   }

   @Override
   public int getTypeId() {
      return 3504;
   }

   @Override
   public double getDistance(double x, double y, double z) {
      Grid reference = this.fitted ? this.localGrid : this.baseGrid;
      double result = Double.POSITIVE_INFINITY;
      String shapeKind = this.getValue(strings[33]);
      switch (shapeKind.hashCode()) {
         case 2223296:
            if (shapeKind.equals(kind2)) {
               Bounds2 bounds = this.fitted && this.pointsOutline != null ? this.pointsOutline : this.outline;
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
   public Bounds getBounds() {
      Bounds bounds = new Bounds();
      if (this.solid != null) {
         bounds.include(this.solid.getBounds());
      }

      if (!CollectionUtils.isEmpty(this.getTopPoints())) {
         bounds.addAll(this.getTopPoints());
      }

      return bounds;
   }

   @Override
   public List<Point3d> getSamplePoints(Point3d point) {
      return null;
   }

   @Override
   public String getName() {
      return CollectionUtils.isEmpty(this.names) ? (this.defaultName != null ? this.defaultName : "") : this.names.get(0);
   }

   @Override
   public int getMatchType() {
      int first = rank(new LabelParser(strings[37]));
      if (first != 1) {
         return first;
      } else {
         int second = rank(new LabelParser(strings[80]));
         if (second != 1) {
            return second;
         } else {
            int third = rank(new LabelParser(strings[125]));
            if (third != 1) {
               return third;
            } else {
               int fourth = rank(new LabelParser(strings[134]));
               if (fourth != 1) {
                  return fourth;
               } else {
                  int fifth = rank(new LabelParser(strings[99]));
                  if (fifth != 1) {
                     return fifth;
                  } else {
                     int sixth = rank(new LabelParser(strings[38]));
                     if (sixth != 1) {
                        return sixth;
                     } else {
                        int seventh = rank(new LabelParser(strings[86]));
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
      String value = this.getValue(strings[117]);
      if (value != null && strings[69].equalsIgnoreCase(value)) {
         return strings[44];
      } else {
         value = this.getValue(strings[33]);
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
         String replacement = remapKeys.get(label.baseName);
         if (replacement != null) {
            mapped = reversed ? null : new LabelParser(label.rawValue.replace(label.baseName, replacement));
         } else if (keepKeys.containsKey(label.baseName)) {
            mapped = reversed ? label : null;
         } else {
            mapped = label;
         }

         return mapped == null ? null : mapped;
      }
   }

   @Override
   public String getDescription() {
      ModelNode partner = SimConfig.findPartner(this);
      return join(this.getComment(), partner != null ? partner.getComment() : null, this.isReversed(), strings[92]);
   }

   @Override
   public String getNotes() {
      boolean reversed = this.isReversed();
      ModelNode partner = SimConfig.findPartner(this);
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
      ModelNode partner = SimConfig.findPartner(this);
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
      if (this.baseGrid == null) {
         return null;
      } else {
         PropertyMap properties = super.createExport(name, base);
         ViewExport settings = (ViewExport)properties.get(ShapePrimitive.strings[73]);
         settings.enabled = true;
         Path path = Paths.get(AppSession.getCurrent().getDataDir(), Long.toString(this.getId()));
         settings.outputPath = path;
         settings.fileName = ShapePrimitive.strings[36];
         settings.workingPath = path;
         Grid exportFrame = new Grid(this.baseGrid);
         exportFrame.moveOrigin((Tuple3d)this.baseGrid.toWorld(0.0D, 0.0D, -0.5D * this.depth));
         settings.setFrame(exportFrame);
         settings.setCamera(exportFrame, this.getConverter());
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
   public boolean computeFit() {
      if (this.baseGrid == null) {
         return false;
      } else {
         Grid baseFrame = this.getReferenceGrid();
         if (baseFrame == null) {
            return false;
         } else {
            String shapeKind = this.getValue(strings[33]);
            switch (shapeKind.hashCode()) {
               case 2223296:
                  if (shapeKind.equals(kind2)) {
                     this.points = baseFrame.rectangle(0.0D, 0.0D, 0.0D, this.sizeX, this.sizeY);
                     break;
                  }
               default:
                  // three points on the circle, 120 degrees apart
                  double radius = 0.5D * this.sizeX;
                  this.points = new ArrayList<>();
                  double angle = 0.0D;
                  this.points.add(new Point32(baseFrame.toWorld(radius * Math.cos(angle), radius * Math.sin(angle), 0.0D)));
                  angle = 2.0943951023931953D;
                  this.points.add(new Point32(baseFrame.toWorld(radius * Math.cos(angle), radius * Math.sin(angle), 0.0D)));
                  angle = 4.1887902047863905D;
                  this.points.add(new Point32(baseFrame.toWorld(radius * Math.cos(angle), radius * Math.sin(angle), 0.0D)));
            }

            this.fitted = true;
            this.updateShape();
            this.generate();
            this.updateShape();
            this.savedState = this.state;
            this.fitted = true;
            this.setComplete(true);
            return true;
         }
      }
   }

   @Override
   public boolean generate() {
      if (!this.isLinked()) {
         return false;
      } else if (this.localGrid == null) {
         return false;
      } else {
         TextureInfo source = this.getTexture();
         if (source == null) {
            return false;
         } else {
            Grid baseFrame = this.getReferenceGrid();
            BufferedImage image = null;
            String imagePath = source.path;
            if (imagePath != null) {
               try {
                  image = ImageIO.read(new File(imagePath));
               } catch (IOException e) {
                  Log.log.error(strings[136] + imagePath);
               }
            }

            if (image == null) {
               return false;
            } else {
               int imageWidth = image.getWidth();
               double scale = source.size / imageWidth;
               List traced;
               String shapeKind = this.getValue(strings[33]);
               switch (shapeKind.hashCode()) {
                  case 2223296:
                     if (shapeKind.equals(kind2)) {
                        Point22 area = new Point22(this.sizeX + 2.0D * Workbench.traceMargin, this.sizeY + 2.0D * Workbench.traceMargin);
                        traced = ImageTracer.traceRectangle(image, scale, baseFrame, Workbench.traceThreshold, null, area, null);
                        break;
                     }
                  default:
                     double radius = 0.5D * this.sizeX + Workbench.traceMargin;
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
                  List<Point32> projected = new ArrayList<>();
                  for (Point32 point : this.points) {
                     Point3d hit = MathUtil.intersect(fit.origin, fit.normal, point, fit.normal);
                     if (hit == null) {
                        return false;
                     }

                     projected.add(new Point32(hit));
                  }

                  this.points = projected;
                  this.updateShape();
                  this.savedState = this.state;
                  this.fitted = true;
                  this.setComplete(true);
                  this.invalidate();
                  return true;
               }
            }
         }
      }
   }

   @Override
   public int pickVertex(int x, int y, Filter filter, Point3d point, double tolerance) {
      return CollectionUtils.isEmpty(this.points) ? -1 : VertexPicker.pickVertex(x, y, this.toDisplayPoints(this.points), null, true, filter, tolerance);
   }

   @Override
   public DataMap buildSnapData() {
      DataMap properties = super.buildSnapData();
      List<Point32> copies = new ArrayList<>(this.points.size());
      for (Point32 point : this.points) {
         copies.add(new Point32(point));
      }

      properties.put(ShapePrimitive.strings[129], copies);
      TargetBinding binding = this.getBinding();
      if (binding != null) {
         properties.put(ShapePrimitive.strings[68], this.indexOf(binding.getTarget()));
      }

      return properties;
   }

   @Override
   public void transform(DataMap source, Transform transform) {
      if (transform != null && source != null) {
         ArrayList<Point32> original = (ArrayList<Point32>)source.get(ShapePrimitive.strings[65]);
         if (original == null) {
            return;
         }

         int index = source.getInt(ShapePrimitive.strings[24], -1);
         ToolHint hint = source.getHint();
         if (source.getTarget() == null) {
            return;
         }

         if (transformPoints(original, transform, index, -1, !hint.additive, null, this.points)) {
            this.invalidate();
            this.updateShape();
            this.saveUndo();
         }
      }
   }

   // Moves all points, or only the one at pointIndex, or the edge starting at edgeIndex.
   private static boolean transformPoints(List<Point32> original, Transform transform, int pointIndex, int edgeIndex, boolean all, PointListener listener, List<Point32> target) {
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
         Point3d moved = ChangeBuilder.apply(original.get(index), transform);
         if (listener != null) {
            listener.pointChanged(index, moved);
         }

         if (target != null) {
            target.set(index, new Point32(moved));
         }
      }

      return true;
   }

   @Override
   public boolean hasSurface() {
      return this.baseGrid != null;
   }

   @Override
   public Grid getSurface() {
      return this.baseGrid;
   }

   @Override
   public boolean readState(DataInputStream stream, String format, String encoding) {
      super.readState(stream, format, encoding);
      String label = format != null ? format : ShapePrimitive.strings[120];
      label.trim().toLowerCase();

      try {
         this.initFrom((Accessory)null);
         this.updateShape();
         this.refreshLabels();
         return true;
      } catch (Exception e) {
         Log.log.debug(Log.stackTrace(e));
         return false;
      }
   }

   @Override
   public Map<Item3, String> getPropertyLabels() {
      Map<Item3, String> names = super.getPropertyLabels();
      names.put(Property2.CENTER_X, ShapePrimitive.strings[103]);
      names.put(Property2.CENTER_Y, ShapePrimitive.strings[55]);
      names.put(Property2.CENTER_Z, ShapePrimitive.strings[135]);
      names.put(Property2.LENGTH_U, ShapePrimitive.strings[15]);
      names.put(Property2.LENGTH_V, ShapePrimitive.strings[59]);
      names.put(Property2.DIR_X_X, ShapePrimitive.strings[67]);
      names.put(Property2.DIR_X_Y, ShapePrimitive.strings[123]);
      names.put(Property2.DIR_X_Z, ShapePrimitive.strings[83]);
      names.put(Property2.DIR_Y_X, ShapePrimitive.strings[127]);
      names.put(Property2.DIR_Y_Y, ShapePrimitive.strings[17]);
      names.put(Property2.DIR_Y_Z, ShapePrimitive.strings[121]);
      names.put(Property2.DIR_Z_X, ShapePrimitive.strings[110]);
      names.put(Property2.DIR_Z_Y, ShapePrimitive.strings[64]);
      names.put(Property2.DIR_Z_Z, ShapePrimitive.strings[2]);
      return names;
   }

   @Override
   public Map<Item3, String> getPropertyValues() {
      Map<Item3, String> values = super.getPropertyValues();
      DisplayConverter camera = this.getConverter();
      Grid current = this.getFrame(1);
      if (current != null) {
         Point3d center = camera.toDisplayPoint(current.getOrigin(), true);
         Vector32 axisX = current.getXAxis();
         Vector32 axisY = current.getYAxis();
         Vector32 axisZ = current.getZAxis();
         Vector3 viewX = camera.toDisplayVector(axisX, true);
         Vector3 viewY = camera.toDisplayVector(axisY, true);
         Vector3 viewZ = camera.toDisplayVector(axisZ, true);
         ReportExporter.format(Property2.CENTER_X, center.x, values);
         ReportExporter.format(Property2.CENTER_Y, center.y, values);
         ReportExporter.format(Property2.CENTER_Z, center.z, values);
         ReportExporter.format(Property2.LENGTH_U, this.lengthU, values);
         ReportExporter.format(Property2.LENGTH_V, this.lengthV, values);
         ReportExporter.format(Property2.DIR_X_X, viewX.x, values);
         ReportExporter.format(Property2.DIR_X_Y, viewX.y, values);
         ReportExporter.format(Property2.DIR_X_Z, viewX.z, values);
         ReportExporter.format(Property2.DIR_Y_X, viewY.x, values);
         ReportExporter.format(Property2.DIR_Y_Y, viewY.y, values);
         ReportExporter.format(Property2.DIR_Y_Z, viewY.z, values);
         ReportExporter.format(Property2.DIR_Z_X, viewZ.x, values);
         ReportExporter.format(Property2.DIR_Z_Y, viewZ.y, values);
         ReportExporter.format(Property2.DIR_Z_Z, viewZ.z, values);
      }

      return values;
   }

   @Override
   public String getOrientation() {
      Vector3 normal = this.getNormalVector();
      if (normal == null) {
         return "";
      } else {
         return normal.y > 0.9999D ? strings[144] : (normal.y < -0.9999D ? strings[90] : strings[29]);
      }
   }

   @Override
   public Stream<Item3> streamProperties() {
      return Stream.concat(super.streamProperties(), Stream.of(Property2.values()));
   }

   @Override
   public Object getProperty(Item3 key) {
      Property2 property = key.as(Property2.class);
      if (property == null) {
         return super.getProperty(key);
      } else {
         Log.log.error(ShapePrimitive.strings[31] + this.getClass().getSimpleName() + ShapePrimitive.strings[139] + key + "");
         return null;
      }
   }

   @Override
   public boolean setProperty(Item3 key, Object value, boolean notify) {
      Property2 property = key.as(Property2.class);
      if (property == null) {
         return super.setProperty(key, value, notify);
      } else {
         Log.log.error(ShapePrimitive.strings[61] + this.getClass().getSimpleName() + ShapePrimitive.strings[10] + key + "");
         return false;
      }
   }

   @Override
   public Solid buildSolid(boolean withCaps, boolean withEdges, double tolerance, int steps, double offset, boolean merged, boolean cached) {
      return SolidFactory.fromOutline(this.getTopPoints() != null ? this.getTopPoints() : this.getBasePoints(), null);
   }

   public Solid createSolidA() {
      Grid base = this.isLinked() ? this.getFrame(0) : this.getAnchorGrid();
      String shapeKind = this.getValue(strings[33]);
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
      ModelNode partnerNode = SimConfig.findPartner(this);
      if (!(partnerNode instanceof ShapePrimitive)) {
         return null;
      } else {
         ShapePrimitive partner = (ShapePrimitive)partnerNode;
         Grid own = new Grid(this.localGrid != null ? this.localGrid : this.baseGrid);
         Grid other = new Grid(partner.localGrid != null ? partner.localGrid : partner.baseGrid);
         other.flip();
         String shapeKind = this.getValue(strings[32]);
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
      return this.fitted ? this.lengthU : this.sizeX;
   }

   public double getLengthV() {
      return this.fitted ? this.lengthV : this.sizeY;
   }

   @Override
   public List<Pair<String, String>> getDetails(String type) {
      ModelNode partner = SimConfig.findPartner(this);
      this.getCategory();
      List<Pair<String, String>> rows = new ArrayList<>();
      rows.add(new Pair(ShapePrimitive.strings[101], this.getCode()));
      String kindKey = ShapePrimitive.strings[33];
      rows.add(new Pair(kindKey, this.getValue(kindKey)));
      String variantKey = ShapePrimitive.strings[131];
      rows.add(new Pair(variantKey, this.getValue(variantKey)));
      rows.add(new Pair(ShapePrimitive.strings[130], this.getNotes()));
      int depthMm = (int)(1000.0D * this.depth);
      int widthMm = (int)(1000.0D * this.sizeX);
      String size = "" + depthMm + "x" + widthMm;
      rows.add(new Pair(ShapePrimitive.strings[116], size));
      String attribute = this.getValue(ShapePrimitive.strings[58]);
      if (!this.fitted && type.equals("P") || partner != null && !partner.isLinked() && type.equals(ShapePrimitive.strings[104])) {
         attribute = "";
      }

      rows.add(new Pair(ShapePrimitive.strings[51], attribute));
      switch (type.hashCode()) {
         case 80:
            if (!type.equals("P")) {
               return rows;
            }

            rows.add(new Pair(ShapePrimitive.strings[70], this.getComment()));
            rows.add(new Pair(ShapePrimitive.strings[1], this.getValue(ShapePrimitive.strings[13])));
            rows.add(new Pair(ShapePrimitive.strings[81], this.getValue(ShapePrimitive.strings[28])));
            rows.add(new Pair(ShapePrimitive.strings[124], this.getValue(ShapePrimitive.strings[91])));
            rows.add(new Pair(ShapePrimitive.strings[93], this.getValue(ShapePrimitive.strings[52])));
            rows.add(new Pair(ShapePrimitive.strings[111], this.getValue(ShapePrimitive.strings[62])));
            rows.add(new Pair(ShapePrimitive.strings[95], this.getValue(ShapePrimitive.strings[22])));
            return rows;
         case 2622:
            if (!type.equals(ShapePrimitive.strings[75])) {
               return rows;
            }

            rows.add(new Pair(ShapePrimitive.strings[49], partner != null ? partner.getComment() : ""));
            rows.add(new Pair(ShapePrimitive.strings[94], partner != null ? partner.getValue(ShapePrimitive.strings[100]) : ""));
            rows.add(new Pair(ShapePrimitive.strings[57], partner != null ? partner.getValue(ShapePrimitive.strings[40]) : ""));
            rows.add(new Pair(ShapePrimitive.strings[74], partner != null ? partner.getValue(ShapePrimitive.strings[7]) : ""));
            rows.add(new Pair(ShapePrimitive.strings[8], partner != null ? partner.getValue(ShapePrimitive.strings[112]) : ""));
            rows.add(new Pair(ShapePrimitive.strings[18], partner != null ? partner.getValue(ShapePrimitive.strings[23]) : ""));
            rows.add(new Pair(ShapePrimitive.strings[25], partner != null ? partner.getValue(ShapePrimitive.strings[105]) : ""));
            return rows;
         case 2044322:
            if (!type.equals(ShapePrimitive.strings[4])) {
               return rows;
            }

            if (Workbench.isEnabled(ShapePrimitive.strings[78], this) || Workbench.isEnabled(ShapePrimitive.strings[42], this)) {
               rows.add(new Pair(ShapePrimitive.strings[49], this.getDescription()));
               if (Workbench.isEnabled(ShapePrimitive.strings[78], this)) {
                  rows.add(new Pair(ShapePrimitive.strings[96], this.getValue(ShapePrimitive.strings[79])));
               }

               if (Workbench.isEnabled(ShapePrimitive.strings[42], this)) {
                  rows.add(new Pair(ShapePrimitive.strings[98], this.getValue(ShapePrimitive.strings[19])));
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
      String encoded = ";j)\u0005d\u001e<zu9\u001fa\u0019514?\u001ft\u001c>zr#\u001dh\u0002>0\u0008\u0007o<\u001ba\u0019>&\r\u0010s>\u000en\u00042;tl1#\n\u0005\u0010_\u001c?E\u0004\u0016U\u00082\u0006\u0015B\u00058R)\u001a;j)\u0005d\u001e<zu9\u001fa\u0019514?\u001ft\u001c>zx-\u0018h\u00062s\"\u0002~\u0018\u000f\u0004{>\u001fc\u0015)ty#\ny\u001953\u0008\u0016U\u0018?B=\u0004\u0002\u0015n:>\u000el\u0014v;t \u0012-\u0000);j)\u0019y\t{\u0005\u0010_\u001c?E\u0008\u0016U\u0018?B=\u0004\u000e\u0008'o<\u001ba\u0019>&\u0005\u0000U\u001c4I\u0008\u0018\u007f\"\u000cy\u0018{\u0001\u0006\u0018_\u0002,Y8\r\u0010s>\u000en\u00042;tl2#\t\u000c\u0004{>\u001fc\u0015)ti)\na\t6u(\u0012N\u001f7;h\u0007\u0000R\u001e$X7\u0013\u0008\u0016U\u0018?B=\u0004\u0006\u00052h-\u0006h\u0004'\u007f-\u0007\u0005=t(\u000eu\r\u0004{>\u001fc\u0015)t|>\n`\u0015\u0012;j)\u0005d\u001e<zn%\u001fa\u0015u3h%\u000f\u0006\u0015B\u00058R(\u00089{8\u000e\u007f\u0019:8\u0004\u0003{ \u0007\u0007;j)\u0005d\u001e<\u000c\u0017{\"\u0005b\u0004{&\u007f-\u000f-\u0004?s\"\u000f\u0004?s\"\u000f\u0006\u0015B\u00058R*\u00047c-\u0005\u000b;j)\u0005d\u001e<zp<\u000c\u0005\u0000U\u001c4U\u0005\u0010_\u001c?E\u0005\u0000U\u001c4W\u00089{8\u000e\u007f\u0019:8\u0005\u001aS\u000f#H\t6u(\u0012N\u001f7;h\u0008\u001b\\\n8H$\u0004\u000c\u0005\u001aS\u000f#H\u0008\u001b\\\n8H$\u0004\u000c\u0008\u001b\\\n8H$\u0004\u000c\u0005\u0000U\u001c4X\u0005\u0015T\u000b'H\u000b\u0010\u007f?\u0008\u007f\u0019+ s#\u0005\u0006\u0018_\u0002,Y8\u0008\u0004u?\u0002y\u00194:\u00077u-\u001fd\u001e<\u0007\u001bj)\u0005d\u001e<\u0006\u0015B\u00058R*\u0008\u0017\u007f\"\u001fh\u0002{\r\u0006\u0000U\u001c4C*\u0010\u0004{>\u001fc\u0015)tw-\u001fh\u000225v\u0008$u?\u0002y\u00194:\u0008\u0018\u007f\"\u000cy\u0018{\u0002\u0008\u0016U\u0018?B=\u0004\u000c\u000b\u0017{\"\u0005b\u0004{'\u007f8K\u0004'\u007f-\u0007\u00051b8\u0019l\r\u0010s>\u000en\u00042;tl1#\t\u0006$u%\u0005y\u0003\u0005\u0000U\u001c4[\r\u0010s>\u000en\u00042;tl3#\u0008\u0006 {>\u000ch\u0004\u0005:s/\u0003h\u0007\u0017u!\u0006h\u001e/\u0004\u001cU\u0000.\r;j)\u0005d\u001e<zn%\u001fa\u0015\u00061b<\u0004\u007f\u0004\u000e\u0004{>\u001fc\u0015)t|%\u0005d\u00033\u0002\u0006J\u0005\u0000U\u001c4T\u0004:{!\u000e\u00086u(\u0012Y\t+1\u00086u(\u0012Y\t+1\u0005\u0000U\u001c4T\u0008\u0019{8\u000e\u007f\u0019:8\u0008\u0010S\u001f?L>\u0018\u0011\r\u0010s>\u000en\u00042;tl3#\n\u0012;j)\u0005d\u001e<zn%\u001fa\u0015u<u \u000e\u0008\u001b\\\n8H$\u0004\r\u0007\u0000R\u001e$X7\u0013\u0006\u0015B\u00058R)\u0004\u0013H\u0005/\u0004\u001cU\u0000.\u0007\u0017\u007f%\u0007d\u001e<\u00062s\"\u0002~\u0018";
      int encodedLength = ";j)\u0005d\u001e<zu9\u001fa\u0019514?\u001ft\u001c>zr#\u001dh\u0002>0\u0008\u0007o<\u001ba\u0019>&\r\u0010s>\u000en\u00042;tl1#\n\u0005\u0010_\u001c?E\u0004\u0016U\u00082\u0006\u0015B\u00058R)\u001a;j)\u0005d\u001e<zu9\u001fa\u0019514?\u001ft\u001c>zx-\u0018h\u00062s\"\u0002~\u0018\u000f\u0004{>\u001fc\u0015)ty#\ny\u001953\u0008\u0016U\u0018?B=\u0004\u0002\u0015n:>\u000el\u0014v;t \u0012-\u0000);j)\u0019y\t{\u0005\u0010_\u001c?E\u0008\u0016U\u0018?B=\u0004\u000e\u0008'o<\u001ba\u0019>&\u0005\u0000U\u001c4I\u0008\u0018\u007f\"\u000cy\u0018{\u0001\u0006\u0018_\u0002,Y8\r\u0010s>\u000en\u00042;tl2#\t\u000c\u0004{>\u001fc\u0015)ti)\na\t6u(\u0012N\u001f7;h\u0007\u0000R\u001e$X7\u0013\u0008\u0016U\u0018?B=\u0004\u0006\u00052h-\u0006h\u0004'\u007f-\u0007\u0005=t(\u000eu\r\u0004{>\u001fc\u0015)t|>\n`\u0015\u0012;j)\u0005d\u001e<zn%\u001fa\u0015u3h%\u000f\u0006\u0015B\u00058R(\u00089{8\u000e\u007f\u0019:8\u0004\u0003{ \u0007\u0007;j)\u0005d\u001e<\u000c\u0017{\"\u0005b\u0004{&\u007f-\u000f-\u0004?s\"\u000f\u0004?s\"\u000f\u0006\u0015B\u00058R*\u00047c-\u0005\u000b;j)\u0005d\u001e<zp<\u000c\u0005\u0000U\u001c4U\u0005\u0010_\u001c?E\u0005\u0000U\u001c4W\u00089{8\u000e\u007f\u0019:8\u0005\u001aS\u000f#H\t6u(\u0012N\u001f7;h\u0008\u001b\\\n8H$\u0004\u000c\u0005\u001aS\u000f#H\u0008\u001b\\\n8H$\u0004\u000c\u0008\u001b\\\n8H$\u0004\u000c\u0005\u0000U\u001c4X\u0005\u0015T\u000b'H\u000b\u0010\u007f?\u0008\u007f\u0019+ s#\u0005\u0006\u0018_\u0002,Y8\u0008\u0004u?\u0002y\u00194:\u00077u-\u001fd\u001e<\u0007\u001bj)\u0005d\u001e<\u0006\u0015B\u00058R*\u0008\u0017\u007f\"\u001fh\u0002{\r\u0006\u0000U\u001c4C*\u0010\u0004{>\u001fc\u0015)tw-\u001fh\u000225v\u0008$u?\u0002y\u00194:\u0008\u0018\u007f\"\u000cy\u0018{\u0002\u0008\u0016U\u0018?B=\u0004\u000c\u000b\u0017{\"\u0005b\u0004{'\u007f8K\u0004'\u007f-\u0007\u00051b8\u0019l\r\u0010s>\u000en\u00042;tl1#\t\u0006$u%\u0005y\u0003\u0005\u0000U\u001c4[\r\u0010s>\u000en\u00042;tl3#\u0008\u0006 {>\u000ch\u0004\u0005:s/\u0003h\u0007\u0017u!\u0006h\u001e/\u0004\u001cU\u0000.\r;j)\u0005d\u001e<zn%\u001fa\u0015\u00061b<\u0004\u007f\u0004\u000e\u0004{>\u001fc\u0015)t|%\u0005d\u00033\u0002\u0006J\u0005\u0000U\u001c4T\u0004:{!\u000e\u00086u(\u0012Y\t+1\u00086u(\u0012Y\t+1\u0005\u0000U\u001c4T\u0008\u0019{8\u000e\u007f\u0019:8\u0008\u0010S\u001f?L>\u0018\u0011\r\u0010s>\u000en\u00042;tl3#\n\u0012;j)\u0005d\u001e<zn%\u001fa\u0015u<u \u000e\u0008\u001b\\\n8H$\u0004\r\u0007\u0000R\u001e$X7\u0013\u0006\u0015B\u00058R)\u0004\u0013H\u0005/\u0004\u001cU\u0000.\u0007\u0017\u007f%\u0007d\u001e<\u00062s\"\u0002~\u0018".length();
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
            encoded = ":{\"\u0007Y;cQ*Pr\u0010J5pQ-[g:'wU3R|\u007f&\u0005\\&cH&\tX;f\\cJlj1\u0006[\u000cKv\u001cf\u000bX;f\\c]zv;wW\u0008U\u0012Dv\u0006jJC\u0008i!rU/Wph\u0004Y;f@\u0008X\u001bVq\u000csJ^\u0008Y1lQ&L5B\u0002H\u0004\u0005|&cH&\u0007u$gK*Pr\u0005N\u001bRz\u001b\u0008^\u001dQq\u0002pV_\u001cu$gK*Pr4;wQ/W{\u007fzqQ:Rp4:mW._y\r^=p@ J|u:\"\u007fmF\u0004I1cI\u0007y;cQ*Pr\u0008U\u0012Dv\u0006jJC\u0008U\u0012Dv\u0006jJC\u0005[\u001aEi\u0006\u0004I=x@\u0007l5pL\"Pa\u0013u$gK*Pr4 kQ/[;t=aM&\u0008X\u001bVq\u000csJO\u0007~1dD6Ra\r^=p@ J|u:\"|mD\u0006N\u001bRz\rg\r^=p@ J|u:\"}mG\u0006\\=lL0V\u0005N\u001bRz\u0019\tX\u001bVq\u000csJT\u000e\r^=p@ J|u:\"|mF\tX\u001bVq\u000csJT\u000c\u0006j;kK7M\u0005T;v@0\u0007l5pL\"Pa\u000546cF(\u0006N\u001bRz\rf\u0008U\u0012Dv\u0006jJB\u0008Y1lQ&L5@\u001bY5lK,J5h1cAcJ}\u007ftdD [5s9cB&\u001e\u0007N\u001cPj\u0016y]\tX\u001bVq\u000csJT\r\u0013 twK(Pzm:\"U1Qe\u007f&v\\c\u0005N\u001bRz\u0011\u0004]\u0006Ka\u001eu$gK*Pr4;wQ/W{\u007fzqQ:Rp4'gI&]a\u007f0\u0008X\u001bVq\u000csJC\u0005\\8mJ1";
            encodedLength = ":{\"\u0007Y;cQ*Pr\u0010J5pQ-[g:'wU3R|\u007f&\u0005\\&cH&\tX;f\\cJlj1\u0006[\u000cKv\u001cf\u000bX;f\\c]zv;wW\u0008U\u0012Dv\u0006jJC\u0008i!rU/Wph\u0004Y;f@\u0008X\u001bVq\u000csJ^\u0008Y1lQ&L5B\u0002H\u0004\u0005|&cH&\u0007u$gK*Pr\u0005N\u001bRz\u001b\u0008^\u001dQq\u0002pV_\u001cu$gK*Pr4;wQ/W{\u007fzqQ:Rp4:mW._y\r^=p@ J|u:\"\u007fmF\u0004I1cI\u0007y;cQ*Pr\u0008U\u0012Dv\u0006jJC\u0008U\u0012Dv\u0006jJC\u0005[\u001aEi\u0006\u0004I=x@\u0007l5pL\"Pa\u0013u$gK*Pr4 kQ/[;t=aM&\u0008X\u001bVq\u000csJO\u0007~1dD6Ra\r^=p@ J|u:\"|mD\u0006N\u001bRz\rg\r^=p@ J|u:\"}mG\u0006\\=lL0V\u0005N\u001bRz\u0019\tX\u001bVq\u000csJT\u000e\r^=p@ J|u:\"|mF\tX\u001bVq\u000csJT\u000c\u0006j;kK7M\u0005T;v@0\u0007l5pL\"Pa\u000546cF(\u0006N\u001bRz\rf\u0008U\u0012Dv\u0006jJB\u0008Y1lQ&L5@\u001bY5lK,J5h1cAcJ}\u007ftdD [5s9cB&\u001e\u0007N\u001cPj\u0016y]\tX\u001bVq\u000csJT\r\u0013 twK(Pzm:\"U1Qe\u007f&v\\c\u0005N\u001bRz\u0011\u0004]\u0006Ka\u001eu$gK*Pr4;wQ/W{\u007fzqQ:Rp4'gI&]a\u007f0\u0008X\u001bVq\u000csJC\u0005\\8mJ1".length();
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
