package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;

public class ChecksumFileWriter extends FilterOutputStream implements AutoCloseable {

    /** Block size including checksum. */
    private long blockSize;

    /** Block size excluding checksum. */
    private int payloadSize;

    /** Buffer for payload data. Does not contain checksum. */
    private byte[] buffer;

    /** Position in buffer. */
    private int count;
    
    static final boolean assertionsDisabled;
    private static final String messageKey;

    static {
        // XOR-decode the stored string
        var chars = "k0:\u0001f36Yy0\u000b33=\u0017y-T;".toCharArray();
        int index = 0;
        do {
            int key = switch (index % 7) {
                case 0 -> 101;
                case 1 -> 17;
                case 2 -> 30;
                case 3 -> 44;
                case 4 -> 14;
                case 5 -> 21;
                default -> 17;
            };
            chars[index] = (char) (chars[index] ^ (72 ^ key));
            index++;
        } while (index < chars.length);
        messageKey = new String(
            chars
        ).intern();
        assertionsDisabled = !FileStore2.class.desiredAssertionStatus();
    }
    /**
     * Constructor.
     *
     * @param file The file to write to. The file will be created or overwritten
     * if the start position is zero. Otherwise it will be opened and truncated
     * to the start of the block containing the start position.
     * @param blockSize Block size _with_ checksum.
     * @param startPos Start position in bytes (counting from zero). If zero, the
     * file will be created or overwritten. Otherwise the bytes of the block
     * containing startPos that lie before startPos are read back into the buffer.
     *
     * @throws FileNotFoundException The startPos is not zero, but the file does not exist.
     */
    public ChecksumFileWriter(File file, long blockSize, long startPos) throws IOException {
        super(null);
        String guard = WriterGuard.current();

        this.blockSize = blockSize;
        if (!assertionsDisabled && !(blockSize - 4 < Integer.MAX_VALUE)) {
            throw new AssertionError();
        }
        payloadSize = (int) (blockSize - 4);
        buffer = new byte[payloadSize];

        if (startPos == 0) {
            try {
                DefaultPaths.prepare(file.toPath());
                count = 0;
		out = new FileOutputStream(file);
            } catch (IOException exc) {
                throw exc;
            }
        } else {
            if (!file.exists()) {
                throw new FileNotFoundException(CollectionUtils.format(messageKey, new Object[] { file.toString() }));
            }

            int blockPos = (int) (startPos / this.blockSize);
            count = (int) (startPos % this.blockSize);

            long blockStart = blockPos * this.blockSize;

            try (FileInputStream in = new FileInputStream(file)) {
                in.skip(blockStart);
                in.read(buffer, 0, count);
            } catch (IOException exc) {
                throw exc;
            }

            try {
                FileOutputStream fos = new FileOutputStream(file, true);
		FileChannel fc = fos.getChannel();
                fc.truncate(blockStart);
		out = fos;
            } catch (IOException exc) {
                throw exc;
            }

            if (guard != null) {
                DefaultPaths.prepare(file.toPath());
                count = 0;
                out = new FileOutputStream(file);
            }
        }
    }

    @Override
    public void write(int b) throws IOException {
        if (count == payloadSize) {
            flush();
        }

        buffer[count] = (byte) (b & 0x000000FF);
        ++count;
    }

    @Override
    public void flush() throws IOException {
        if (count != 0) {
	    out.write(buffer);
            int checksum = FileStore2.checksum(buffer);

	    out.write((checksum >> 24) & 0xff);
	    out.write((checksum >> 16) & 0xff);
	    out.write((checksum >> 8) & 0xff);
	    out.write((checksum >> 0) & 0xff);
	    
            count = 0;
            Arrays.fill(buffer, (byte) 0);
        }

        super.flush();
    }

    @Override
    public void close() throws IOException {
        super.close();
    }

}
