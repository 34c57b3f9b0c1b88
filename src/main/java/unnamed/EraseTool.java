package unnamed;

import java.util.List;

/**
 * The erase tool: takes the picked 3D object out of the document.
 */
public class EraseTool extends ToolBase {

    public EraseTool(int size, List buttons) {
        super(size, buttons);
    }

    @Override
    public List<ClassBinding> getBindings() {
        return List.of(new ClassBinding(ModelNode.class, new Messages("tool.pick.object"), "object"));
    }

    @Override
    public Messages getTitle() {
        return new Messages("tool.erase");
    }

    @Override
    public String getHelpKey() {
        return "help.tools.erase";
    }

    @Override
    protected String getIcon() {
        return "erase.png";
    }

    /** Takes the object out of its group (of the document the tool works in); nothing is added. */
    @Override
    public Object buildResult() {
        ModelNode object = (ModelNode) items.get(0);
        Object node = getCurrentNode();
        ItemBuilder group = object.parent != null ? object.parent
                : node instanceof ItemBuilder ? (ItemBuilder) node : AppContext5.getDocument();
        if (group != null && group.remove(object)) {
            AppContext2 runner = AppContext2.getInstance();
            if (runner != null) {
                runner.notifyChanged(object);
            }
        }
        return null;
    }
}
