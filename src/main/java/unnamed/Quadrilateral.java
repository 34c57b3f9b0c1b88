package unnamed;

import unnamed.Point2;
import geometry.Point32;
import geometry.Point3d;
import geometry.Transform;
import geometry.Vector3;
import geometry.Vector32;

import annotations.NonNull;
import annotations.NotNull;

import render.RenderMode;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import javax.imageio.ImageIO;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class Quadrilateral extends ModelNode {

   public static final  int        TYPE_ID          = 3501;
   private static final float      DEFAULT_RATIO    = 0.15F;
   private              boolean    isClosed         = true;
   private              int        thickness        = 1;
   private              List<Point32> lowerPoints    = new ArrayList<Point32>();
   private              List<Point32> upperPoints    = new ArrayList<Point32>();
   private              List<Point32> basePoints     = null;
   private              Bounds2    surface;
   private              String     fallbackName    = null;
   private              double     angle1           = 0.0;
   private              double     angle2          = 0.0;
   private              List<Point3d>   rawPoints        = null;
   private              Grid       frame           = null;
   private static final String[]   db;

   // decodes the encrypted string table
   static {
      String[] decoded = new String[119];
      int count = 0;
      String data = "QZ6\u0003\u000b\u0015nK\u0007qS7\u0004\u000b\u0003n\u0006zZ1\u0010\u0006\u0013\u0005bS9\u0003\u000b\u0018Q^6\u0019\u0001\u0013n`Z9\u0013N\u0017<}O=\u0005\u001a\u001en}Yx\u0004AV\"\u0012\u0005uM7\u0002\u001e\u0019cJ9\u0013\u001c\u000e\"sK=\u0005\u000f\u000b`vZ+\u0014\u001c\u000e>fV7\u0019\u0008QZ6\u0003\u000b\u0015nH\nbS9\u0003\u000bI+vX=\u0007QP9\u0003\u0007\t)\u0006TV \u001e\u0000\u0000\tfW1\u0014\u0005\t+aL\nbS9\u0003\u000bI\"}^<\u0005UM9\u001e\u0000\u0008_^,\u0012\u001c\u000e/~\u001fcJ9\u0013\u001c\u000e\"sK=\u0005\u000f\u000b`b^6\u0012\u0002I*wL;\u0005\u0007\u0017:{P6\u0005\\P,\u0012\u001d\rbS9\u0003\u000bI-}^,\u001e\u0000\u0000\u000ebS9\u0003\u000bI=gO(\u001b\u0007\u0002<\u000bAJ:\u0014\u000f\u0013+uP*\u000e\u0005VZ(\u0003\u0006\u0005b^6\u0012\u0002\u000cb^6\u0012\u0002I({Q1\u0004\u0006\u0004uM9\u000e\u0008q^,\u0012\t\u0008<k\u0004fF(\u0012\u0006qS7\u0004\u000b\u0003\u0007qZ1\u001b\u0007\t)\u0008H\u001f9\u000f\u0007\u0014nH\u0005B^6\u0012\u0002\u0005EV<\u0003\u0006\u0005aK!\u001b\u000b\u0007fZ \u0003\u001b\u0015+\u0008H\u001f9\u000f\u0007\u0014nJ\u000cbS9\u0003\u000bI({G1\u0019\t\u000bb^6\u0012\u0002I-}S7\u0005\u0004^P9\u0013\tfW1\u0014\u0005\t+aL\u00012\u0007SM,\u001e\r\u000b+\u0005eW1\u0003\u000b\u0008AJ(\u0007\u0002\u000e+`\u0008AJ(\u0007\u0002\u000e+`\u000eb^6\u0012\u0002I=gO(\u001b\u0007\u0002<\u0004qF9\u0019\u0005~^!\u0012\u001c\u0006ZZ1\u0010\u0006\u0013\u0005BS9\u0003\u000b\u000bb^6\u0012\u0002I }K=\u0004\u000baJ:\u0014\u000f\u0013+uP*\u000e\u0006EZ1\u0010\u0006\u0013\rcJ9\u0013\u001c\u000e\"sK=\u0005\u000f\u000b\u0007qP*\u0019\u000b\u0015=\u0005\\P,\u0012\u001d\u0008Q^,\u0012\t\u0008<k\u000cbS9\u0003\u000bI({Q1\u0004\u0006\u0005eV<\u0003\u0006\rb^6\u0012\u0002I/`K1\u0014\u0002\u0002\u0011b^6\u0012\u0002I9wV?\u001f\u001aI/`Z9\u0017Q^6\u0019\u0001\u0013naZ,W\u001e\u0015!bZ*\u0003\u0017G!t\u001f\u0007VZ6\u0004\u0007\u00137\u0004W[?\u0012\u0003`Z<\u0005tS7\u0018\u001c";
      int dataLength = data.length();
      int chunkLength = 8;
      int position = -1;
      int key = 38;
      boolean lastPart = false;
      while (true) {
         position++;
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 52;
                  break;
               case 1:
                  mask = 25;
                  break;
               case 2:
                  mask = 126;
                  break;
               case 3:
                  mask = 81;
                  break;
               case 4:
                  mask = 72;
                  break;
               case 5:
                  mask = 65;
                  break;
               default:
                  mask = 104;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         position += chunkLength;
         if (position < dataLength) {
            chunkLength = data.charAt(position);
            continue;
         }
         if (lastPart) {
            break;
         }
         data = "?0Xwo}\u0000\u000e4W} }E\u0004%Cke)\u0006\u001f=Yjem\u0008\u00110B|r`A\u0010\u0007=#BpceE\u0005,#_ze\n\u00089_zkgE\u000f\"\u0016\u000b\u000c=Wme'C\u0013=Yk\u000b\u000c=Wme'G\u000e0_w\u001f\r$W}r`L\u001d%Skae\u000e\u000c=Wme'D\u0019\"UkiyT\u0015>X\u0008$qWaiz\u0000%\u0006\u00144_~h}\u0008\u000f%WwdhR\u0018\u0006?>Zvu{\u0006:8Xpsa\u0004\u000b0Zu\u0008%qWaiz\u0000&\u0005\u000b8Rmh\u0004\u00118X9\u0004\u00120[|\u000c\u000c=Wme'W\u00198Qqt\u0006\u000c>_wtz\u0008$qWaiz\u0000$\u0006?>Zvu{\u000c\u00110XlfhC\u0008$D|r\u0006\u000c>_wtz\u00081>Cwt`N\u001b\u0005\u000c0X|l\u000b\u000c=Wme'P\u000e8U|\u0008&qWaiz\u0000%\u000c\u000c0X|l'W\u00198Qqt\u0007\u001f>Dwe{S\u0006+4_~h}\u0002Fq\u0006\u001f$Emod\u0002Fq\u000420[|\u000e\u000c0X|l'M\u0013$XmigG\r\u000c=Wme'D\u0019?Eptp\u000b\u000c0X|l'P\u000e8U|\u0006:8Xpsa\u0005,#_ze\u000f\u000c=Wme'S\t!Fvr}E\u0018\u0005\u000c0X|l\u0008%qWaiz\u0000%\r\u000c=Wme'A\u000e%_zll\u000b\u000c=Wme'N\u0013%Sj\u0005\u0011>R|l\u0008%qWaiz\u0000$\u0008$qWaiz\u0000&\u0004\u00120[|\u000f\u000c=Wme'S\t!Fvr}E\u0018\u000b=#Sx ~E\u00156^m\u0006\u0013#Wwgl\u0008?4Xme{\u0000$";
         dataLength = data.length();
         chunkLength = 20;
         position = -1;
         key = 72;
         lastPart = true;
      }
      db = decoded;
   }

   public Quadrilateral() {}

   public Quadrilateral(AppContext4 obj, AppContext proc) {
      super(obj, proc);
   }

   @Override
   public void init(AppContext4 obj, AppContext proc) {
      super.init(obj, proc);
   }

   @Override
   public void refresh(LogCategory dz) {
      super.refresh(dz);
      if (attributes == null) {
         return;
      }
      String s = (String) attributes.get(db[83]);
      if ((getName() == null) || getName().isEmpty()) {
         setName(s, false);
      }
      fallbackName = s;
      if (baseGrid != null) {
         basePoints = baseGrid.rectangle(0, 0, 0, sizeX, sizeY);
         surface = new PlaneBounds(basePoints.get(0), basePoints.get(1), basePoints.get(2));
      }
   }

   @Override
   public void resetGeometry() {
      super.resetGeometry();
      angle1 = angle2 = 0;
      rawPoints = null;
      frame = null;
      if (!hasParameters()) {
         return;
      }
      String pipe = (String) parameters.get(db[53]);
      rawPoints = new ArrayList<Point3d>();
      String[] vals = pipe.trim().split(" ");
      int index = 0;
      rawPoints.add(new Point3d(-Double.parseDouble(vals[index].trim()), Double.parseDouble(vals[index + 2].trim()), Double.parseDouble(vals[index + 1].trim())));
      index += 3;
      rawPoints.add(new Point3d(-Double.parseDouble(vals[index].trim()), Double.parseDouble(vals[index + 2].trim()), Double.parseDouble(vals[index + 1].trim())));
      index += 3;
      rawPoints.add(new Point3d(-Double.parseDouble(vals[index].trim()), Double.parseDouble(vals[index + 2].trim()), Double.parseDouble(vals[index + 1].trim())));
      index += 3;
      rawPoints.add(new Point3d(-Double.parseDouble(vals[index].trim()), Double.parseDouble(vals[index + 2].trim()), Double.parseDouble(vals[index + 1].trim())));
      index += 3;
      angle1 = MathUtil.distance(rawPoints.get(0), rawPoints.get(1));
      angle2 = MathUtil.distance(rawPoints.get(1), rawPoints.get(2));
      frame = new Grid();
      Vector3 slope1 = new Vector3(rawPoints.get(1).x - rawPoints.get(0).x, rawPoints.get(1).y - rawPoints.get(0).y, rawPoints.get(1).z - rawPoints.get(0).z);
      slope1.normalize();
      Vector3 slope2 = new Vector3(rawPoints.get(2).x - rawPoints.get(1).x, rawPoints.get(2).y - rawPoints.get(1).y, rawPoints.get(2).z - rawPoints.get(1).z);
      slope2.normalize();
      Vector3 normSlope = Dynamics.cross(slope1, slope2);
      Vector3 slope3 = Dynamics.cross(normSlope, slope1);
      frame.orient(slope1, slope3, false, false);
      frame.setOrigin((Tuple3d) MathUtil.midpoint(new Point3d(rawPoints.get(0)), new Point3d(rawPoints.get(2))));
   }

   @Override
   public DataMap createDrawData() {
      DataMap data = new DataMap();
      fillDrawData(data, -1, getType(), baseGrid, sizeX, sizeY, localGrid, getConverter());
      if (localGrid != null) {
         localGrid.getXAxis();
         localGrid.getYAxis();
         Vector3 right = localGrid.toVector(sizeX, 0, 0);
         Vector3 up = localGrid.toVector(0, sizeY, 0);
         double xside = baseGrid.measure(right.x, right.y, right.z);
         double yside = baseGrid.measure(up.x, up.y, up.z);
         data.put(Keys.create(db[81], -1, -1, false, false, false, false, false), xside);
         data.put(Keys.create(db[75], -1, -1, false, false, false, false, false), yside);
      }
      if (db[91].equals(getType())) {
         ModelNode node = Globals.findSupport(this);
         if ((node != null) && (node instanceof Quadrilateral) && (db[3].equals(node.getType()))) {
            Quadrilateral other = (Quadrilateral) node;
            DataMap cuts = CutBuilder.build(baseGrid, other.getAnchorGrid(), localGrid, other.getFrame(1), sizeX, sizeY, other.getSizeX(), other.getSizeY(), getConverter());
            if (cuts != null) {
               data.putAll(cuts);
            }
         }
      }
      return data;
   }

   @Override
   public int getValidity() {
      if (!isLinked()) {
         if (getLinkMode() == 0) {
            return 1;
         }
         return -1;
      }
      if (!FitChecker.fits(sizeX, sizeY, angle1, angle2, Globals.fitTolerance, null)) {
         return 0;
      }
      return 1;
   }

   @Override
   public void layoutPoints(Grid sys, double stepL, double stepC) {
      if (basePoints.size() != 4) {
         return;
      }
      double width = getSizeX();
      double depth = getSizeY();
      List<Point32> base = sys.rectangle(0, 0, 0, width, depth);
      double bestc = Double.POSITIVE_INFINITY;
      int offset = 0;

      if (width == depth) {
         double[] costs = new double[4];
         for (int i = 0; i < 4; i++) {
            costs[i] = 0.0;
            for (int j = 0; j < 4; j++) {
               double local = MathUtil.distance(base.get((j + i) % 4), basePoints.get(j));
               costs[i] += local * local;
            }
            costs[i] /= 4.0;
         }
         bestc = costs[0];
         for (int i = 0; i < 4; i++) {
            if (costs[i] < bestc) {
               bestc = costs[i];
               offset = i;
            }
         }
      }
      else {
         double[] costs = new double[2];
         costs[0] = 0.0;
         costs[1] = 0.0;
         for (int i = 0; i < 2; i++) {
            costs[i] = 0.0;
            for (int j = 0; j < 4; j++) {
               double local = MathUtil.distance(base.get((j + 2 * i) % 4), basePoints.get(j));
               costs[i] += local * local;
            }
            costs[i] /= 4.0;
         }
         if (costs[1] < costs[0]) {
            offset = 2;
         }
      }

      points = new ArrayList<Point32>();
      for (int j = 0; j < 4; j++) {
         points.add(base.get((j + offset) % 4));
      }
      thickness = 1;
      updateShape();
      savedState = state;
      fitted = true;
      setModified(true);
   }

   @Override
   public List<Point32> getBasePoints() {
      return basePoints;
   }

   @Override
   public List<Point32> getPoints() {
      return points;
   }

   @Override
   public boolean canEdit(SceneOverlay ov, Filter pm) {
      if (isLocked()) {
         return false;
      }
      return true;
   }

   @Override
   public boolean dragTo(SceneOverlay ov, Filter pm, ToolHint tr, int x, int y, Point3d base, boolean test, GeoPosition gp) {
      EditFlags dc = new EditFlags(pm);
      int b = dc.mode;
      Grid sys = this.localGrid;
      if (dc.isActive()) {
         sys = dc.gridFor(this);
      }
      DragConverter conv = new DragConverter(pm, new Point2(x, y), new Point2(tr.pressX, tr.pressY), getConverter());
      base = conv.getStart();
      Point3d loc = conv.getEnd();
      boolean result = false;
      List<Point32> currentPoints = this.points;
      if ((ov != null ? ov.getSelection() : null) == null) {
         return result;
      }

      Point3d origin = sys.toLocal(base);
      Point3d delta = sys.toLocal(loc);
      sys.toVector(delta.x - origin.x, delta.y - origin.y, 0);
      switch (b) {
         case 2:
            result = placeDrag(ov, sys, base, loc, false);
            break;
         default:
            boolean localG = (ov.options != null ? ov.options.snap : false);
            result = placeDrag(ov, sys, base, loc, localG);
            break;
      }
      if (result) {
         saveUndo();
         invalidate();
         updateShape();
      }
      return result;
   }

   @Override
   public void updateShape() {
      super.updateShape();
      lowerPoints.clear();
      upperPoints.clear();
      localGrid = null;
      double bd = getOffsetUnit();
      if ((points != null) && (points.size() > 3)) {
         List<Point32> triangle = new ArrayList<>();
         triangle.add(getPoint(0));
         triangle.add(getPoint(1));
         triangle.add(getPoint(2));
         Vector3 normal = PlaneFit.fit(triangle, 0.0, false).normal;
         Vector32 head = null;
         if (normal != null) {
            head = new Vector32(normal);
         }
         if (Dynamics.dot(head, baseGrid.getZAxis()) < 0) {
            head.negate();
         }
         Vector32 side = MathUtil.direction(getPoint(0), getPoint(1));
         Vector32 up = MathUtil.direction(getPoint(1), getPoint(2));
         double offset = bd * thickness;
         for (int n = 0; n < 4; n++) {
            lowerPoints.add(new Point32((float) (getPoint(n).x - offset * head.x), (float) (getPoint(n).y - offset * head.y), (float) (getPoint(n).z - offset * head.z)));
         }
         for (int n = 0; n < 4; n++) {
            upperPoints.add(new Point32(getPoint(n).x, getPoint(n).y, getPoint(n).z));
         }
         localGrid = null;
         if ((side != null) && (up != null)) {
            Vector32 alongWall = baseGrid.getXAxis();
            Vector32 alongHeight = baseGrid.getYAxis();
            if ((Dynamics.dot(side, alongWall) < 0) || (Dynamics.dot(up, alongHeight) < 0)) {
               side.negate();
               up.negate();
            }
            localGrid = new Grid();
            localGrid.orient(side, up, false, false);
            localGrid.setOrigin((Tuple3f) MathUtil.midpoint(getPoint(0), getPoint(2)));
         }

         double xmin = Double.POSITIVE_INFINITY;
         double ymin = Double.POSITIVE_INFINITY;
         double zmin = Double.POSITIVE_INFINITY;
         double xmax = Double.NEGATIVE_INFINITY;
         double ymax = Double.NEGATIVE_INFINITY;
         double zmax = Double.NEGATIVE_INFINITY;

         for (Point32 point : points) {
            Point32 localPoint = localGrid.toLocalPoint(point);
            if (localPoint.x < xmin) {
               xmin = localPoint.x;
            }
            if (localPoint.y < ymin) {
               ymin = localPoint.y;
            }
            if (localPoint.z < zmin) {
               zmin = localPoint.z;
            }
            if (localPoint.x > xmax) {
               xmax = localPoint.x;
            }
            if (localPoint.y > ymax) {
               ymax = localPoint.y;
            }
            if (localPoint.z > zmax) {
               zmax = localPoint.z;
            }
         }

         pickRadius = DEFAULT_RATIO * (float) Math.max(xmax - xmin, Math.max(ymax - ymin, zmax - zmin));
         updateBounds();
      }
   }

   @Override
   public void addToScene(BranchGroup bg, Filter pm, ViewContext rm) {
      boolean inset = Globals.showGuides;
      renderShape(bg, pm, inset, true, true, true, false, false, true);
      addSelection(bg, pm);
   }

   private boolean renderShape(BranchGroup root, Filter pm, boolean inset, boolean soft, boolean recent, boolean allowTesting, boolean hover, boolean minimal, boolean refresh) {

      boolean onSurface = hover ? false : isSelected();
      boolean alpha = hover ? false : isHighlighted();
      String texture = minimal || (pm == null) ? "" : textureFor(pm.getViewMode());
      return buildGeometry(root, baseGrid, localGrid, sizeX, sizeY, sizeZ, sizeX, sizeY, sizeZ, pm, inset, soft, recent, allowTesting, getAppearance(), texture, refresh, onSurface, alpha,
               getFace(true), getLayer(), getSelectedVertex(), getType(), thickness);
   }

   @Override
   public void renderOverlay(BranchGroup bg, Filter pm, int mode, int decorations) {
      super.renderOverlay(bg, pm, mode, decorations);
      if (pm == null) {
         return;
      }
      String outsideColor = db[41];
      if (getFace(true) == 1) {
         outsideColor = db[117];
      }
      boolean onSurface = isSelected();
      boolean alpha = isHighlighted();
      String texture = textureFor(pm.getViewMode());
      OutlineBuilder.add(bg, points, getLayer(), outsideColor, true, false, 0, false, pm, onSurface, alpha, texture);

      if ((basePoints != null) && Globals.showGuides) {
         String layerColor = db[24];
         boolean displayName = false;
         if (onSurface || alpha) {
            layerColor = db[45];
            displayName = true;
         }
         OutlineBuilder.add(bg, basePoints, getLayer(), layerColor, true, false, 0, displayName, pm, onSurface, alpha, texture);
         double rad = 0.3 * Math.min(getSizeX(), getSizeY());
         addAxes(bg, pm, baseGrid, rad, thickness, db[63], getLayer(), onSurface, alpha, textureFor(pm.getViewMode()));
      }

      addSelection(bg, pm);
   }

   private Point3d getCorner(int index) {
      if (localGrid == null) {
         return null;
      }
      if (index == 0) {
         return localGrid.toWorld(-0.5 * sizeX, -0.5 * sizeY, 0);
      }
      else if (index == 1) {
         return localGrid.toWorld(0.5 * sizeX, -0.5 * sizeY, 0);
      }
      else if (index == 2) {
         return localGrid.toWorld(0.5 * sizeX, 0.5 * sizeY, 0);
      }
      else if (index == 3) {
         return localGrid.toWorld(-0.5 * sizeX, 0.5 * sizeY, 0);
      }
      return null;
   }

   @Override
   public void paintSelection(Filter pm, Graphics2D g2) {
      DrawSettings gfxUtil = DrawSettings.getInstance();
      Color selectionColor = Filter.color(SelectionState.SELECTED_VERTEX, "", getLayer(), null,
                                      pm);
      SceneOverlay axis = SceneOverlay.getInstance();
      List<Point3d> corners = toDisplayPoints(points);

      if (CollectionUtils.isEmpty((Collection<?>) corners)) {
         paintSelectionLegacy(pm, g2);
         return;
      }
      if ((baseGrid == null)) {
         paintSelectionLegacy(pm, g2);
         return;
      }
      EditFlags dc = new EditFlags(pm);
      final int b = dc.mode;
      final int c = dc.subMode;
      final int crossMode = dc.crossMode;
      if (dc.isActive()) {
         int index = 0;
         for (Point3d point : corners) {
            int pw = 6;
            Composite comp = AppearanceRegistry.alphaHalf;
            if (index == getSelectedVertex()) {
               pw = 12;
               comp = AppearanceRegistry.alphaLow;
            }
            Painter.drawVertex(point, pw, pm, g2, getLayer(), selectionColor, true,
                                   true, comp);
            index++;
         }
         switch (b) {
            case 1:
               if (!axis.handlesHidden) {
                  if (db[3].equals(getType())) {
                     Painter.drawLine(corners.get(0), corners.get(1), 0.01, Color.white, pm, g2);
                  }
                  else {
                     for (int i = 0; i < corners.size(); i++) {
                        if ((i >= corners.size() - 1) && (corners.size() != 4)) {
                           continue;
                        }
                        Painter.drawLine(corners.get(i), corners.get((i + 1) % points.size()), 0.01, Color.white, pm, g2);
                     }
                  }
                  if (getHoverIndex() != -1) {
                     Painter.drawLine(getVertex(getHoverIndex()), null, gfxUtil.getMarkerSize(), getColor(SelectionState.SELECTED), pm, g2);
                  }
                  if ((baseGrid != null) && (Globals.showGuides)) {
                     for (int n=0; n<points.size(); n++) {
                        if (db[3].equals(getType())) {
                           if ((n != 0) && (n != 1)) {
                              continue;
                           }
                        }
                        Point3d low = getCorner(n);
                        Point32 up = basePoints.get(n);
                        low = baseGrid.toLocal(low);
                        low = baseGrid.toWorld(low.x,low.y, 0);
                        drawGuide(new Point32(low), up, baseGrid, pm, g2, Color.cyan);
                     }
                     if ((basePoints != null) && fitted && (points.size() > 2) && (!db[3].equals(getType()))) {
                        Point32 p2 = MathUtil.midpoint(points.get(0), points.get(2));
                        Point32 b2 = MathUtil.midpoint(basePoints.get(0), basePoints.get(2));
                        Point3d loc = baseGrid.toLocal(new Point3d(p2));
                        loc = baseGrid.toWorld(loc.x, loc.y, 0);
                        drawGuide(new Point32(loc), b2, baseGrid, pm, g2, Color.cyan);
                     }
                  }
               }
               break;
            case 2:
               if (!axis.handlesHidden) {
                  if (baseGrid != null) {
                     if (Globals.showGuides) {
                        Bounds box = Bounds.of(localGrid, baseGrid, sizeX, sizeY);
                        if (Bounds.isValid(box)) {
                           double minx = box.getMin().x;
                           double miny = box.getMin().y;
                           double minz = box.getMin().z;
                           double maxx = box.getMax().x;
                           double maxy = box.getMax().y;
                           double maxz = box.getMax().z;
                           if (db[3].equals(getType())) {
                              Point3d bottom1 = baseGrid.toWorld(minx, miny, minz);
                              Point3d top1 = baseGrid.toWorld(minx, miny, maxz);
                              drawGuide(new Point32(bottom1), new Point32(top1), baseGrid, pm, g2, Color.cyan);

                              bottom1 = baseGrid.toWorld(maxx, maxy, minz);
                              top1 = baseGrid.toWorld(maxx, maxy, maxz);
                              drawGuide(new Point32(bottom1), new Point32(top1), baseGrid, pm, g2, Color.cyan);
                           }
                           else {
                              Point3d bottom1 = baseGrid.toWorld(minx, miny, minz);
                              Point3d top1 = baseGrid.toWorld(minx, miny, maxz);
                              drawGuide(new Point32(bottom1),
                                             new Point32(top1),
                                             baseGrid, pm, g2, Color.cyan);

                              bottom1 = baseGrid.toWorld(minx, maxy, minz);
                              top1 = baseGrid.toWorld(minx, maxy, maxz);
                              drawGuide(new Point32(bottom1),
                                             new Point32(top1),
                                             baseGrid, pm, g2, Color.cyan);

                              bottom1 = baseGrid.toWorld(maxx, maxy, minz);
                              top1 = baseGrid.toWorld(maxx, maxy, maxz);
                              drawGuide(new Point32(bottom1),
                                             new Point32(top1),
                                             baseGrid, pm, g2, Color.cyan);

                              bottom1 = baseGrid.toWorld(maxx, miny, minz);
                              top1 = baseGrid.toWorld(maxx, miny, maxz);
                              drawGuide(new Point32(bottom1),
                                             new Point32(top1),
                                             baseGrid, pm, g2, Color.cyan);
                           }
                        }
                     }
                  }
               }
               break;
         }
      }
      else if (isSelected() && (getSelectionCount() > 1)) {
         for (int i = 0; i < corners.size(); i++) {
            int pw = 6;
            Composite comp = AppearanceRegistry.alphaHalf;
            if (i == getSelectedVertex()) {
               pw = 12;
               comp = AppearanceRegistry.alphaLow;
            }
            Painter.drawVertex(corners.get(i), pw, pm, g2, getLayer(), selectionColor, true,
                                   true, comp);
            if (axis.handlesHidden || ((i >= corners.size() - 1) && (corners.size() != 4))) {
               continue;
            }
            Painter.drawLine(corners.get(i), corners.get((i + 1) % points.size()), 0.01, Color.white, pm, g2);
         }
         if (!axis.handlesHidden) {
            if (getHoverIndex() != -1) {
               Painter.drawLine(getVertex(getHoverIndex()), null, gfxUtil.getMarkerSize(), getColor(SelectionState.SELECTED), pm, g2);
            }
         }
      }
      paintSelectionLegacy(pm, g2);
   }

   @Override
   @Deprecated
   public void paintRange(Filter pm, Graphics2D g2, int from, int to) {}

   @Override
   public List<String> getInfoLines() {
      List<String> result = super.getInfoLines();
      result.add(db[70] + thickness);
      result.add(db[1] + (isClosed ? "true" : "false"));
      return result;
   }

   @Override
   public void loadFromLines(List<String> lines, ProjectInfo result) {
      super.loadFromLines(lines, result);
      isClosed = true;
      for (String line : lines) {
         String[] data = line.split(db[39]);
         String key = data[0];
         String val = "";
         if (data.length == 2) {
            val = data[1];
         }
         if (key.equals(db[12])) {
            thickness = Integer.parseInt(val.trim());
         }
         else if (key.equals(db[27])) {
            if (val.trim().equals("true")) {
               isClosed = true;
            }
            else {
               isClosed = false;
            }
            isClosed = Boolean.parseBoolean(val.trim());
         }
      }
      refresh(null);
      updateShape();
      resetGeometry();
   }

   @Override
   public int getTypeId() {
      return TYPE_ID;
   }

   @Override
   public double getDistance(double a, double e, double i) {
      if (fitted) {
         return super.getDistance(a, e, i);
      }
      if ((surface == null) || (! surface.isValid())) {
         return Double.POSITIVE_INFINITY;
      }
      return surface.distance(a, e, i);
   }

   @Override
   public Bounds getBounds() {
      if (fitted && !CollectionUtils.isEmpty(points)) {
         return ShapeGroup.boundsOf(points);
      }
      return ShapeGroup.boundsOf(basePoints);
   }

   @Override
   public List<Point3d> getSamplePoints(Point3d density) {
      if (fitted) {
         return super.getSamplePoints(density);
      }
      List<Point3d> result = new ArrayList<>();
      for (Point32 pt : basePoints) {
         Point3d local = new Point3d(pt);
         result.add(local);
      }
      return result;
   }

   @Override
   public boolean intersects(Bounds box) {
      if (fitted) {
         return super.intersects(box);
      }
      if ((surface == null) || (! surface.isValid())) {
         return false;
      }
      return surface.intersects(box);
   }

   @Override
   public String getName() {
      String result;
      if (CollectionUtils.isEmpty(names)) {
         if (fallbackName != null) {
            result = fallbackName;
         }
         else {
            result = "";
         }
      }
      else {
         result = names.get(0);
      }
      return result;
   }

   @Override
   public int getMatchType() {
      int r;
      r = Keys.code(db[26]);
      r = matchLevel(r);
      if (r != 1) {
         return r;
      }
      r = Keys.code(db[25]);
      r = matchLevel(r);
      if (r != 1) {
         return r;
      }
      r = Keys.code(db[50]);
      r = matchLevel(r);
      if (r != 1) {
         return r;
      }
      r = Keys.code(db[2]);
      r = matchLevel(r);
      if (r != 1) {
         return r;
      }
      r = Keys.code(db[57]);
      r = matchLevel(r);
      if (r != 1) {
         return r;
      }
      r = Keys.code(db[38]);
      r = matchLevel(r);
      if (r != 1) {
         return r;
      }
      r = Keys.code(db[33]);
      r = matchLevel(r);
      if (r != 1) {
         return r;
      }
      r = Keys.code(db[114]);
      r = matchLevel(r);
      if (r != 1) {
         return r;
      }
      r = Keys.code(db[46]);
      r = matchLevel(r);
      if (r != 1) {
         return r;
      }
      r = Keys.code(db[66]);
      r = matchLevel(r);
      if (r != 1) {
         return r;
      }
      return 1;
   }

   @Override
   @NotNull
   public String getTitle() {
      String kind = getType();
      if (kind.equals(db[3])) {
         return db[48];
      }
      if (kind.equals(db[107])) {
         return db[30];
      }
      return super.getTitle();
   }

   @Override
   @NotNull
   public String getDescription() {
      String kind = getType();
      if (kind.equals(db[3])) {
         return Messages.format(db[73]);
      }
      if (kind.equals(db[107])) {
         return Messages.format(db[16]);
      }
      return Messages.format(db[7]);
   }

   @Override
   public DataMap createStyleData(String projectName, DataMap msg) {
      msg = super.createStyleData(projectName, msg);
      Style container = (Style) msg.get(db[32]);
      if (getType().equals(db[3])) {
         container.setScaleX(Globals.altScaleX);
         container.setScaleY(Globals.altScaleY);
         container.setOffsetX(Globals.altOffsetX);
         container.setOffsetY(Globals.altOffsetY);

         container.tiled = true;
         container.stretched = false;
         container.layer = 2;

         container.renderMode = RenderMode.STANDARD;
         container.enabled = true;
         container.shadows = hasShadows() ? Globals.altShadows : false;
         container.ambient = Globals.altAmbient;
         container.diffuse = Globals.altDiffuse;
         container.specular = Globals.altSpecular;

         return msg;
      }

      container.setOffsetX(Globals.offsetX);
      container.setOffsetY(Globals.offsetY);
      container.setScaleX(Globals.minScaleX);
      container.setScaleY(Globals.minScaleY);
      String type = (String) getAttribute(db[6]);
      if (type != null) {
         Grid local = baseGrid;
         List<ModelNode> results = Globals.findGroup(type);
         if (results != null) {
            Bounds bounds = new Bounds(local);
            boolean early = true;
            for (ModelNode neighbor : results) {
               if (!(neighbor instanceof Quadrilateral)) {
                  early = false;
                  break;
               }
               if (neighbor != this) {
                  if (!((Quadrilateral) neighbor).getAnchorGrid().isAligned(local, Globals.angleTolerance, 0.05)) {
                     early = false;
                     break;
                  }
               }
               bounds.addAll(((Quadrilateral) neighbor).getBasePoints());
            }
            if (early && bounds.hasPoints()) {
               double xISize = 2.0 * bounds.getExtentX();
               double yISize = 2.0 * bounds.getExtentY();
               container.setScaleX(Math.max(xISize / sizeX, Globals.minScaleX));
               container.setScaleY(Math.max(yISize / sizeY, Globals.minScaleY));
            }
         }
      }
      container.rotation = 0;
      container.tiled = false;
      container.stretched = true;
      container.layer = 3;
      container.renderMode = RenderMode.STANDARD;
      container.shadows = hasShadows() ? Globals.shadows : false;
      container.ambient = Globals.ambient;
      container.diffuse = Globals.diffuse;
      container.specular = Globals.specular;
      return msg;
   }

   @Override
   public boolean computeFit() {
      if (basePoints.size() != 4) {
         return false;
      }
      Grid local = getReferenceGrid();
      if (local == null) {
         return false;
      }
      double width = getSizeX();
      double depth = getSizeY();
      List<Point32> base = local.rectangle(0, 0, 0, getSizeX(), getSizeY());
      double bestc = Double.POSITIVE_INFINITY;
      int offset = 0;

      if (width == depth) {
         double[] costs = new double[4];
         for (int i = 0; i < 4; i++) {
            costs[i] = 0.0;
            for (int j = 0; j < 4; j++) {
               double local2 = MathUtil.distance(base.get((j + i) % 4), basePoints.get(j));
               costs[i] += local2 * local2;
            }
            costs[i] /= 4.0;
         }
         bestc = costs[0];
         for (int i = 0; i < 4; i++) {
            if (costs[i] < bestc) {
               bestc = costs[i];
               offset = i;
            }
         }
      }
      else {
         double[] costs = new double[2];
         costs[0] = 0.0;
         costs[1] = 0.0;
         for (int i = 0; i < 2; i++) {
            costs[i] = 0.0;
            for (int j = 0; j < 4; j++) {
               double local2 = MathUtil.distance(base.get((j + 2 * i) % 4), basePoints.get(j));
               costs[i] += local2 * local2;
            }
            costs[i] /= 4.0;
         }
         if (costs[1] < costs[0]) {
            offset = 2;
         }
      }

      points = new ArrayList<Point32>();
      for (int j = 0; j < 4; j++) {
         points.add(base.get((j + offset) % 4));
      }
      thickness = 1;
      fitted = true;
      updateShape();
      savedState = state;
      setModified(true);

      return true;
   }

   @Override
   public int pickVertex(int x, int y, Filter pm, Point3d center, double vs) {
      if (CollectionUtils.isEmpty(points)) {
         return -1;
      }
      return VertexPicker.pickVertex(x, y, toDisplayPoints(points), null, true, pm, vs);
   }

   @Override
   public int pickEdge(int x, int y, Filter pm, Point3d center, double vs) {
      if (CollectionUtils.isEmpty(points)) {
         return -1;
      }
      return VertexPicker.pickEdge(x, y, toDisplayPoints(points), null, pm, vs);
   }

   @Override
   public DataMap buildSnapData() {
      DataMap msg = super.buildSnapData();
      if (points == null) {
         return msg;
      }

      List<Point32> snapPoints = new ArrayList<>();
      for (int i = 0; i < points.size(); i++) {
         snapPoints.add(new Point32(getPoint(i)));
      }
      msg.put(db[85], snapPoints);

      return msg;
   }

   @Override
   public void transform(DataMap evt, Transform mat) {
      if ((mat == null) || (evt == null)) {
         return;
      }
      List<Point32> newPoints = (List<Point32>) evt.get(db[89]);
      if (newPoints == null) {
         return;
      }
      for (int i = 0; i < points.size(); i++) {
         Point32 p = newPoints.get(i);
         Point32 t = new Point32(p);
         mat.transform(t);
         points.get(i).set(t);
      }
      invalidate();
      updateShape();
      saveUndo();
   }

   @Override
   public boolean hasSurface() {
      if (baseGrid != null) {
         return true;
      }
      return false;
   }

   @Override
   public Grid getSurface() {
      return baseGrid;
   }

   @Override
   public void writeState(@NonNull StateWriter file) {
      super.writeState(file);
      try {
         file.getStream().writeInt(thickness);
         file.getStream().writeBoolean(isClosed);
      }
      catch (Exception ex) {
         Log.log.error(Log.stackTrace(ex));
      }
   }

   @Override
   public boolean readState(DataInputStream input, String name, String kind) {
      super.readState(input, name, kind);
      String lowerCaseName = (name != null) ? name : db[52];
      lowerCaseName = lowerCaseName.trim().toLowerCase();
      try {
         thickness = input.readInt();
         isClosed = input.readBoolean();
         refresh(null);
         updateShape();
         resetGeometry();
         return true;
      }
      catch (Exception ex) {
         Log.log.debug(Log.stackTrace(ex));
         return false;
      }
   }

   @Override
   public Map<Item3, String> getPropertyLabels() {
      Map<Item3, String> result = super.getPropertyLabels();
      result.put(Property2.CENTER_X, db[118]);
      result.put(Property2.CENTER_Y, db[0]);
      result.put(Property2.CENTER_Z, db[8]);
      result.put(Property2.DIR_X_X, db[86]);
      result.put(Property2.DIR_X_Y, db[74]);
      result.put(Property2.DIR_X_Z, db[113]);
      result.put(Property2.DIR_Y_X, db[112]);
      result.put(Property2.DIR_Y_Y, db[108]);
      result.put(Property2.DIR_Y_Z, db[80]);
      result.put(Property2.DIR_Z_X, db[34]);
      result.put(Property2.DIR_Z_Y, db[93]);
      result.put(Property2.DIR_Z_Z, db[29]);
      result.put(Property2.WIDTH, db[31]);
      result.put(Property2.DEPTH, db[21]);
      result.put(Property2.HEIGHT, db[47]);
      return result;
   }

   @Override
   public Map<Item3, String> getPropertyValues() {
      Map<Item3, String> result = super.getPropertyValues();
      Grid local = getFrame(1);
      if (local != null) {
         Point32 loc = local.getOrigin();
         Point3d local2 = getConverter().toDisplayPoint(loc, true);

         Vector32 v1 = local.getXAxis();
         Vector32 v2 = local.getYAxis();
         Vector32 v3 = local.getZAxis();

         Vector3 vec1 = getConverter().toDisplayVector(v1, true);
         Vector3 vec2 = getConverter().toDisplayVector(v2, true);
         Vector3 vec3 = getConverter().toDisplayVector(v3, true);

         ReportExporter.format(Property2.CENTER_X, local2.x, result);
         ReportExporter.format(Property2.CENTER_Y, local2.y, result);
         ReportExporter.format(Property2.CENTER_Z, local2.z, result);
         ReportExporter.format(Property2.DIR_X_X, vec1.x, result);
         ReportExporter.format(Property2.DIR_X_Y, vec1.y, result);
         ReportExporter.format(Property2.DIR_X_Z, vec1.z, result);
         ReportExporter.format(Property2.DIR_Y_X, vec2.x, result);
         ReportExporter.format(Property2.DIR_Y_Y, vec2.y, result);
         ReportExporter.format(Property2.DIR_Y_Z, vec2.z, result);
         ReportExporter.format(Property2.DIR_Z_X, vec3.x, result);
         ReportExporter.format(Property2.DIR_Z_Y, vec3.y, result);
         ReportExporter.format(Property2.DIR_Z_Z, vec3.z, result);
         ReportExporter.format(Property2.WIDTH, sizeX, result);
         ReportExporter.format(Property2.HEIGHT, sizeY, result);
         ReportExporter.format(Property2.DEPTH, depth, result);
      }

      return result;
   }

   @Override
   public boolean generate() {
      String structure = getType();
      if (db[22].equals(structure) || db[3].equals(structure)) {
         if (!canGenerate()) {
            return false;
         }
      } else {
         return false;
      }
      if (localGrid == null) {
         return false;
      }
      TextureInfo ace = getTexture();
      if (ace == null) {
         return false;
      }
      Grid local = getReferenceGrid();
      BufferedImage img = null;
      String texturePath = ace.path;
      if (texturePath != null) {
         try {
            img = ImageIO.read(new File(texturePath));
         } catch (IOException ex) {
            Log.log.error(db[65] + texturePath);
         }
      }
      if (img == null) {
         return false;
      }
      int bitSize = img.getWidth();
      double scale = ace.size / bitSize;

      boolean success = applyTexture(img, scale, local, localGrid, points, sizeX, sizeY, structure);
      if (!success) {
         return false;
      }
      if ((rawPoints != null) && (parameters != null) && (getLinkMode() == 1)) {
         Point3d base = localGrid.center();
         Vector3 v1 = localGrid.thirdAxis();
         Vector3 v2 = local.thirdAxis();
         List<Point32> output = new ArrayList<>();
         for (Point3d pt : rawPoints) {
            output.add(new Point32(pt));
         }
         Style.project(v1, base, v2, output, angle1, angle2);
         rawPoints.clear();
         for (Point32 pt : output) {
            rawPoints.add(new Point3d(pt));
         }
         double prec = 1000.0;
         String serial = "";
         for (Point3d v : rawPoints) {
            double x = Math.round(v.x * prec) / prec;
            double y = Math.round(v.y * prec) / prec;
            double z = Math.round(v.z * prec) / prec;
            String local2 = (-x) + " " + z + " " + y;
            if (serial.equals("")) {
               serial = local2;
            }
            else {
               serial = serial + " " + local2;
            }
         }
         parameters.put(db[95], serial);
         resetGeometry();
      }
      invalidate();
      updateShape();
      return true;
   }

   private static boolean applyTexture(BufferedImage img, double scale, Grid local, Grid target, List<Point32> lightPoints, double width, double depth, String structure) {
      if ((target == null) || (local == null) || (lightPoints == null) || (img == null)) {
         return false;
      }
      Point2 innerEnd = null;
      Point2 innerStart = null;
      if (db[3].equals(structure)) {
         innerStart = new Point2(0.5 * width + Globals.margin + Globals.overlap, 0.5 * depth + Globals.margin + Globals.overlap);
         innerEnd = new Point2(0.5 * width + Globals.margin, 0.5 * depth + Globals.margin);
      }
      else {
         if (width < 2.0 * Globals.inset) {
            return false;
         }
         if (depth < 2.0 * Globals.inset) {
            return false;
         }
         innerStart = new Point2(0.5 * width - Globals.inset, 0.5 * depth - Globals.inset);
         innerEnd = null;
      }
      boolean success = Style.bake(img, scale, local, Globals.textureMode, target, lightPoints, width, depth, innerStart, innerEnd);

      return success;
   }

   @Override
   @Deprecated
   public String getKind() {
      String result = getType();
      if (db[3].equals(result) && (Globals.findSupport(this) != null)) {
         result = db[106];
      }
      return result;
   }

   @Override
   public String getSizeLabel() {
      final String group = getKind();
      if (group.equals(db[3])) {
         return db[76];
      }
      if (group.equals(db[107])) {
         String result = "";
         if (sizeX == sizeY) {
            int size = (int) Math.max(sizeX * 1000, sizeY * 1000);
            return "" + size;
         }
         int size = (int) Math.min(sizeX * 1000, sizeY * 1000);
         return db[82] + size;
      }
      if (group.equals(db[115])) {
         return db[98];
      }
      return "";
   }

   @Override
   public String getOrientation() {
      Vector3 vec = getNormalVector();
      if (vec == null) {
         return "";
      }
      double epsilon = 0.9999;
      if (vec.y > epsilon) {
         return db[64];
      }
      else if (vec.y < -epsilon) {
         return db[28];
      }
      else {
         return db[79];
      }
   }

   @Override
   public Stream<Item3> streamProperties() {
      return Stream.concat(super.streamProperties(), Stream.of(Property2.values()));
   }

   @Override
   public Object getProperty(Item3 item) {
      Property2 enm = item.unwrap(Property2.class);
      if (enm == null) return super.getProperty(item);
      Log.log.error(db[4]+getClass().getSimpleName()+db[99]+item+"");
      return null;
   }

   @Override
   public boolean setProperty(Item3 item, Object value, boolean withUndo) {
      Property2 enm = item.unwrap(Property2.class);
      if (enm == null) return super.setProperty(item, value, withUndo);
      Log.log.error(db[60]+getClass().getSimpleName()+db[97]+item+"");
      return false;
   }

   @Override
   public List<Pair<String, String>> getDetails(String currentUnit) {
      List<Pair<String, String>> result = new ArrayList<>();
      result.add(new Pair<>(db[100], getLabel()));
      List<String> keys = new ArrayList<>();
      keys.add(db[88]);
      keys.add(db[111]);
      for (String key : keys) {
         String value = getValue(key);
         result.add(new Pair<>(key, value != null ? value : ""));
      }
      result.add(new Pair<>(db[55], getCategory()));
      result.add(new Pair<>(db[20], getSubcategory()));
      String area = "";
      String kind = getType();
      if (kind.equals(db[3])) {
         area = ((int) (1000.0 * sizeX)) + " x " + ((int) (1000.0 * sizeY)) + " x "
                + ((int) (1000.0 * sizeZ));
      }
      else if (kind.equals(db[107])) {
         area = ((int) (1000.0 * sizeX)) + " x " + ((int) (1000.0 * sizeY));
      }
      result.add(new Pair<>(db[5], area));

      result.add(new Pair<>(db[15], getFormatted(db[67])));
      kind = getType();
      if (kind.equals(db[107])) {
         result.add(new Pair<>(db[87], getFormatted(db[36])));
         result.add(new Pair<>(db[116], getFormatted(db[59])));
         result.add(new Pair<>(db[104], getFormatted(db[23])));
         result.add(new Pair<>(db[51], getFormatted(db[94])));
         result.add(new Pair<>(db[43], getFormatted(db[44])));
         result.add(new Pair<>(db[40], getFormatted(db[58])));
         result.add(new Pair<>(db[105], getFormatted(db[103])));
         result.add(new Pair<>(db[90], getFormatted(db[101])));
         result.add(new Pair<>(db[17], getFormatted(db[49])));
      }
      else if (kind.equals(db[3])) {
         result.add(new Pair<>(db[77], getFormatted(db[71])));
         result.add(new Pair<>(db[78], getFormatted(db[56])));
         result.add(new Pair<>(db[61], getFormatted(db[102])));
         result.add(new Pair<>(db[10], getFormatted(db[18])));
         result.add(new Pair<>(db[62], getFormatted(db[9])));
         result.add(new Pair<>(db[68], getFormatted(db[109])));
         result.add(new Pair<>(db[96], getFormatted(db[84])));
         result.add(new Pair<>(db[14], getFormatted(db[72])));
         result.add(new Pair<>(db[11], getFormatted(db[35])));
         result.add(new Pair<>(db[37], getFormatted(db[13])));
         result.add(new Pair<>(db[69], getFormatted(db[92])));
         result.add(new Pair<>(db[42], getFormatted(db[19])));
         result.add(new Pair<>(db[54], getFormatted(db[110])));
      }
      return result;
   }
}
