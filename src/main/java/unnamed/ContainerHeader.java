package unnamed;

/**
 * The header of a block file (see {@link FileStore2}): the size of its blocks, where its body
 * starts, how many bytes the body holds, and how long the whole file is.
 */
public class ContainerHeader {

    /** Size of a block in bytes, its checksum included. */
    long blockLength;

    /** File position at which the body starts. */
    long blockOffset;

    /** Bytes of body, checksums left out. */
    long bodySize;

    /** Length of the whole file in bytes. */
    long fileSize;
}
