package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

/** Adds an item's document to the downloads dialog's table, as an imported file. */
public final class ItemImporter {

    private ItemImporter() {
    }

    /** Lists the document that the item's "path" attribute names (else the item's name in the session's import folder). */
    public static void add(ImportDialog dialog, ItemBuilder item, AppSession session, AppContext3 runner) {
        Object stored = item.getAttributes().get(DownloadEntry.PATH_ATTRIBUTE);
        Path path = stored != null ? Paths.get(stored.toString())
                : session.getImportPath().resolve(item.getName() + Storage.SUBSCRIPTION_PATTERN.getSuffix());
        DownloadEntry entry = DownloadEntry.create(path, DataType.ImportedFiles);
        entry.assignState(EntryState.NEW);
        runner.getDownloads().addEntry(entry);
    }
}
