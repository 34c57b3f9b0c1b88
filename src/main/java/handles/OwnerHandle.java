package handles;

/**
 * The token by which an owner holds a shared resource (such as a panorama station that stays
 * loaded while a window shows it): the resource counts its holders by their tokens.
 */
public final class OwnerHandle<T> {

    private final Object owner;

    private OwnerHandle(Object owner) {
        this.owner = owner;
    }

    /** A new token of the owner. */
    public static <T> OwnerHandle<T> of(Object owner) {
        return new OwnerHandle<>(owner);
    }

    public Object getOwner() {
        return owner;
    }

    @Override
    public String toString() {
        return "OwnerHandle[" + owner + "]";
    }
}
