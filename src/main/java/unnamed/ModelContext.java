package unnamed;

/**
 * The model of the project that the program has open.
 */
public class ModelContext {

    private final BuildInfo project;

    public ModelContext(BuildInfo project) {
        this.project = project;
    }

    public BuildInfo getProject() {
        return project;
    }

    /** The project as the user sees it. */
    public Camera getCamera() {
        Camera camera = project.getCamera();
        camera.setActive(true);
        return camera;
    }
}
