package unnamed;

/** What owns the 3D objects made in it (a document's editor): it records what is done to them. */
public interface ItemOwner {

    /** The id that the owner's objects carry. */
    String getOwnerId();

    /** Records an action on an object, for undo. */
    void recordAction(ActionType type, Object item);

    /** Takes the object out of the owner. */
    void removeItem(Object item);
}
