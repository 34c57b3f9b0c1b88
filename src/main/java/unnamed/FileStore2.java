package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * A block file: fixed-size blocks, each of payload and a 4-byte checksum of that payload (as
 * {@link ChecksumFileWriter} writes them). Block 0 starts with the {@link ContainerHeader}; the
 * body, an XML document, starts at the header's block offset.
 */
public class FileStore2 {

    /** Bytes of the header at the start of block 0. */
    private static final int HEADER_SIZE = 32;

    /** The checksum of a block's payload. */
    public static int checksum(byte[] payload) {
        CRC32 crc = new CRC32();
        crc.update(payload);
        return (int) crc.getValue();
    }

    public static ContainerHeader readHeader(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long blockLength = in.readLong();
            ByteBuffer block = ByteBuffer.wrap(readPayload(in, 0, blockLength));
            ContainerHeader header = new ContainerHeader();
            header.blockLength = block.getLong();
            header.blockOffset = block.getLong();
            header.bodySize = block.getLong();
            header.fileSize = block.getLong();
            return header;
        }
    }

    /** Writes the header into block 0 and renews that block's checksum. */
    public static void writeHeader(File file, ContainerHeader header) throws IOException {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            byte[] payload = new byte[(int) header.blockLength - 4];
            if (out.length() >= header.blockLength) {
                out.readFully(payload);
            }
            ByteBuffer.wrap(payload).putLong(header.blockLength).putLong(header.blockOffset)
                    .putLong(header.bodySize).putLong(header.fileSize);
            out.seek(0);
            out.write(payload);
            out.writeInt(checksum(payload));
        }
    }

    /** The body's bytes, from the header's block offset on, each block's checksum checked. */
    public static byte[] readBytes(File file, ContainerHeader header) throws IOException {
        byte[] body = new byte[(int) header.bodySize];
        int payloadSize = (int) header.blockLength - 4;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long pos = header.blockOffset;
            int done = 0;
            while (done < body.length) {
                long block = pos / header.blockLength;
                int start = (int) (pos % header.blockLength);
                byte[] payload = readPayload(in, block, header.blockLength);
                int n = Math.min(payloadSize - start, body.length - done);
                System.arraycopy(payload, start, body, done, n);
                done += n;
                pos = (block + 1) * header.blockLength;
            }
        }
        return body;
    }

    /** The XML document held in the bytes, or null when there are none. */
    public static Document parseXml(byte[] bytes) throws IOException {
        if (bytes.length == 0) {
            return null;
        }
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(e);
        }
    }

    private static byte[] readPayload(RandomAccessFile in, long block, long blockLength) throws IOException {
        byte[] payload = new byte[(int) blockLength - 4];
        in.seek(block * blockLength);
        in.readFully(payload);
        if (in.readInt() != checksum(payload)) {
            throw new IOException("checksum mismatch in block " + block);
        }
        return payload;
    }
}
