package unnamed;

/** A camera of the scene, as a 4D item's target: a camera page's item moves it along its route. */
public class Viewer extends PlacedObject {

    private final String name;

    public Viewer(String name, long id) {
        super(id);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
