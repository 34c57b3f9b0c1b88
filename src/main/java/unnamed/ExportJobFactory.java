package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/** Makes the detection window's jobs, and tells the 3D views attached to it when a shape's detection is over. */
public class ExportJobFactory {

    private static final List<SceneListener> views = new CopyOnWriteArrayList<>();

    private ExportJobFactory() {
    }

    /** A view that is told of each shape whose detection is over. */
    public static void attach(SceneListener view) {
        views.add(view);
    }

    /** A job over the shapes with their run settings (one map a shape), writing to the log; null without shapes. */
    public static DetectionJob create(List<ModelNode> shapes, List<PropertyMap> settings, String session, PropertyMap config, ResultLog log) {
        return shapes == null || shapes.isEmpty() ? null : new DetectionJob(shapes, settings, session, log);
    }

    /** The detection of the shape is over: the attached views hear of it on the event thread. */
    static void finished(ModelNode shape) {
        ViewEvent event = new ViewEvent(ViewEvent.Kind.DETECTION_FINISHED, shape);
        SwingUtilities.invokeLater(() -> views.forEach(view -> view.onViewEvent(event)));
    }
}
