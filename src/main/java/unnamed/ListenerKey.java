package unnamed;

/** The name of a change of the runner's settings that listeners register for (the runner is handed to them). */
public class ListenerKey extends ShaderKey {

    public ListenerKey(String name) {
        super(name);
    }
}
