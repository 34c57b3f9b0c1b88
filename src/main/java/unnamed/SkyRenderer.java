package unnamed;

import imaging.DoubleImage;
import imaging.Filter;
import imaging.LoadMode;
import geometry.Point22;
import geometry.Point3d;
import geometry.Point4;
import geometry.Transform;
import geometry.Vector4;
import geometry.Vector3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Tuple3d;

public abstract class SkyRenderer {

    public static void main(String[] args) throws IOException {

        AppState[] appState = PlanElement.fetch();

        Log.log.info(strings[20]);

        String mode = strings[17];
        if (mode.equals(strings[27])) {
            BufferedImage env = ImageWriter.load(Paths.get(strings[36]).toString());

            if (env == null && appState == null) {
                return;
            }
            DoubleImage equi = DoubleImage.of(env, Filter.DEFAULT).scale(2048, false);
            ImageWriter.write(equi.toImage(), Paths.get(strings[23]).toFile(), ImageFormat.PNG);
            if (appState == null) {
                return;
            }
            // with an app state the conversion falls through to both renders
            renderPanorama();
            plotTrajectory();
        } else if (mode.equals(strings[10])) {
            renderPanorama();
            if (appState != null) {
                plotTrajectory();
            }
        } else if (mode.equals(strings[3])) {
            plotTrajectory();
        }
    }

    public static void renderPanorama() {

        AppState[] appState = PlanElement.fetch();
        final GeoPosition g = new GeoPosition(Paths.get(strings[31]), null);

        final Layer2 layer = g.getLayer();
        if (layer == null) {
            Log.log.error(strings[16] + g.getName());
            return;
        }

        final BufferedImage image = layer.load(ViewMode2.COLOR, LoadMode.PRELOAD).toBufferedImage();
        final BufferedImage overlay = layer.load(ViewMode2.OVERLAY, LoadMode.PRELOAD).toBufferedImage();

        final int slot = layer.slotCount();

        double eye = 2;
        double distance = 1.0;

        double xOffset = 0;
        double yOffset = 0;

        Transform pos = g.getTransform();
        Transform inv = new Transform(pos);
        inv.invert();

        CameraTransform cam = new CameraTransform();
        cam.setPosition((Tuple3d) g.getPosition());
        cam.lookAt(g.getTarget(), g.getUp(), false, false);

        Point3d p0 = cam.pointAt(-distance / 2 + xOffset, -distance / 2 + yOffset, eye);
        Point3d p1 = cam.pointAt(distance / 2 + xOffset, -distance / 2 + yOffset, eye);
        Point3d p2 = cam.pointAt(distance / 2 + xOffset, distance / 2 + yOffset, eye);
        Point3d p3 = cam.pointAt(-distance / 2 + xOffset, distance / 2 + yOffset, eye);

        List<Point3d> wPoints = new ArrayList<>();
        wPoints.add(p0);
        wPoints.add(p1);
        wPoints.add(p2);
        wPoints.add(p3);

        Log.log.debug(strings[26]);

        int step = 1;
        DoubleImage e = DoubleImage.of(image, Filter.DEFAULT);
        if (e == null) {
            Log.log.error(strings[22]);
            return;
        } else {
            Log.log.debug(strings[13]);
        }

        List<Point3d> batch = new ArrayList<>();
        for (Point3d point : wPoints) {
            Point3d p = new Point3d(point);
            inv.transform(p);
            batch.add(p);
        }

        List<Position2> planets = e.trace(overlay, slot, null, null, batch, step, true, strings[14], null);


        Log.log.debug(strings[28]);

        int width = image.getWidth();
        int height = image.getHeight();
        int right = 2000;
        int axis = right / 2;

        BufferedImage render = new BufferedImage(right, axis, BufferedImage.TYPE_INT_RGB);

        Vector3 vec = new Vector3();
        Point3d extend = new Point3d();
        for (int i = 0; i < right; i++) {
            for (int j = 0; j < axis; j++) {

                int xPos = (int) ((double) (right - i) * width / right);
                double yPos = (int) ((double) (axis - j) * height / axis) - height / 2.0;

                double u = 2 * Math.PI * xPos / width;
                double v0 = Math.PI * yPos / height;

                MatOps.toCartesian(u, v0, extend);

                vec.set(-extend.x, extend.z, extend.y);

                Color c = Projection2.sample(vec, overlay, slot, null);

                render.setRGB(i % right, j % axis, c.getRGB());
            }
        }

        Graphics2D g2 = render.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);


