/*
 * Writes a 100-byte file in which the byte at each offset equals that offset, so any value read
 * also tells where it came from. It then reads the file through BufferedRandomAccessFile with
 * single reads, a bulk read, a seek backwards and a seek near the end, checking the values
 * returned and the file pointer each time.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BufferedRandomAccessFileTest {

    @Test
    void readsAndSeeksThroughItsBuffer(@TempDir Path dir) throws Exception {
        byte[] data = new byte[100];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        File file = dir.resolve("data.bin").toFile();
        Files.write(file.toPath(), data);
        try (BufferedRandomAccessFile in = new BufferedRandomAccessFile(file.getPath(), "r", 16)) {
            assertEquals(0, in.read());
            assertEquals(1, in.read());
            byte[] b = new byte[20];
            // Starting at offset 2, the 20-byte read must return bytes 2 to 21 and leave the
            // pointer at 22.
            assertEquals(20, in.read(b, 0, 20));
            assertArrayEquals(java.util.Arrays.copyOfRange(data, 2, 22), b);
            assertEquals(22, in.getFilePointer());
            // After reading up to 22, seeking back to 18 must return the byte at 18, whatever the
            // reader still holds from earlier reads.
            in.seek(18);
            assertEquals(18, in.read());
            in.seek(90);
            assertEquals(90, in.read());
            assertEquals(91, in.getFilePointer());
            // Only bytes 91 to 99 remain of the 100, so the 20-byte read returns 9, and the next
            // single read gets -1 at end of file.
            assertEquals(9, in.read(b, 0, 20));
            assertEquals(-1, in.read());
        }
    }
}
