package rendering;

import java.util.function.Predicate;

import unnamed.Position2;

/**
 * Which points of a cloud a job keeps.
 */
public interface Filter extends Predicate<Position2> {

    /** Keeps every point. */
    Filter DEFAULT = point -> true;
}
