package unnamed;

import java.util.List;

/** A change of the views: its kind and the shapes it concerns (the selected ones, in order). */
public class ViewChangeEvent {

    private final ViewChangeKind kind;
    private final List<Bounds2> items;

    public ViewChangeEvent(ViewChangeKind kind, List<Bounds2> items) {
        this.kind = kind;
        this.items = List.copyOf(items);
    }

    public ViewChangeKind getKind() {
        return kind;
    }

    public List<Bounds2> getItems() {
        return items;
    }
}
