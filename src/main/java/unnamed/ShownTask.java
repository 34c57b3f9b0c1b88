package unnamed;

/** Run once a detection window's 3D view is on screen: it draws the selection and centres the camera on it. */
public class ShownTask implements Runnable {

    private final SceneView view;

    public ShownTask(SceneView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.refreshView();
    }
}
