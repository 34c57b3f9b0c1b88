package unnamed;

/** A panel that the program shows in one of its docks or lists, such as a view or a notification. */
public interface PanelView {
}
