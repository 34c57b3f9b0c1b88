package unnamed;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A binary archive being read: DataInput's reads, and how many bytes were read so far. */
public class ArchiveInput extends DataInputStream {

    public ArchiveInput(InputStream in) {
        super(new Counter(in));
    }

    /** The number of bytes read from the start of the archive. */
    public long getPosition() {
        return ((Counter) in).position;
    }

    /** Counts the bytes that pass through. */
    private static class Counter extends FilterInputStream {
        private long position;

        Counter(InputStream in) {
            super(in);
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            if (b >= 0) {
                position++;
            }
            return b;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int n = super.read(b, off, len);
            if (n > 0) {
                position += n;
            }
            return n;
        }

        @Override
        public long skip(long n) throws IOException {
            long skipped = super.skip(n);
            position += skipped;
            return skipped;
        }
    }
}
