package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

/**
 * The catalogue of the projects that a user has opened with an installation of the program,
 * kept in the user's folder; paths in it that are relative lie below the installation.
 */
public class CatalogStore {

    private final Path installDir;
    private final String userId;
    private final List<CatalogEntry> entries = new ArrayList<>();
    private Path file;

    public CatalogStore(String installDir, String userId) {
        this.installDir = Paths.get(installDir).toAbsolutePath();
        this.userId = userId;
    }

    /** Reads the user's catalogue from the session's user folder. */
    public void load(AppSession session) {
        // The file is fixed here and only here, so load must run before save; until then file is
        // null.
        file = session.getUserDir().resolve(userId + ".catalog");
        // Cleared before the read, so a missing file or a failed read leaves the catalogue empty.
        entries.clear();
        if (!Files.exists(file)) {
            return;
        }
        Properties values = new Properties();
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            values.load(in);
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
            return;
        }
        // Entries are read under consecutive indexes from 0, and the first missing "i.path" ends
        // the read, so any entry after a gap is dropped. save always writes the indexes 0 to n-1
        // with no gap.
        for (int i = 0; values.containsKey(i + ".path"); i++) {
            // A relative path is resolved below the installation, and an absolute one stays as it
            // is. A "used" value that is not a number throws NumberFormatException out of load.
            CatalogEntry entry = new CatalogEntry(installDir.resolve(values.getProperty(i + ".path")), values.getProperty(i + ".title", ""),
                    values.getProperty(i + ".version", ""), Long.parseLong(values.getProperty(i + ".used", "0")));
            // A missing "new" key parses as false.
            entry.setNewProject(Boolean.parseBoolean(values.getProperty(i + ".new")));
            entry.setCategory(values.getProperty(i + ".category"));
            String output = values.getProperty(i + ".output");
            entry.setOutput(output == null ? null : Paths.get(output));
            entries.add(entry);
        }
    }

    /** The known projects, the one opened last first. */
    public List<CatalogEntry> sortedEntries() {
        List<CatalogEntry> sorted = new ArrayList<>(entries);
        // The largest lastUsed comes first. The sort is stable, so ties keep catalogue order.
        sorted.sort(Comparator.comparingLong(CatalogEntry::getLastUsed).reversed());
        return sorted;
    }

    /** The entry of the project, made when the catalogue has none; either way it counts as used now. */
    public CatalogEntry findOrCreate(AppSession session, BuildInfo project) {
        Path root = project.getRootPath().toAbsolutePath().normalize();
        // Both sides are made absolute and normalised, so "p/../q" and "q" name the same entry.
        CatalogEntry entry = entries.stream().filter(e -> e.toPath().toAbsolutePath().normalize().equals(root)).findFirst().orElse(null);
        if (entry == null) {
            entry = new CatalogEntry(project.getRootPath(), project.getName(), project.getVersion(), 0);
            entries.add(entry);
        }
        entry.touch(project);
        return entry;
    }

    /** Writes the catalogue to the file it was loaded from. */
    public void save() throws IOException {
        Properties values = new Properties();
        for (int i = 0; i < entries.size(); i++) {
            CatalogEntry entry = entries.get(i);
            // With installation /opt/app, the project /opt/app/work/a is stored as "work/a" and
            // /home/u/p as "../../home/u/p". A path on another root cannot be relativized and
            // throws IllegalArgumentException.
            values.setProperty(i + ".path", installDir.relativize(entry.toPath().toAbsolutePath()).toString());
            values.setProperty(i + ".title", entry.getTitle());
            values.setProperty(i + ".version", entry.getVersion());
            values.setProperty(i + ".used", Long.toString(entry.getLastUsed()));
            values.setProperty(i + ".new", Boolean.toString(entry.isNewProject()));
            // Category and output are left out when null, so load reads them back as null.
            if (entry.getCategory() != null) {
                values.setProperty(i + ".category", entry.getCategory());
            }
            if (entry.getOutput() != null) {
                values.setProperty(i + ".output", entry.getOutput().toString());
            }
        }
        // Creates the user folder when it does not exist yet.
        Files.createDirectories(file.getParent());
        try (Writer out = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            values.store(out, null);
        }
    }

    /** The name that the user gave the work folder last, or null. */
    private String nameKey;

    /**
     * The entry of the project among the entries of the user {@code key} that holds the user's
     * earlier choice of work folder; null when this catalogue is another user's or holds no choice for the project.
     */
    public CatalogEntry findEntry(String key, BuildInfo project) {
        // Only the catalogue's own user gets an answer; any other key gives null.
        if (project == null || key == null || !key.equals(userId)) {
            return null;
        }
        Path root = project.getRootPath().toAbsolutePath().normalize();
        // Unlike findOrCreate, this skips entries that hold no output folder.
        return entries.stream().filter(e -> e.getOutput() != null && e.toPath().toAbsolutePath().normalize().equals(root)).findFirst()
                .orElse(null);
    }

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String name) {
        nameKey = name;
    }

    /** True when the project is the default one: its folder is the folder {@code name} in {@code baseDir}. */
    public static boolean matches(Path baseDir, String name, BuildInfo project) {
        if (project == null || baseDir == null || CollectionUtils.isBlank(name)) {
            return false;
        }
        Path defaultDir = baseDir.resolve(Storage.normalize(name)).toAbsolutePath().normalize();
        return project.getRootPath().toAbsolutePath().normalize().equals(defaultDir);
    }

    /** The entry of the project under the name, made when the catalogue has none; a blank name keeps the project's own. */
    public CatalogEntry findOrCreate(String name, BuildInfo project) {
        // Works on the current session's catalogue and marks the entry as used now.
        CatalogEntry entry = findOrCreate(AppSession.getCurrent(), project);
        if (!CollectionUtils.isBlank(name)) {
            entry.setTitle(name);
        }
        return entry;
    }

    /**
     * Records the project as opened under the name, new or not, with the output folder where its
     * entry has none yet, and writes the catalogue; a failure to write is logged.
     */
    public void save(BuildInfo project, boolean newProject, String name, Path outputPath) {
        CatalogEntry entry = findOrCreate(name, project);
        entry.setNewProject(newProject);
        // An output folder already chosen is kept, and the given one is ignored.
        if (entry.getOutput() == null) {
            entry.setOutput(outputPath);
        }
        try {
            save();
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
    }
}
