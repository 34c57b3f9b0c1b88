/*
 * Tests XmlPoseWriter on a block file. container() writes 40 reserved bytes and then an XML body
 * with ChecksumFileWriter in 64-byte blocks, and FileStore2 writes the header describing them.
 * Each test reads the file back through FileStore2's readHeader, readBytes and parseXml. Between
 * them they check three things: the saved pose element, the refusal when the scene has no object,
 * and an IOException when one byte of the file is changed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.jogamp.vecmath.AxisAngle4d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import geometry.Transform;

class XmlPoseWriterTest {

    /** A block file whose body, the given XML, starts inside block 0, right after the header. */
    private static File container(Path dir, String xml) throws IOException {
        File file = dir.resolve("scene.bin").toFile();
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        // With 64-byte blocks and 40 leading zero bytes, the body starts at offset 40 inside block
        // 0, which matches blockOffset below.
        try (ChecksumFileWriter out = new ChecksumFileWriter(file, 64, 0)) {
            out.write(new byte[40]);
            out.write(body);
        }
        ContainerHeader header = new ContainerHeader();
        header.blockLength = 64;
        header.blockOffset = 40;
        header.bodySize = body.length;
        // The size is taken after the writer has closed, so it counts every byte the writer wrote.
        header.fileSize = file.length();
        FileStore2.writeHeader(file, header);
        return file;
    }

    private static String text(Element parent, String tag, String child) {
        Element e = (Element) parent.getElementsByTagName(tag).item(0);
        return e.getElementsByTagName(child).item(0).getTextContent();
    }

    @Test
    void savesThePoseIntoTheSceneXml(@TempDir Path dir) throws Exception {
        File file = container(dir, "<model><scene><object name=\"pump\"/></scene></model>");
        Transform pose = new Transform();
        // A quarter turn about z gives the quaternion z = sin(π/4) = √0.5 ≈ 0.7071 and w =
        // cos(π/4) = √0.5, the values checked below.
        pose.set(new AxisAngle4d(0, 0, 1, Math.PI / 2));
        pose.setTranslation(new org.jogamp.vecmath.Vector3d(1, 2, 3));

        assertTrue(new XmlPoseWriter(file.toPath()).saveTransform(pose));

        ContainerHeader header = FileStore2.readHeader(file);
        // Saving must keep the header's file size equal to the file's actual length.
        assertEquals(file.length(), header.fileSize);
        Element model = FileStore2.parseXml(FileStore2.readBytes(file, header)).getDocumentElement();
        Element target = (Element) model.getElementsByTagName("pose").item(0);
        assertEquals("pump", ((Element) target.getParentNode()).getAttribute("name"));
        assertEquals(Math.sqrt(0.5), Double.parseDouble(text(target, "rotation", "z")), 1E-6);
        assertEquals(Math.sqrt(0.5), Double.parseDouble(text(target, "rotation", "w")), 1E-6);
        // The translation is compared as text, so 3 must be written as "3.0".
        assertEquals("3.0", text(target, "translation", "z"));

        pose.setTranslation(new org.jogamp.vecmath.Vector3d(5, 6, 7));
        assertTrue(new XmlPoseWriter(file.toPath()).saveTransform(pose));
        header = FileStore2.readHeader(file);
        model = FileStore2.parseXml(FileStore2.readBytes(file, header)).getDocumentElement();
        // A second save replaces the pose: one pose element remains, and it holds the new z of
        // 7.0.
        assertEquals(1, model.getElementsByTagName("pose").getLength());
        assertEquals("7.0", text(model, "translation", "z"));
    }

    @Test
    void sceneWithoutObjectIsNotSaved(@TempDir Path dir) throws Exception {
        File file = container(dir, "<model><scene/></model>");
        assertFalse(new XmlPoseWriter(file.toPath()).saveTransform(new Transform()));
    }

    @Test
    void damagedBlockIsRefused(@TempDir Path dir) throws Exception {
        File file = container(dir, "<model><scene><object/></scene></model>");
        try (RandomAccessFile raw = new RandomAccessFile(file, "rw")) {
            // Offset 45 is the body's sixth byte, still in block 0; changing it after the writer
            // has closed must make readBytes throw.
            raw.seek(45);
            raw.write('X');
        }
        assertThrows(IOException.class, () -> FileStore2.readBytes(file, FileStore2.readHeader(file)));
    }
}
