package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;

/**
 * A tool of the toolbar panel that moves the camera of the view its points are picked in (looking
 * at a point, panning, zooming). Its texts are keyed by its name: {@code tool.NAME},
 * {@code help.tools.NAME}, and the prompts {@code tool.NAME.KEY} of its points.
 */
public abstract class CameraTool extends NamedTool {

    protected CameraTool(int size, List buttons, String... pointKeys) {
        super(size, buttons, pointKeys);
    }

    /** Moves the view's camera by the picked points. */
    protected abstract void apply(ViewCanvas view, List<Point3d> points);

    @Override
    public List<ClassBinding> getBindings() {
        List<ClassBinding> bindings = new ArrayList<>();
        addPointBindings(bindings);
        return bindings;
    }

    /** Moves the camera of the view of the first pick; nothing is added to the document. */
    @Override
    public Object buildResult() {
        PlanElement first = (PlanElement) items.get(0);
        if (first.shape == null) {
            return null;
        }
        List<Point3d> points = new ArrayList<>();
        for (Object item : items) {
            points.add(((PlanElement) item).getHitPoint());
        }
        apply(first.shape.getCanvas(), points);
        first.shape.refresh();
        return null;
    }
}
