package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * The checksum of the session's licence, as far as the program shows it: the edition that the
 * licence grants.
 */
public class Checksum {

    private final EdfKind kind;

    public Checksum(EdfKind kind) {
        this.kind = kind;
    }

    /** The edition that the licence grants. */
    public EdfKind getKind() {
        return kind;
    }

    /** The classes of the licence check whose class files {@link #compute()} sums. */
    private static final Class<?>[] CHECKED_CLASSES = {LicenseUtils.class, LicenseDialogs.class, Checksum.class};

    /**
     * The CRC-32 of the class file of each class of the licence check, in the order of
     * {@code CHECKED_CLASSES}; 0 for a class file that cannot be read.
     */
    public static int[] compute() {
        int[] sums = new int[CHECKED_CLASSES.length];
        for (int i = 0; i < CHECKED_CLASSES.length; i++) {
            Class<?> type = CHECKED_CLASSES[i];
            try (InputStream in = type.getResourceAsStream(type.getSimpleName() + ".class")) {
                if (in != null) {
                    CRC32 crc = new CRC32();
                    crc.update(in.readAllBytes());
                    sums[i] = (int) crc.getValue();
                }
            } catch (IOException e) {
                Log.log.debug(Log.stackTrace(e));
            }
        }
        return sums;
    }

    /**
     * True when the sums were taken from the class files of the licence check as they are now:
     * {@code data} equals what {@link #compute()} gives.
     */
    public static boolean verify(int[] data) {
        return Arrays.equals(data, compute());
    }

    /** One bit a class of the licence check, in the order of {@code CHECKED_CLASSES}: set when its class file could be read. */
    public static int flags() {
        int[] sums = compute();
        int bits = 0;
        for (int i = 0; i < sums.length; i++) {
            if (sums[i] != 0) {
                bits |= 1 << i;
            }
        }
        return bits;
    }
}
