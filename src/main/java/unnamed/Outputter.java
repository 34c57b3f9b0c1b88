package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The report of a task: labelled texts in the order they were added, which its notification lists. */
public class Outputter {

    private final List<Map.Entry<String, String>> entries = new ArrayList<>();

    /** Adds a line: its label and its text. */
    public synchronized void add(String label, String text) {
        entries.add(new AbstractMap.SimpleImmutableEntry<>(label, text));
    }

    public synchronized void clear() {
        entries.clear();
    }

    /** The lines so far, in order. */
    public synchronized List<Map.Entry<String, String>> getEntries() {
        return new ArrayList<>(entries);
    }
}
