package unnamed;

/**
 * How a publish form ended (FILEOK: written, CANCELED, REMOVED), and the remote validation states
 * that a shared document's status text carries: IN… for a document received, OUT… for one sent.
 */
public enum RemoteStatus {
    FILEOK, CANCELED, REMOVED,
    INPENDING, INREFUSED, INVALIDATED,
    OUTPENDING, OUTREFUSED, OUTVALIDATED
}
