package unnamed;

/** What an {@link Item} of a model group stands for: a group of the model, or one of its elements. */
public enum NodeType {
    GROUP,
    ELEMENT
}