        if (planets != null) {
            for (Position2 pos2 : planets) {
                Point22 p = Projection2.project(pos2.getX(), pos2.getY(), pos2.getZ(), width, height);
                int u = (int) p.x;
                int v = (int) p.y;

                int aX = (int) ((double) u * right / width);
                int aY = (int) ((double) v * axis / height);


                java.awt.Color color = new java.awt.Color(pos2.getColor());
                int x = ColorUtil.pack(255, color.getGreen(), color.getBlue());
                render.setRGB(aX % right, aY % axis, x);
            }
        }

        g2.dispose();
        ImageWriter.save(render, strings[12], ImageFormat.JPG);

        Log.log.debug(strings[37]);
    }

    public static void plotTrajectory() {

        AppState[] appState = PlanElement.fetch();
        Transform transform, inverse;

        transform = new Transform();
        transform.setIdentity();
        Vector3 axis1 = new Vector3(0, 1, 0);
        Vector3 axis2 = new Vector3(1, 0, 0);
        Vector3 axis3 = new Vector3(0, 1, 0);
        Vector3 axis4 = new Vector3(0, 0, 1);

        double angle = 0.0 * Math.PI / 180;

        Transform rotation = MatOps.compose(axis1, angle, axis2, axis3, axis4);
        Point3d p0 = new Point3d(100.0, -10.0, 0.5);
        Point3d p1 = new Point3d(-100.0, -10.0, 0.5);

        rotation.transform(p0);
        rotation.transform(p1);

        int width = 1000, height = 500;
        inverse = new Transform(transform);
        inverse.invert();

        PropertyMap map = Projection2.trace(width, height, transform, inverse, p0, p1);

        double firstAngle = (double) map.get(strings[5]) * 180 / Math.PI;
        double secondAngle = (double) map.get(strings[33]) * 180 / Math.PI;
        final Point22[] locs = (Point22[]) map.get(strings[15]);
        Point3d point = (Point3d) map.get(strings[18]);
        List<Point22> list = (ArrayList) map.get(strings[35]);


        Point4 start = Projection2.toScreen(locs[0], width, height);

        int right = Projection2.toScreen(locs[1], width, height).x;
        int left = start.x;

        if (left < right) left += width;


        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

        g.setColor(Color.WHITE);

        if (appState != null) {
            AppState.reset(new AppState[2]);
        }
        for (int i = 0; i < list.size() - 1; i++) {

            Point22 from = list.get(i);
            Point22 to = list.get(i + 1);

            Point4 p2 = Projection2.toScreen(from, width, height);
            int p2X = p2.x;
            int p2Y = p2.y;


            Point4 p3 = Projection2.toScreen(to, width, height);
            int p3X = p3.x;
            int p3Y = p3.y;

            g.draw(new Line2D.Double(p2X - right, p2Y, p3X - right, p3Y));
        }
        g.dispose();

        ImageWriter.save(image, strings[11], ImageFormat.JPG);
        image = null;
    }

    public static void logTransformBounds() {
        Transform transform, inverse;

        transform = new Transform();
        transform.setIdentity();

        double a01 = -0.9599310885968813;

        Vector3 axis1 = new Vector3(0, 1, 0);
        Vector3 axis2 = new Vector3(1, 0, 0);
        Vector3 axis3 = new Vector3(0, 1, 0);
        Vector3 axis4 = new Vector3(0, 0, 1);
        Transform rotation = MatOps.compose(axis1, a01, axis2, axis3, axis4);

        Point3d p0 = new Point3d(-1, 0, 1);
        Point3d p1 = new Point3d(1, 0, 1);
        Point3d p2 = new Point3d(1, 1, 1);
        Point3d p3 = new Point3d(-1, 1, 1);

        rotation.transform(p0);
        rotation.transform(p1);
        rotation.transform(p2);
        rotation.transform(p3);


        List<Point3d> list = new ArrayList<>();
        list.add(p0);
        list.add(p1);
        list.add(p2);
        list.add(p3);

        int s = 10000;
        inverse = new Transform(transform);
        inverse.invert();

        Vector4 bound = Projection2.bounds(s, s / 2, transform, inverse, list);
        Log.log.debug(strings[9] + bound.x);
        Log.log.debug(strings[34] + bound.z);
        Log.log.debug(strings[2] + bound.y);
        Log.log.debug(strings[4] + bound.w);
    }

    public static void logAngles() {
        Transform transform, inverse;

        transform = new Transform();
        transform.setIdentity();
        inverse = new Transform(transform);
        inverse.invert();

        double a1 = 0.017453292519943295;
        Vector3 axis1 = new Vector3(0, 1, 0);
        Vector3 axis2 = new Vector3(1, 0, 0);
        Vector3 axis3 = new Vector3(0, 1, 0);
        Vector3 axis4 = new Vector3(0, 0, 1);
        Transform rotation = MatOps.compose(axis1, a1, axis2, axis3, axis4);

        Point3d p0 = new Point3d(-1, 1, 1);
        Point3d p1 = new Point3d(-1, -1, 1);

        rotation.transform(p0);
        AppState[] appState = PlanElement.fetch();
        rotation.transform(p1);
        PropertyMap map = Projection2.trace(10000, 5000, transform, inverse, p0, p1);

        double firstAngle = (double) map.get(strings[1]);
        double secondAngle = (double) map.get(strings[19]);
        Point22[] locs = (Point22[]) map.get(strings[7]);
        Point3d point = (Point3d) map.get(strings[29]);

        Log.log.debug(strings[8] + locs[0].x * 180 / Math.PI);
        Log.log.debug(strings[24] + locs[1].x * 180 / Math.PI);
        Log.log.debug(strings[6] + locs[0].y * 180 / Math.PI);
        Log.log.debug(strings[25] + locs[1].y * 180 / Math.PI);
        Log.log.debug(strings[21] + firstAngle * 180 / Math.PI);
        Log.log.debug(strings[30] + secondAngle * 180 / Math.PI);

        if (point == p0) {
            Log.log.debug(strings[0]);
            if (appState != null) {
                Log.log.debug(strings[32]);
            }
        } else {
            Log.log.debug(strings[32]);
        }

        if (AppState.current() != null) PlanElement.update(new AppState[2]);
    }

    private static final String[] strings;

    // Decodes the string table from two packed blocks, each chunk prefixed by its length.
    static {
        int n = 0;
        String[] results = new String[38];
        String packed = "|fo2v*hWmjz3, W#?3g\u0004Aso.\u0005Fl~z3\nFqo*v;<]qw\u0008Plz4|5r\u0012\u0004Aso.\u0010Awo2gx$Swg4f<-\u0008#\u0004Wmj3\u0011Awo2gx$]mi)g-,W9.\u0006^fh4)x\u0006@f`$v*\u0017\u001dwc0<+#K,z2r2-Qwa2jv\"Bd\u0013\u001dwc0<+#K,|%}<-@-d0t\u0011qlb/f*h[no'vx:Wbj\u0004Djk7\u0004Wmj3 fkk``,)Fja.30)A#`/31%Sdk`\u007f91Wq4`\u0006@f`$v*\u0007\\fo2v+<\u0004Fjb4\u000cahw`a=&Vf|%a\u0006Aso.)x";
        int packedLen = "|fo2v*hWmjz3, W#?3g\u0004Aso.\u0005Fl~z3\nFqo*v;<]qw\u0008Plz4|5r\u0012\u0004Aso.\u0010Awo2gx$Swg4f<-\u0008#\u0004Wmj3\u0011Awo2gx$]mi)g-,W9.\u0006^fh4)x\u0006@f`$v*\u0017\u001dwc0<+#K,z2r2-Qwa2jv\"Bd\u0013\u001dwc0<+#K,|%}<-@-d0t\u0011qlb/f*h[no'vx:Wbj\u0004Djk7\u0004Wmj3 fkk``,)Fja.30)A#`/31%Sdk`\u007f91Wq4`\u0006@f`$v*\u0007\\fo2v+<\u0004Fjb4\u000cahw`a=&Vf|%a\u0006Aso.)x".length();
        char chunkSize = '\u0013';
        int offset = -1;
        int key = '~';
        boolean lastBlock = false;
        while (true) {
            ++offset;
            String chunk = packed.substring(offset, offset + chunkSize);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 76;
                        break;
                    case 1:
                        mask = 125;
                        break;
                    case 2:
                        mask = 112;
                        break;
                    case 3:
                        mask = 62;
                        break;
                    case 4:
                        mask = 109;
                        break;
                    case 5:
                        mask = 38;
                        break;
                    default:
                        mask = 54;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            results[n++] = new String(chars).intern();
            offset += chunkSize;
            if (offset < packedLen) {
                chunkSize = packed.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            // the second block uses another key
            packed = "R__TD\u0003\u0010iBHTN\u0001\u001daR\u001a\u001bAL\u0008nR\u001a\u0007S\r\u0008oXTTD\r\u0012hXNTE\t\\tR[\u0010\t\u0018)CW\u0004\u0008\u001f\u0017\u007f\u0018_\u001aQ\u0005\u000eiYW\u0011I\u0018RvY]\u000fcY^TK\u0003\u0012a^N\u0001C\tF&\u000ecY^TK\r\u0008oCO\u0010BV\\\u001aRE[\u0017N\u0002\u001b&CR\u0011\u0007\u001a\u0015c@\u001d\u0007\u0007\u0003\tr[S\u001aB\u0007eXT\u0002B\u001e\u0008\u000eIBN\u0018N\u0002\u0019&CH\u0015D\t\u0018\u0007hR[\u0006B\u001f\u0008\u0006r^V\u0000\u001dL#)CW\u0004\u0008\u001f\u0017\u007f\u0018I\u0000F\u0018\u0015iY\u0015\u0007S\r\u0008oXTZW\u001e\u0013vRH\u0000N\t\u000f\u0013HR[\u0006B\u001e\\cY^N\u0007\u0018\u0014c\u0017\u0008\u001aC\u0004r^V\u0000\u0007t^]\u001cSV\\\u0004vVN\u001c\u0018)CW\u0004\u0008\u001f\u0017\u007f\u0018_\u001aQ\u0005\u000eiYW\u0011I\u0018RlG]\u0011VVT\u001bU\r\u0011g\u0017H\u0011I\u0008\u0019tR^";
            packedLen = "R__TD\u0003\u0010iBHTN\u0001\u001daR\u001a\u001bAL\u0008nR\u001a\u0007S\r\u0008oXTTD\r\u0012hXNTE\t\\tR[\u0010\t\u0018)CW\u0004\u0008\u001f\u0017\u007f\u0018_\u001aQ\u0005\u000eiYW\u0011I\u0018RvY]\u000fcY^TK\u0003\u0012a^N\u0001C\tF&\u000ecY^TK\r\u0008oCO\u0010BV\\\u001aRE[\u0017N\u0002\u001b&CR\u0011\u0007\u001a\u0015c@\u001d\u0007\u0007\u0003\tr[S\u001aB\u0007eXT\u0002B\u001e\u0008\u000eIBN\u0018N\u0002\u0019&CH\u0015D\t\u0018\u0007hR[\u0006B\u001f\u0008\u0006r^V\u0000\u001dL#)CW\u0004\u0008\u001f\u0017\u007f\u0018I\u0000F\u0018\u0015iY\u0015\u0007S\r\u0008oXTZW\u001e\u0013vRH\u0000N\t\u000f\u0013HR[\u0006B\u001e\\cY^N\u0007\u0018\u0014c\u0017\u0008\u001aC\u0004r^V\u0000\u0007t^]\u001cSV\\\u0004vVN\u001c\u0018)CW\u0004\u0008\u001f\u0017\u007f\u0018_\u001aQ\u0005\u000eiYW\u0011I\u0018RlG]\u0011VVT\u001bU\r\u0011g\u0017H\u0011I\u0008\u0019tR^".length();
            chunkSize = '/';
            offset = -1;
            key = 'J';
            lastBlock = true;
        }
        strings = results;
    }
}
