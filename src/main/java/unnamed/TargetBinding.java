package unnamed;

/** What an object is bound to (the face an opening is cut in), kept by the document by its index. */
public class TargetBinding {

    private final Object target;

    public TargetBinding(Object target) {
        this.target = target;
    }

    public Object getTarget() {
        return target;
    }
}
