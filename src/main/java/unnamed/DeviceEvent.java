package unnamed;

/** Something that happened to a device (a controller attached, detached, removed, a frame drawn), with what it carries by name. */
public class DeviceEvent {

    private final PropertyMap context = new PropertyMap();

    /** What the event carries: under "event", the program's {@link Event} whose "target" is the node it concerns. */
    public PropertyMap getContext() {
        return context;
    }
}
