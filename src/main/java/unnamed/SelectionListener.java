package unnamed;

/** Told when the shapes selected in the program's views change. */
public interface SelectionListener {

    void onSelectionEvent(ViewChangeEvent event);
}
