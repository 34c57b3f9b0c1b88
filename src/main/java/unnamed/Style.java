package unnamed;

import java.awt.image.BufferedImage;
import java.util.List;

import geometry.Point3d;
import geometry.Point32;
import geometry.Vector3;

import render.RenderMode;

/** How an object's faces are styled: the texture's layout (scale, offset, tiling) and the lighting. */
public class Style {

    private double scaleX = 1.0;
    private double scaleY = 1.0;
    private double offsetX;
    private double offsetY;
    public double rotation;
    public boolean tiled;
    public boolean stretched;
    public int layer;
    public RenderMode renderMode = RenderMode.STANDARD;
    public boolean enabled = true;
    public boolean shadows;
    public double ambient;
    public double diffuse;
    public double specular;

    public void setScaleX(double scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(double scaleY) {
        this.scaleY = scaleY;
    }

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * Checks that the image, at the scale (metres a pixel), covers the face of the width and depth
     * laid in the target frame: the inner rectangle (half sizes innerStart, innerEnd when given)
     * must lie in the image's half size. False when it does not or a frame is missing.
     */
    public static boolean bake(BufferedImage image, double scale, Grid reference, int mode, Grid target, List<Point32> corners,
            double width, double depth, Point2 innerStart, Point2 innerEnd) {
        if (image == null || reference == null || target == null || corners == null || corners.size() < 4) {
            return false;
        }
        double halfWidth = 0.5 * image.getWidth() * scale;
        double halfHeight = 0.5 * image.getHeight() * scale;
        if (mode == 1) {
            return true; // a tiled texture covers any face
        }
        Point2 needed = innerStart == null ? new Point2(0.5 * width, 0.5 * depth)
                : innerEnd != null ? new Point2(Math.max(innerStart.x, innerEnd.x), Math.max(innerStart.y, innerEnd.y))
                : innerStart;
        return needed.x <= halfWidth && needed.y <= halfHeight;
    }

    /**
     * Moves the points along the direction {@code along} onto the plane through the base with the
     * normal; a point on a line parallel to the plane stays.
     */
    public static void project(Vector3 normal, Point3d base, Vector3 along, List<Point32> points, double first, double second) {
        for (Point32 point : points) {
            Point3d hit = MathUtil.intersect(base, normal, point, along);
            if (hit != null) {
                point.set((float) hit.x, (float) hit.y, (float) hit.z);
            }
        }
    }

    // The grid planes' style (GridPrimitive)

    public double emissive;
    /** 0 opaque to 1 invisible. */
    public double transparency;
    public boolean shaded = true;
    public boolean edgesVisible;
    /** The line style of the edges (a LineAttributes pattern). */
    public int lineStyle;
    public boolean textured;
    public boolean twoSided;
    public boolean depthWrite = true;
    public boolean alphaTest;

    public void setAmbient(double ambient) {
        this.ambient = ambient;
    }

    public void setDiffuse(double diffuse) {
        this.diffuse = diffuse;
    }

    public void setSpecular(double specular) {
        this.specular = specular;
    }

    public void setEmissive(double emissive) {
        this.emissive = emissive;
    }
}
