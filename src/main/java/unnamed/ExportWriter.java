package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the detection window's exports: text files of shapes, one line a shape, its values
 * separated by semicolons under a header line of their names.
 */
public class ExportWriter {

    private ExportWriter() {
    }

    /** The columns of the one-file export: each shape's name, category, group and properties. */
    private static final String[] COLUMNS = {"name", "category", "group"};

    /**
     * Writes the shapes into one file, under the dated name ({@code datedName}; {@code chosenName}
     * is the name the user chose). Null when it was written, else the error's text.
     */
    public static String writeExport(List<ModelNode> shapes, String chosenName, String datedName) {
        List<String> lines = new ArrayList<>();
        lines.add(String.join(";", COLUMNS));
        for (ModelNode shape : shapes) {
            lines.add(shape.getName() + ";" + shape.getCategory() + ";" + shape.getGroupName());
        }
        return write(Path.of(datedName), lines);
    }

    /**
     * Writes the shapes of one category into the target file: the first column (its name
     * {@code nameColumn}) the shape's name, then the shape's property under each key. False when
     * it could not be written.
     */
    public static boolean writeFiles(List<ModelNode> shapes, String[] keys, String target, String nameColumn) {
        List<String> lines = new ArrayList<>();
        StringBuilder header = new StringBuilder(nameColumn);
        for (String key : keys == null ? new String[0] : keys) {
            header.append(';').append(key);
        }
        lines.add(header.toString());
        for (ModelNode shape : shapes) {
            StringBuilder line = new StringBuilder(shape.getName());
            for (String key : keys == null ? new String[0] : keys) {
                Object value = shape.getProperty(key);
                line.append(';').append(value == null ? "" : value);
            }
            lines.add(line.toString());
        }
        return write(Path.of(target), lines) == null;
    }

    private static String write(Path file, List<String> lines) {
        try {
            Files.write(file, lines, StandardCharsets.UTF_8);
            return null;
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
            return Messages.get("detection.export.failed") + " " + file;
        }
    }
}
