package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * A zip archive of a project file: the file under its name relative to a base folder, and an
 * entry of facts about it.
 */
public class ArchiveWriter {

    /** The archive's entry of facts. */
    static final String INFO_ENTRY = "archive.properties";

    private final Properties info = new Properties();
    private Path base;
    private Path source;
    private String name;
    private long size;

    /** The stream that an archive made on a stream is written to, entry by entry. */
    private ZipOutputStream stream;

    /**
     * An archive written to the stream entry by entry ({@link #startEntry}); {@link #finish}
     * completes it and leaves the stream open.
     */
    public ArchiveWriter(OutputStream out) {
        stream = new ZipOutputStream(out);
    }

    /**
     * Ends the entry before and starts one of the name: the stream given back writes its content
     * (don't close it; the next entry or {@link #finish} ends it).
     */
    public OutputStream startEntry(String entryName) throws IOException {
        stream.putNextEntry(new ZipEntry(entryName));
        return stream;
    }

    /** The comment of an archive written to a stream. */
    public void setComment(String comment) {
        stream.setComment(comment);
    }

    /** Ends the last entry and writes the archive's directory: the archive is complete. */
    public void finish() throws IOException {
        stream.finish();
    }

    private ArchiveWriter(Path source) {
        this.source = source;
        this.base = source.toAbsolutePath().getParent();
        this.name = source.getFileName().toString();
    }

    /** An archive of the file. */
    public static ArchiveWriter forFile(File file) throws IOException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.toString());
        }
        return new ArchiveWriter(file.toPath());
    }

    /** The archive written before at the path, or null when there is none that can be read. */
    public static ArchiveWriter read(Path archive) {
        if (!Files.isRegularFile(archive)) {
            return null;
        }
        try (ZipFile zip = new ZipFile(archive.toFile())) {
            ArchiveWriter read = null;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().equals(INFO_ENTRY)) {
                    continue;
                }
                read = new ArchiveWriter(archive);
                read.name = entry.getName();
                read.size = entry.getSize();
            }
            ZipEntry infoEntry = zip.getEntry(INFO_ENTRY);
            if (read != null && infoEntry != null) {
                try (InputStream in = zip.getInputStream(infoEntry)) {
                    read.info.load(in);
                }
            }
            return read;
        } catch (IOException e) {
            Log.log.warn(Log.stackTrace(e));
            return null;
        }
    }

    /** The folder that the file's name in the archive is relative to. */
    public void setBase(Path value) {
        base = value;
    }

    public void setSource(Path value) {
        source = value;
        name = base.relativize(value.toAbsolutePath()).toString();
    }

    public void addEntry(String key, String value) {
        info.setProperty(key, value);
    }

    /** The file's name in the archive. */
    public String getName() {
        return name;
    }

    /** The file's size in bytes. */
    public long getSize() {
        return size;
    }

    /** Writes the archive; false when it cannot be written. */
    public boolean write(Path archive) {
        try {
            DefaultPaths.prepare(archive);
            try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(archive))) {
                zip.putNextEntry(new ZipEntry(name.replace(File.separatorChar, '/')));
                Files.copy(source, zip);
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry(INFO_ENTRY));
                OutputStream out = zip;
                info.store(out, null);
                zip.closeEntry();
            }
            size = Files.size(source);
            return true;
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
            return false;
        }
    }
}
