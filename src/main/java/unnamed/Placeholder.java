package unnamed;

/**
 * The object that stands in the model for a detection's result while the detection runs; the
 * cylinder searches here show none (their results keep null).
 */
public final class Placeholder {

    private Placeholder() {
    }
}
