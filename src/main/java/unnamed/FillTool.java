package unnamed;

import java.util.List;

/**
 * The fill tool: gives the picked 3D object a closed, filled surface.
 */
public class FillTool extends ToolBase {

    public FillTool(int size, List buttons) {
        super(size, buttons);
    }

    @Override
    public List<ClassBinding> getBindings() {
        return List.of(new ClassBinding(RouteResult.class, new Messages("tool.pick.object"), "object"));
    }

    @Override
    public Messages getTitle() {
        return new Messages("tool.fill");
    }

    @Override
    public String getHelpKey() {
        return "help.tools.fill";
    }

    @Override
    protected String getIcon() {
        return "fill.png";
    }

    /** Closes the object's surface (the views draw it anew); the result is the object. */
    @Override
    public Object buildResult() {
        RouteResult object = (RouteResult) items.get(0);
        object.setClosed(true, true);
        return object;
    }
}
