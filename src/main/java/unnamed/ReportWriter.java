package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.function.BiConsumer;
import java.util.zip.GZIPOutputStream;

/** Writes what an export packs of a project: its report (one line an object) and its metadata file. */
public class ReportWriter {

    /** The name of the metadata file in the export folder. */
    public static final String METADATA_FILE = "metadata.properties";

    /**
     * The report of the project: a head (project, format, session) and one line for each object below the
     * node, its name and, with {@code withGroups}, the group path; gzipped when {@code compressed}. The
     * progress goes to the listener. Null when the report cannot be written.
     */
    public static byte[] write(ChildSelector project, boolean withGroups, boolean singleObject, String projectName,
            Path outputDir, String baseName, EntryFilter type, String sessionId, String format, AppContext2 context,
            boolean compressed, BiConsumer<Float, String> progress, boolean keepOriginal, boolean done, boolean verbose) {
        StringBuilder text = new StringBuilder();
        text.append("project=").append(projectName).append('\n');
        text.append("name=").append(baseName).append(type.getSuffix()).append('\n');
        text.append("format=").append(format).append('\n');
        text.append("session=").append(sessionId).append('\n');
        List<Bounds2> objects = ItemBuilder.flatten(project);
        int index = 0;
        for (Bounds2 object : objects) {
            text.append(object.getName());
            if (withGroups && !singleObject && project instanceof ItemBuilder group) {
                text.append(';').append(group.labelPrefix(object, false));
            }
            text.append('\n');
            index++;
            if (progress != null) {
                progress.accept(100f * index / objects.size(), object.getName());
            }
        }
        byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        if (!compressed) {
            return bytes;
        }
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (OutputStream zip = new GZIPOutputStream(packed)) {
            zip.write(bytes);
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
            return null;
        }
        return packed.toByteArray();
    }

    /** Writes the project's name, description and dates into {@value #METADATA_FILE} of the folder. */
    /**
     * The report of a loaded model: its header, one line for each object below the node (its name and,
     * with {@code withGroups}, the group path) and its footer; gzipped when {@code compressed}.
     */
    public static byte[] write(ChildSelector project, boolean withGroups, boolean singleObject, boolean compressed, String header, String footer) {
        StringBuilder text = new StringBuilder();
        if (header != null) {
            text.append(header).append('\n');
        }
        for (Bounds2 object : ItemBuilder.flatten(project)) {
            text.append(object.getName());
            if (withGroups && !singleObject && project instanceof ItemBuilder group) {
                text.append(';').append(group.labelPrefix(object, false));
            }
            text.append('\n');
        }
        if (footer != null) {
            text.append(footer).append('\n');
        }
        byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        if (!compressed) {
            return bytes;
        }
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (OutputStream zip = new GZIPOutputStream(packed)) {
            zip.write(bytes);
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
            return null;
        }
        return packed.toByteArray();
    }

    public static void writeMetadata(ChildSelector project, File outputDir) throws IOException {
        Properties metadata = new Properties();
        metadata.setProperty("name", project.getName());
        metadata.setProperty("description", String.valueOf(project.getDescription()));
        Date created = project.getCreationDate();
        Date modified = project.getModificationDate();
        if (created != null) {
            metadata.setProperty("created", String.valueOf(created.getTime()));
        }
        if (modified != null) {
            metadata.setProperty("modified", String.valueOf(modified.getTime()));
        }
        try (OutputStream out = new FileOutputStream(new File(outputDir, METADATA_FILE))) {
            metadata.store(out, null);
        }
    }

    /** Writes the report of the project (its objects with their group paths) into the file. */
    public static void write(ChildSelector project, File file) throws IOException {
        Files.write(file.toPath(), write(project, true, false, false, null, null));
    }
}
