/*
 * Runs RenderEngine.render on a background worker with the source, scale and offsets, and passes
 * itself as the progress sink. When a dialog is attached, it is opened with a cancel action bound
 * to this task. Progress is published at 0 and again at 100, and the dialog is hidden once
 * rendering returns.
 */
package unnamed;

class RenderTask extends ProgressSink {
    private final ActionTarget source;
    private final float scale;
    private final double offsetX;
    private final double offsetY;
    private static final String titleKey = String.copyValueOf(new char[] {'r', 'e', 'n', 'd', 'e', 'r', '.', 'p', 'r', 'o', 'g', 'r', 'e', 's', 's'});

    RenderTask(Holder holder, ActionTarget source, float scale, double offsetX, double offsetY) {
        super(holder);
        this.source = source;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public Integer doInBackground() {
        super.doInBackground();
        publish(0);
        if (this.dialog != null) {
            this.dialog.open(true, true, true, Messages.format(RenderTask.titleKey, new Object[0]), 0);
            // The cancel action exists only when there is a dialog, so a task without one has no
            // cancel control here.
            TaskAction action = new TaskAction(this, "render.cancel");
            this.dialog.setAction(action);
        }
        // The call blocks the worker until rendering finishes, so the final progress update and
        // the dialog hiding happen afterwards.
        RenderEngine.render(this.source, this.scale, this.offsetX, this.offsetY, this, 100.0f, true);
        this.updateProgress(Math.min(100, 100));
        publish(Math.min(100, 100));
        if (this.dialog != null) {
            this.dialog.setShown(false);
        }
        return null;
    }
}
