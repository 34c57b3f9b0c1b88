package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

public class BufferedRandomAccessFile extends RandomAccessFile {

    /** Internal buffer. */
    byte[] buffer;

    int bufferLimit = 0;

    int bufferPos = 0;

    long bufferStart = 0;

    /** Buffer size. */
    int bufferSize;
    private static final String[] messages;

    static {
        // The packed string holds length-prefixed parts, each XOR-encoded
        String[] decoded = new String[2];
        int count = 0;
        String packed = "\u000ens?D\u001e+\u0019jv\u000c\u000ena>\u0010_!\tmt>\u0016";
        int length = packed.length();
        int partLength = 10;
        int index = -1;
        while (true) {
            index++;
            decoded[count++] = decode(packed.substring(index, index + partLength));
            index += partLength;
            if (index >= length) {
                break;
            }
            partLength = packed.charAt(index);
        }
        messages = decoded;
    }

    private static String decode(String part) {
        char[] chars = part.toCharArray();
        int index = 0;
        do {
            int key = switch (index % 7) {
                case 0 -> 113;
                case 1 -> 6;
                case 2 -> 31;
                case 3 -> 86;
                case 4 -> 105;
                case 5 -> 114;
                default -> 78;
            };
            chars[index] = (char) (chars[index] ^ (13 ^ key));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
    
    public BufferedRandomAccessFile(String filename, String mode, int bufferSize) throws IOException {
        super(filename, mode);
        resetBuffer();
        this.bufferSize = bufferSize;
        this.buffer = new byte[bufferSize];
    }

    @Override
    public final int read() throws IOException {
        if ((bufferPos >= bufferLimit) && (fillBuffer() < 0)) {
            return -1;
        }

        if (bufferLimit == 0) {
            return -1;
        }

        return buffer[bufferPos++] & 0xff;
    }

    private int fillBuffer() throws IOException {
        Log.log.debug(messages[0]);

        int n = super.read(buffer, 0, bufferSize);
        if (n >= 0) {
            bufferStart += n;
            bufferLimit = n;
            bufferPos = 0;
        }

        return n;
    }

    private void resetBuffer() throws IOException {
        Log.log.debug(messages[1]);

        bufferLimit = 0;
        bufferPos = 0;
        bufferStart = super.getFilePointer();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int curPos = 0;
        int[] flags = ReadGuard.current();

        int leftover = bufferLimit - bufferPos;
        if (len <= leftover) {
            System.arraycopy(buffer, bufferPos, b, off, len);
            bufferPos += len;
            return len;
        }

        boolean checkLength = flags == null;
        while (true) {
            if (checkLength && curPos >= len) {
                return len;
            }
            int c = read();
            if (c == -1) {
                return curPos == 0 ? -1 : curPos;
            }
            b[(off + curPos)] = (byte) c;
            if (flags != null) {
                break;
            }
            curPos++;
            checkLength = true;
        }

        return curPos;
    }

    @Override
    public long getFilePointer() throws IOException {
        return bufferStart - bufferLimit + bufferPos;
    }

    @Override
    public void seek(long pos) throws IOException {
        int[] flags = ReadGuard.current();
        int n = (int) (bufferStart - pos);

        if ((n >= 0) && (n <= bufferLimit)) {
            bufferPos = (bufferLimit - n);
            if (flags == null) {
                return;
            }
        }

        super.seek(pos);
        resetBuffer();
    }

}
