package unnamed;

import geometry.Transform;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;

/**
 * The program's own archive formats, each known by its extension (the constant's name): measure
 * archives (.msz) and view archives (.vsz); and the model formats the import dialog knows by name
 * (.obj, .rvm). Of these the import reads measure archives (through {@link ArchiveLoader}).
 */
public enum Units implements FormatHandler {
    MSZ,
    VSZ,
    OBJ,
    RVM;

    /** True when the file type is this format's: the same extension. */
    public boolean matches(EntryFilter filter) {
        return filter != null && filter.getSuffix().equalsIgnoreCase("." + name().toLowerCase(Locale.ROOT));
    }

    /** True when the file's extension is this format's. */
    public boolean matches(File file) {
        return file != null && matches(new EntryFilterImpl(file.getName()));
    }

    @Override
    public String getDescription() {
        return Messages.get("format." + name().toLowerCase(Locale.ROOT));
    }

    @Override
    public EntryFilterImpl[] getItems() {
        return new EntryFilterImpl[] { new EntryFilterImpl(name().toLowerCase(Locale.ROOT)) };
    }

    @Override
    public boolean isSelectable() {
        return this == MSZ;
    }

    /** Only measure archives are read. */
    @Override
    public boolean accepts(EntryFilter filter) {
        return this == MSZ && matches(filter);
    }

    @Override
    public boolean supports(EntryFilter filter) {
        return accepts(filter);
    }

    /** The program's archives are Z up already: no axis swap to offer. */
    @Override
    public boolean allowsReorient() {
        return this == OBJ || this == RVM;
    }

    @Override
    public boolean hasFormatOption() {
        return this == OBJ;
    }

    /**
     * Reads a measure archive into the job's target model: the archive's groups and records under a group
     * of their own, each record placed by the job's transform; null for the other formats or without a model.
     */
    @Override
    public ItemBuilder resolve(Context context) {
        if (this != MSZ) {
            return null;
        }
        ExportSettings settings = new ExportSettings();
        settings.root = context.getModel();
        ArchiveLoader loader = new ArchiveLoader(null, null, false, context.getFile().getName(), StyleSheet2.QUIET);
        loader.configure(settings);
        ItemBuilder read;
        try (InputStream in = new FileInputStream(context.getFile())) {
            read = loader.readDocument(new DocumentReader(in));
        } catch (Exception e) {
            context.getLog().add(Severity.ERROR, Messages.format("import.failed", context.getFile().getName(), String.valueOf(e.getMessage())));
            return null;
        }
        if (read != null && context.getTransform() != null) {
            place(read, context.getTransform());
        }
        return read;
    }

    /** Places every record of the group and its groups by the transform. */
    private static void place(ItemBuilder group, Transform transform) {
        group.forEachChild(child -> {
            if (child instanceof Bounds2) {
                Bounds2 record = (Bounds2) child;
                record.applyTransform(transform, record.getProperties(), true, true, true, false);
            } else if (child instanceof ItemBuilder) {
                place((ItemBuilder) child, transform);
            }
        });
    }
}
