package unnamed;

/** A view that follows the selection of the program's other views: the runner hands it each change. */
public interface ViewListener extends SelectionListener {
}
