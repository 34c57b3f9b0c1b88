package unnamed;

/**
 * The name of an event that listeners register for.
 */
public class ShaderKey {

    private final String name;

    public ShaderKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
