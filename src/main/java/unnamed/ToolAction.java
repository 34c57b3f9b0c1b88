package unnamed;

/** An action that a view's tool offers on an object (in the object's menu): its name and what it does. */
public interface ToolAction {

    String getName();

    void apply(ModelNode object);
}
