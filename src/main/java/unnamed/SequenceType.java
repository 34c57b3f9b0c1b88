package unnamed;

/** What a 4D page plays: a camera's moves, or a sequence of objects' moves. */
public enum SequenceType {
    Sequenceur_Camera,
    Sequenceur
}
