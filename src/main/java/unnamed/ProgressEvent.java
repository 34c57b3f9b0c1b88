package unnamed;

/** A step of a running job: its values (the job, its kind, phase, count and share done) by key; a listener may put its answer back. */
public class ProgressEvent {

    private final PropertyMap properties;

    public ProgressEvent(PropertyMap properties) {
        this.properties = properties;
    }

    public PropertyMap getProperties() {
        return properties;
    }
}
