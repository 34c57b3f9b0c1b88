package unnamed;

/**
 * What a drag or a copy takes its data from when the data is read, not when the transfer starts
 * ({@link ModelTransferable}).
 */
public interface TransferSource {

    /** The data being transferred, as it is now. */
    Object getData();
}
