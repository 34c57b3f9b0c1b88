package unnamed;

/** One selected object, handed to a walk over the selection. */
public class SelectionEvent implements EventVisitor {

    private final Object object;

    public SelectionEvent(Object object) {
        this.object = object;
    }

    @Override
    public Object getObject() {
        return object;
    }
}
