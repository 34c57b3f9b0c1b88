package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

/**
 * Helpers that read the fields of a binary file header.
 */
public class HeaderUtils {

    /** Milliseconds from 1601-01-01, where a Windows FILETIME counts from, to 1970-01-01. */
    private static final long FILETIME_EPOCH_MILLIS = 11644473600000L;

    /** A class id's 16 bytes as a file stores them: the first three parts little-endian, the last as written. */
    public static byte[] decodeSignature(int data1, short data2, short data3, long data4) {
        return ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putInt(data1).putShort(data2).putShort(data3)
                .order(ByteOrder.BIG_ENDIAN).putLong(data4).array();
    }

    /** The next 16 bytes: a class id. */
    public static byte[] readBytes(ByteBuffer bb) {
        byte[] bytes = new byte[16];
        bb.get(bytes);
        return bytes;
    }

    /** The next 8 bytes as a Windows FILETIME (100 ns steps since 1601), or null when zero. */
    public static Date readDate(ByteBuffer bb) {
        long filetime = bb.getLong();
        return filetime == 0 ? null : new Date(filetime / 10000 - FILETIME_EPOCH_MILLIS);
    }

    public static String hexOf(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
