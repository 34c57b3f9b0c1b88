package unnamed;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the program's binary object files: a magic number and a version, then the records that
 * the objects write (big-endian numbers, UTF-8 texts).
 */
public class BinaryWriter implements Closeable {

    /** The first four bytes of a file: "OBJB". */
    public static final int MAGIC = 0x4F424A42;
    public static final int VERSION = 1;

    private final DataOutputStream out;

    public BinaryWriter(File file) throws IOException {
        out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
        out.writeInt(MAGIC);
        out.writeInt(VERSION);
    }

    public void writeInt(int value) throws IOException {
        out.writeInt(value);
    }

    public void writeDouble(double value) throws IOException {
        out.writeDouble(value);
    }

    /** A text: its length in bytes, then its UTF-8 bytes; null is written as the empty text. */
    public void writeString(String value) throws IOException {
        out.writeUTF(value == null ? "" : value);
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
