package unnamed;

import java.io.File;

import geometry.Transform;

/**
 * A CAD format that the CAD Exchanger plug-in registers: the extensions it offers, read through
 * {@link ModelLoader#loadModel}. It reads only: nothing is exported to it.
 */
public abstract class CadFormatGroup implements Node2 {

    private final String name;
    private final EntryFilterImpl[] items;

    protected CadFormatGroup(String name, EntryFilterImpl[] items) {
        this.name = name;
        this.items = items;
    }

    public String getDescription() {
        return Messages.format("format.cad", name);
    }

    public Messages getSource() {
        return new Messages("format.cad.source");
    }

    public EntryFilterImpl[] getItems() {
        return items;
    }

    public String getFormatName() {
        return name;
    }

    public Compression getKind() {
        return Compression.NONE;
    }

    public boolean isSelectable() {
        return true;
    }

    /** A plug-in's format: the program runs without it. */
    public boolean isOptional() {
        return true;
    }

    /** Reads files of the type: one of its extensions. */
    public boolean accepts(EntryFilter filter) {
        if (filter == null) {
            return false;
        }
        for (EntryFilterImpl item : items) {
            if (item.getSuffix().equalsIgnoreCase(filter.getSuffix())) {
                return true;
            }
        }
        return false;
    }

    public boolean supports(EntryFilter filter) {
        return accepts(filter);
    }

    /** Loads the job's file; null when it cannot be read (no CAD Exchanger licence, a faulty file). */
    public ItemBuilder resolve(Context context) {
        File file = context.getFile();
        return ModelLoader.loadModel(file, file.getName(), context);
    }

    /** CAD formats are read only. */
    public boolean exportTo(File archive, ChildSelector child, Accessory parent, Transform transform) {
        Log.log.warn(name + " files are read only: " + archive);
        return false;
    }

    @Override
    public String toString() {
        return name;
    }
}
