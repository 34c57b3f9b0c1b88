package unnamed;

/**
 * The title of a running tool on the status line: its text and the prompt of the pick it waits
 * for, shown from the start of the tool until it is disposed.
 */
public class ToolTitle {

    private final ToolBase tool;
    private final String key;
    private String shown;

    public ToolTitle(ToolBase tool, String key) {
        this.tool = tool;
        this.key = key;
    }

    /** The text shown: the title and the prompt of the slot being filled. */
    public String getText() {
        String prompt = tool.getPrompt();
        return Messages.get(key) + (prompt.isEmpty() ? "" : ": " + prompt);
    }

    /** Shows the title anew. */
    public void reset() {
        shown = getText();
        StatusBar bar = AppContext4.getContext().getStatusBar();
        if (bar != null) {
            bar.showMessage(shown, 0, null, null, null, null);
        }
    }

    /** Takes the title off the status line, unless another message replaced it. */
    public void dispose() {
        StatusBar bar = AppContext4.getContext().getStatusBar();
        if (bar != null && shown != null && shown.equals(bar.getText())) {
            bar.clear();
        }
        shown = null;
    }
}
