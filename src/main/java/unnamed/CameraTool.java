package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;

/**
 * A tool of the toolbar panel that moves the camera of the view its points are picked in (looking
 * at a point, panning, zooming). Its texts are keyed by its name: {@code tool.NAME},
 * {@code help.tools.NAME}, and the prompts {@code tool.NAME.KEY} of its points.
 */
public abstract class CameraTool extends ToolBase {

    private final String[] pointKeys;

    protected CameraTool(int size, List buttons, String... pointKeys) {
        super(size, buttons);
        this.pointKeys = pointKeys;
    }

    /** Moves the view's camera by the picked points. */
    protected abstract void apply(ViewCanvas view, List<Point3d> points);

    /** The tool's name, which keys its texts and icon: its class's name without "Tool", in lower case. */
    protected String name() {
        return getClass().getSimpleName().replace("Tool", "").toLowerCase();
    }

    @Override
    public List<ClassBinding> getBindings() {
        List<ClassBinding> bindings = new ArrayList<>();
        for (String key : pointKeys) {
            bindings.add(new ClassBinding(PlanElement.class, new Messages("tool." + name() + "." + key), key));
        }
        return bindings;
    }

    @Override
    public Messages getTitle() {
        return new Messages("tool." + name());
    }

    @Override
    public String getHelpKey() {
        return "help.tools." + name();
    }

    @Override
    protected String getIcon() {
        return name() + ".png";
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
