package unnamed;

/** An element that works out the value of a property path itself, in place of its getters. */
public interface Evaluator {

    /** The value that the path (the property names of an expression, in order) gives for the request named by key. */
    Object evaluate(String key, String[] path);
}
