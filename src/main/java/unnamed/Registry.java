package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.stage.FileChooser;

/** The formats the program reads: the program's own, and those plug-ins register; the file chooser's filters come from here. */
public class Registry {

    /** The program's registry of formats. */
    public static final Registry GROUP = new Registry();
    static { GROUP.register(Node2.DEFAULT); } // the program's own measure archives, Units.MSZ, read through Node2 so that Node2 is set up first

    private final List<Node2> formats = new CopyOnWriteArrayList<>();

    /** Adds a format; one registered already stays once. */
    public void register(Node2 format) {
        if (format != null && !formats.contains(format)) {
            formats.add(format);
            Log.log.debug("format registered: " + format.getFormatName());
        }
    }

    public List<Node2> getFormats() {
        return new ArrayList<>(formats);
    }

    /** The first format that reads files of the type, or null. */
    public Node2 find(EntryFilter filter) {
        for (Node2 format : formats) {
            if (format.accepts(filter)) {
                return format;
            }
        }
        return null;
    }

    /**
     * The file chooser's filters: one for each selectable format (its extensions), led, with
     * {@code combined}, by one of all of them, and ended, with {@code withAllFiles}, by one of all files.
     */
    public List<FileChooser.ExtensionFilter> getFilters(boolean withAllFiles, boolean combined) {
        List<FileChooser.ExtensionFilter> filters = new ArrayList<>();
        List<String> all = new ArrayList<>();
        for (Node2 format : formats) {
            if (!format.isSelectable()) {
                continue;
            }
            List<String> patterns = new ArrayList<>();
            for (EntryFilterImpl item : format.getItems()) {
                patterns.add("*" + item.getSuffix());
            }
            if (!patterns.isEmpty()) {
                filters.add(new FileChooser.ExtensionFilter(format.getDescription(), patterns));
                all.addAll(patterns);
            }
        }
        if (combined && !all.isEmpty()) {
            filters.add(0, new FileChooser.ExtensionFilter(Messages.get("format.all.supported"), all));
        }
        if (withAllFiles) {
            filters.add(new FileChooser.ExtensionFilter(Messages.get("format.all.files"), "*.*"));
        }
        return filters;
    }
}
