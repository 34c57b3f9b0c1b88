package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The input files of an index, each once, in the order they were added: a point's file is its place in this list.
 * Saved as the output folder's file index, a name a line.
 */
public class FileIndex {

    /** The name of the file index in the output folder. */
    public static final String FILE_NAME = "files.txt";

    private final Config config;
    private final boolean absolute;
    private final List<String> names = new ArrayList<>();

    /** An empty index of the job's input; absolute: saved with each name's whole path in the input folder. */
    public FileIndex(Config config, boolean absolute) {
        this.config = config;
        this.absolute = absolute;
    }

    /** Adds a file's name, unless the index has it. */
    public synchronized void add(String name) {
        if (!names.contains(name)) {
            names.add(name);
        }
    }

    /** The place of the name in the index; -1 when it has none. */
    public synchronized int indexOf(String name) {
        return names.indexOf(name);
    }

    public synchronized int count() {
        return names.size();
    }

    /** Writes the index into the folder, a name a line. */
    public synchronized void saveTo(Path folder) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String name : names) {
            Path input = config.inputPath;
            boolean folderInput = input != null && input.toFile().isDirectory();
            lines.add(absolute && input != null
                    ? (folderInput ? input.resolve(name) : input).toAbsolutePath().toString()
                    : name);
        }
        Files.createDirectories(folder);
        Files.write(folder.resolve(FILE_NAME), lines, StandardCharsets.UTF_8);
    }
}
