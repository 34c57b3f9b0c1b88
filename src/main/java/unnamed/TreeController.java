package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

/**
 * Reads tag-element files for the tag-element window and checks each of their lines: a line
 * marked done must name one equipment (not both, not none), and an equipment is named once in its
 * group (per category). The files whose lines fail a check are kept for their reports.
 */
public class TreeController {

    private TagElementSet dataSource;
    private File folder;
    private boolean replace;
    private final List<Entropy> failing = new ArrayList<>();

    /** A controller for the window of the context, over the runner's model. */
    public TreeController(AppContext5 host, AppContext2 runner) {
    }

    /** The elements imported so far; null before the first import. */
    public synchronized TagElementSet getDataSource() {
        return dataSource;
    }

    /** The folder of the last import. */
    public synchronized File getFilter() {
        return folder;
    }

    /** Whether the last import replaces the ones before. */
    public synchronized boolean getOptions() {
        return replace;
    }

    /** The files of the last import whose lines fail a check. */
    public synchronized List<Entropy> getSelection() {
        return new ArrayList<>(failing);
    }

    /**
     * Imports each tag-element file of the folder ({@code .txt}, {@code .csv}, by name) into the set
     * (after the elements imported before, unless {@code replace}), checks their lines and tells
     * the progress (0 to 1) after each file.
     */
    public void importInBackground(File folder, TagElementSet builder, boolean replace, Consumer<Float> progress) {
        List<Path> files = listFiles(folder.toPath());
        List<Entropy> reports = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            List<ListItem> items = readItems(files.get(i));
            if (items != null) {
                builder.add(items);
                Entropy report = new Entropy(files.get(i), check(items));
                if (report.getReportSource().hasFailures()) {
                    reports.add(report);
                }
            }
            progress.accept(Float.valueOf((i + 1) / (float) files.size()));
        }
        synchronized (this) {
            if (!replace && dataSource != null) {
                builder.addAll(dataSource);
            }
            this.folder = folder;
            this.replace = replace;
            failing.clear();
            failing.addAll(reports);
            dataSource = builder;
        }
    }

    /** Reads the entry's file into the map by state; false when the file cannot be read. */
    public boolean importEntry(FileEntry entry, AppContext2 context, Map<TagType, List<ListItem>> map) {
        List<ListItem> items = readItems(entry.getPath());
        if (items == null) {
            return false;
        }
        for (ListItem item : items) {
            map.computeIfAbsent(TagType.of(item), type -> new ArrayList<>()).add(item);
        }
        return true;
    }

    /** Adds the elements of one state to the set; the set becomes the window's elements. */
    public void processTagType(TagType type, TagElementSet builder, List<ListItem> items) {
        if (items != null) {
            builder.add(items);
        }
        synchronized (this) {
            dataSource = builder;
        }
    }

    /** The checks of each line: done with both equipments, done with none, an equipment twice in its group. */
    static List<LineCheck> check(List<ListItem> items) {
        Map<String, EquipmentRegistry> registries = new HashMap<>();
        List<LineCheck> checks = new ArrayList<>();
        for (ListItem item : items) {
            String category = item.getCategory();
            checks.add(new LineCheckDoneWithTwoEquipment(category, item.getLine(), item.getState(),
                    item.getFirstEquipment(), item.getSecondEquipment()));
            checks.add(new LineCheckDoneWithoutEquipment(category, item.getLine(), item.getState(),
                    item.getFirstEquipment(), item.getSecondEquipment()));
            EquipmentRegistry registry = registries.computeIfAbsent(category, EquipmentRegistry::new);
            checks.add(new DuplicateEquipmentCheck(registry, item.getLine(), item.getGroup(),
                    item.getFirstEquipment(), item.getSecondEquipment()));
        }
        return checks;
    }

    /** The lines of a tag-element file (blank lines left out), or null when it cannot be read. */
    static List<ListItem> readItems(Path file) {
        try {
            List<String> lines = Files.readAllLines(file);
            List<ListItem> items = new ArrayList<>();
            for (int i = 0; i < lines.size(); i++) {
                if (!lines.get(i).isBlank()) {
                    items.add(new ListItem(file, i + 1, lines.get(i)));
                }
            }
            return items;
        } catch (IOException e) {
            Log.log.error("Cannot read the tag elements of " + file + ": " + e.getMessage());
            return null;
        }
    }

    private static List<Path> listFiles(Path folder) {
        try (Stream<Path> paths = Files.list(folder)) {
            return paths.filter(Files::isRegularFile).filter(path -> {
                String name = path.getFileName().toString().toLowerCase(Locale.ROOT);
                return name.endsWith(".txt") || name.endsWith(".csv");
            }).sorted().toList();
        } catch (IOException e) {
            Log.log.error("Cannot list the folder " + folder + ": " + e.getMessage());
            return List.of();
        }
    }
}
