package unnamed;

/** A scene object that wraps another (an item shown in a group): it can be blocked, which hides it. */
public interface ItemWrapper extends SceneObject {

    /** The wrapped object. */
    ItemWrapper getInner();

    /** Blocks (hides) or shows the object; with {@code recursive} the wrapped ones too. */
    void applyState(boolean blocked, boolean recursive);
}
