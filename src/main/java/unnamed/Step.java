package unnamed;

/** A step counter of a long job's progress: each call says that one more step is done. */
@FunctionalInterface
public interface Step {

    void advance();
}
