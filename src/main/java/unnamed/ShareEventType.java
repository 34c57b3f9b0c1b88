package unnamed;

/** What happened to a shared document, as a notification card tells it. */
public enum ShareEventType {
    /** A subscribed document changed in the share. */
    MODIFICATION,
    /** A subscribed document left the share. */
    DELETION,
    /** A document was published into the share. */
    SHARE,
    /** A document was published and asks for validation. */
    SHARE_WITH_VALIDATION,
    /** A document of one's own was validated: its file may go. */
    VALIDATION,
    /** The validation of a document ended. */
    FINALIZE_VALIDATION,
    /** Someone asks for a document to be validated. */
    ASK_FOR_VALIDATION,
    /** The refusal of a document ended. */
    FINALIZE_REFUSAL,
    /** A document was refused. */
    REFUSAL,
    /** The refusal of a document was sent. */
    REFUSAL_IS_SENT,
    /** A document appeared in the subscriptions. */
    CREATION
}
