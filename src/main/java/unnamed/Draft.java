package unnamed;

/** The drafting state of a model: the work plane that new objects are laid on, or none. */
public class Draft {

    private Grid workPlane;

    public Grid getWorkPlane() {
        return workPlane;
    }

    public void setWorkPlane(Grid plane) {
        workPlane = plane;
    }
}
