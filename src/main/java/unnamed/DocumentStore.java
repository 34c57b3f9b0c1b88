package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The document of the project's 3D objects as a file in the project's folder: each object by its
 * type id and the state it writes ({@link ModelNode#writeState}); read back, each is made by its type
 * id ({@link ModelNode#createByTypeId}). An object whose state is cut is logged and skipped.
 */
public class DocumentStore {

    /** The name of the document's file in the project's folder. */
    public static final String FILE_NAME = "objects.3dd";

    /** The format that the objects' states are written in (given to {@link ModelNode#readState}). */
    public static final String FORMAT = "3dd1";

    private static final int MAGIC = 0x33444431;

    private DocumentStore() {
    }

    /** The document's file of the project of the model. */
    public static Path fileOf(ModelContext context) {
        return context.getDefaultDir().resolve(FILE_NAME);
    }

    /** Writes the document's 3D objects (those with a type id) to the file. */
    public static void save(ItemBuilder document, Path file) throws IOException {
        List<ModelNode> objects = new ArrayList<>();
        document.forEachChild(child -> {
            if (child instanceof ModelNode && ((ModelNode) child).getTypeId() > 0) {
                objects.add((ModelNode) child);
            }
        });
        if (objects.isEmpty() && !Files.exists(file)) {
            return; // no objects, and none kept before: nothing to write
        }
        try (OutputStream stream = Files.newOutputStream(file)) {
            write(objects, stream);
        }
    }

    /** Writes the objects to the stream: the count, then each object's type id, length and state. */
    public static void write(List<ModelNode> objects, OutputStream stream) throws IOException {
        DataOutputStream out = new DataOutputStream(stream);
        out.writeInt(MAGIC);
        out.writeInt(objects.size());
        for (ModelNode object : objects) {
            ByteArrayOutputStream state = new ByteArrayOutputStream();
            DataOutputStream stateOut = new DataOutputStream(state);
            object.writeState(new StateWriter(stateOut));
            stateOut.flush();
            out.writeInt(object.getTypeId());
            out.writeInt(state.size());
            state.writeTo(out);
        }
        out.flush();
    }

    /** The document that the file holds, its objects made in the model; an empty one without the file. */
    public static ItemBuilder read(Path file, ModelContext context) throws IOException {
        ItemBuilder document = new ItemBuilder(Messages.get("document.name"));
        if (!Files.isRegularFile(file)) {
            return document;
        }
        try (InputStream stream = Files.newInputStream(file)) {
            for (ModelNode object : read(stream, context)) {
                document.add(object);
            }
        }
        return document;
    }

    /** The objects of the stream; a cut object (or a stream cut inside one) is logged and skipped. */
    public static List<ModelNode> read(InputStream stream, ModelContext context) throws IOException {
        List<ModelNode> objects = new ArrayList<>();
        DataInputStream in = new DataInputStream(stream);
        if (in.readInt() != MAGIC) {
            throw new IOException("Not a document of 3D objects");
        }
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            int typeId;
            byte[] state;
            try {
                typeId = in.readInt();
                state = new byte[in.readInt()];
                in.readFully(state);
            } catch (EOFException e) {
                Log.log.warn("The document of 3D objects is cut after " + objects.size() + " of " + count + " objects");
                break;
            }
            ModelNode object = ModelNode.createByTypeId(typeId, context);
            if (object == null) {
                Log.log.warn("Object " + (i + 1) + " of the document has an unknown type " + typeId + ": skipped");
                continue;
            }
            if (!object.readState(new DataInputStream(new ByteArrayInputStream(state)), FORMAT, String.valueOf(typeId))) {
                Log.log.warn("Object " + (i + 1) + " of the document (type " + typeId + ") is cut: skipped");
                continue;
            }
            objects.add(object);
        }
        return objects;
    }
}
