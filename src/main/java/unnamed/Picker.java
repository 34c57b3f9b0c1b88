package unnamed;

import java.util.Map;
import java.util.WeakHashMap;

import geometry.Point22;
import geometry.Point3d;
import geometry.Transform;
import geometry.Vector3;

/** Picks into a station's panorama: where a ray from its centre meets what the depth map measured. */
public class Picker {

    private static final Map<Layer2, DepthBuffer> depths = new WeakHashMap<>();

    private Picker() {
    }

    /**
     * The point (model space) where the ray from the station's centre along the direction meets
     * the measured surface, or null where nothing was measured or the filter refuses its distance.
     */
    public static Point3d intersect(GeoPosition position, Vector3 direction, PickFilter filter) {
        Layer2 layer = position.getLayer();
        if (layer == null || direction.lengthSquared() == 0.0) {
            return null;
        }
        DepthBuffer depth = depthOf(layer);
        if (depth == null || depth.getWidth() == 0) {
            return null;
        }
        Transform toLocal = position.getTransform();
        toLocal.invert();
        Vector3 local = new Vector3(direction);
        toLocal.transform(local);
        Point22 uv = position.project(local, Math.PI);
        int x = Math.min(depth.getWidth() - 1, (int) (uv.x * depth.getWidth()));
        int y = Math.min(depth.getHeight() - 1, (int) (uv.y * depth.getHeight()));
        float d = depth.getData().get(y * depth.getWidth() + x);
        if (!(d > 0f) || Float.isInfinite(d) || (filter != null && !filter.accepts(d))) {
            return null;
        }
        Vector3 step = new Vector3(direction);
        step.normalize();
        step.scale(d);
        return Dynamics.offset(position.getPosition(), step);
    }

    private static synchronized DepthBuffer depthOf(Layer2 layer) {
        DepthBuffer buffer = depths.get(layer);
        if (buffer == null) {
            buffer = new DepthBuffer();
            if (!layer.load(buffer, true)) {
                return null;
            }
            depths.put(layer, buffer);
        }
        return buffer;
    }
}
