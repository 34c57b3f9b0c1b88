package unnamed;

/** Whether the propagate and transparency rows of a properties form are shown and can be changed. */
public class FlagSet {

    public final Availability propagate;
    public final Availability transparency;

    public FlagSet(Availability propagate, Availability transparency) {
        this.propagate = propagate;
        this.transparency = transparency;
    }
}
