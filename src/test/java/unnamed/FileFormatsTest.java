package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileFormatsTest {

    /** The 76 bytes of a shell link header. */
    private static ByteBuffer linkHeader(int magic, int reserved) {
        // Layout: header size, 16 identifier bytes, two ints, three 8-byte times, then the int
        // read as entryCount at offset 52, size at 56, a third int, two shorts, an int and the
        // reserved int at 72; 4+16+4+4+24+4+4+4+2+2+4+4 = 76.
        ByteBuffer bb = ByteBuffer.allocate(76).order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(magic).put(new byte[] { 1, 20, 2, 0, 0, 0, 0, 0, (byte) 0xC0, 0, 0, 0, 0, 0, 0, 0x46 });
        bb.putInt(0x9B).putInt(0x20).putLong(132223104000000000L).putLong(0).putLong(0);
        bb.putInt(5120).putInt(2).putInt(3).putShort((short) 0).putShort((short) 0).putInt(0).putInt(reserved);
        // Flipped so FileHeader reads from offset 0 up to 76.
        return bb.flip();
    }

    @Test
    void parsesAShellLinkHeader() throws IOException {
        FileHeader header = new FileHeader(linkHeader(0x4C, 0));
        assertEquals(5120, header.entryCount);
        assertEquals(2, header.size);
        // Only the int 0x9B at offset 20 lies inside 0x90 to 0xA0 and outside 0 to 0x10.
        assertTrue(header.checkVersion(new VersionRange(0x90, 0xA0)));
        assertFalse(header.checkVersion(new VersionRange(0, 0x10)));
    }

    @Test
    void refusesWhatIsNoShellLink() {
        assertThrows(IOException.class, () -> new FileHeader(linkHeader(0x4D, 0)));
        // A wrong header size is an IOException; a nonzero reserved int is an
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new FileHeader(linkHeader(0x4C, 1)));
        ByteBuffer wrongClass = linkHeader(0x4C, 0);
        // Offset 4 is the first of the 16 identifier bytes.
        wrongClass.put(4, (byte) 2);
        IOException e = assertThrows(IOException.class, () -> new FileHeader(wrongClass));
        assertTrue(e.getMessage().contains("021402"), e.getMessage());
    }

    @Test
    void formatsUrls() {
        assertEquals("https://example.com?a%20b#top", UrlFormatter.buildUrlPattern("example.com", "a b", "top"));
        assertEquals("https://example.com", UrlFormatter.buildUrlPattern("example.com", "", ""));
        assertEquals("", UrlFormatter.buildUrlPattern(null, "a", "b"));
        // Padding "ab" to 4 adds two trailing spaces; aligning adds two leading ones.
        assertEquals("ab  |  ab", UrlFormatter.formatPadded("ab", 4) + "|" + UrlFormatter.formatAligned("ab", 4));
    }

    @Test
    void rowNamesItsValues() {
        Row row = new Row(new BaseLayer("layer", List.of("a", "b")));
        row.values[0] = 1;
        row.values[1] = 2.5;
        assertEquals(2.5, row.getByName("b"));
        assertEquals("layer[a = 1, b = 2.5]", row.toString());
    }

    @Test
    void cadModelFileReadsItsProperties(@TempDir Path dir) throws IOException {
        File file = dir.resolve("pump_v2.txt").toFile();
        Files.writeString(file.toPath(), "POSITION = 1 2 3\nno property here\ncolor=red\n");
        CadModelFile model = new CadModelFile(file);
        // The name is the file name without its extension, upper-cased. Keys keep their case, and
        // lines without "=" are skipped.
        assertEquals("PUMP_V2", model.getName());
        assertEquals("1 2 3", model.getProperties().get("POSITION"));
        assertEquals("red", model.getProperties().get("color"));
        assertEquals(2, model.getProperties().size());
    }
}
