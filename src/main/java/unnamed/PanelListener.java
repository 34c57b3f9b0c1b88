package unnamed;

/** A panel of another window that follows the project's model: the runner tells it of each change, as its views. */
public interface PanelListener extends ModelListener2 {
}
