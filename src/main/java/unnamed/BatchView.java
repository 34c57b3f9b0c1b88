package unnamed;

/** A view that offers batch actions: each fires a list of events at once. */
public interface BatchView {
}
