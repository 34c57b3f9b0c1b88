package unnamed;

import java.util.List;

/**
 * A tool of the toolbar panel whose texts and icon are keyed by its name: {@code tool.NAME},
 * {@code help.tools.NAME}, {@code NAME.png}, and the prompts {@code tool.NAME.KEY} of its points.
 */
public abstract class NamedTool extends ToolBase {

    private final String[] pointKeys;

    protected NamedTool(int size, List buttons, String... pointKeys) {
        super(size, buttons);
        this.pointKeys = pointKeys;
    }

    /** The tool's name, which keys its texts and icon: its class's name without "Tool", in lower case. */
    protected String name() {
        return getClass().getSimpleName().replace("Tool", "").toLowerCase();
    }

    /** Adds a binding of a picked point for each of the tool's point keys, prompted by its text. */
    protected void addPointBindings(List<ClassBinding> bindings) {
        for (String key : pointKeys) {
            bindings.add(new ClassBinding(PlanElement.class, new Messages("tool." + name() + "." + key), key));
        }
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
}
