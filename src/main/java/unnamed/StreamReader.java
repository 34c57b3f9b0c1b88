package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Reads a schedule list or map file from a stream: its header, then the records that the items
 * and the map's entities wrote, up to the stream's end.
 */
public class StreamReader extends DataInputStream {

    private final PushbackInputStream source;

    public StreamReader(InputStream in) {
        this(new PushbackInputStream(in));
    }

    private StreamReader(PushbackInputStream source) {
        super(source);
        this.source = source;
    }

    /**
     * Reads the header that {@link AppContext7#writeHeader} wrote and gives the file's kind,
     * {@link AppContext7#LIST_FILE} or {@link AppContext7#MAP_FILE}.
     */
    public int readHeader() throws IOException {
        if (readInt() != AppContext7.FILE_MAGIC) {
            throw new IOException("Not a schedule list or map");
        }
        return readByte();
    }

    /** True while another record follows; false at the stream's end. */
    public boolean hasMore() throws IOException {
        int next = source.read();
        if (next < 0) {
            return false;
        }
        source.unread(next);
        return true;
    }
}
