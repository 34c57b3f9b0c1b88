package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Brings shared documents from the share folder into the subscription folder: a document is
 * downloaded when its copy is missing or older, once for each version (a copy that was used up,
 * applied or validated, comes back only with a new version); copies whose document left the share go.
 */
public class Updater {

    private final ShareFilter filter = new ShareFilter();
    /** The time of the shared file that each copy was last downloaded from, by file name. */
    private final Map<String, Long> downloaded = new HashMap<>();

    /** Which documents under validation are downloaded without asking. */
    public ShareFilter getFilter() {
        return filter;
    }

    /** The preference of the remote validation of published documents: a {@link ValidationMode} name. */
    static final String VALIDATION_MODE_KEY = "share.validationMode";

    /** Whether published documents go through a remote validation, as the preferences say; DEFAULT when they say nothing valid. */
    public ValidationMode getValidationMode() {
        String stored = Storage.getInstance().get(VALIDATION_MODE_KEY);
        for (ValidationMode mode : ValidationMode.values()) {
            if (mode.name().equals(stored)) {
                return mode;
            }
        }
        return ValidationMode.DEFAULT;
    }

    /** The same filter, as the publish form asks for it. */
    public ShareFilter getHandler() {
        return filter;
    }

    /**
     * Copies the entry's document from the share folder into the subscription folder, when the
     * copy is missing or older and that version was not downloaded yet, or with {@code force};
     * true when it copied.
     */
    public boolean download(DownloadEntry entry, boolean force) {
        Storage storage = Storage.getInstance();
        Path source = storage.getShareDir().resolve(entry.getFileName());
        Path target = storage.getSubscriptionDir().resolve(entry.getFileName());
        if (!Files.isRegularFile(source) || source.toAbsolutePath().equals(target.toAbsolutePath())) {
            return false;
        }
        File copy = target.toFile();
        long version = source.toFile().lastModified();
        if (!force && (Long.valueOf(version).equals(downloaded.get(entry.getFileName()))
                || copy.exists() && copy.lastModified() >= version)) {
            return false;
        }
        try {
            Files.createDirectories(target.getParent());
            Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            downloaded.put(entry.getFileName(), version);
            Log.log.info("downloaded " + source + " to " + target);
            return true;
        } catch (IOException e) {
            Log.log.error(source + ": " + Log.stackTrace(e));
            return false;
        }
    }

    /**
     * Downloads each newer document of the share folder that the table does not list by its
     * share path (the user's own publications), and deletes the copies whose documents are no
     * longer shared; the number of copies made or deleted.
     */
    public int synchronize(DownloadTable table) {
        Storage storage = Storage.getInstance();
        EntryFilter type = Storage.SUBSCRIPTION_PATTERN;
        int copied = 0;
        File[] shared = storage.getShareDir().toFile().listFiles(file -> type.accepts(file.toPath()));
        for (File file : shared == null ? new File[0] : shared) {
            if (table.findEntry(file.toPath().toAbsolutePath()) == null && download(DownloadEntry.create(file.toPath(), DataType.Subscriptions), false)) {
                copied++;
            }
        }
        File[] copies = storage.getSubscriptionDir().toFile().listFiles(file -> type.accepts(file.toPath()));
        for (File copy : copies == null ? new File[0] : copies) {
            if (!storage.getShareDir().resolve(copy.getName()).toFile().exists() && copy.delete()) {
                Log.log.info("no longer shared: " + copy);
                copied++;
            }
        }
        return copied;
    }

    /** The share events that a card told already, each as its type, the document's path and date. */
    private final Set<String> announced = new HashSet<>();

    private static String key(ShareEventType type, DownloadEntry entry) {
        return type + " " + entry.getPath() + " " + entry.getDate(false);
    }

    /** Counts the event of the entry (the user's own change) as told: no card tells it. */
    public void told(ShareEventType type, DownloadEntry entry) {
        announced.add(key(type, entry));
    }

    /**
     * Shows on the runner's card list one card for each share event that the table's entries tell
     * and that no card told yet: a document new in the share (SHARE, or SHARE_WITH_VALIDATION when
     * it asks for validation), a subscribed document changed (MODIFICATION) or gone (DELETION), a
     * subscribed document waiting for this user's validation (ASK_FOR_VALIDATION), and one's own
     * document validated or refused (VALIDATION, REFUSAL).
     */
    public void announce(DownloadTable table, AppContext3 context) {
        Path share = Storage.getInstance().getShareDir().toAbsolutePath();
        table.forEachEntry(entry -> {
            DownloadEntry shared = DownloadEntry.find(share.resolve(entry.getFileName()), DataType.ValidationProcess);
            ShareEventType type = null;
            if (entry.getPath().getParent().equals(share)) { // one's own publication: what its validator answered
                entry = shared;
                TaskStatus status = shared == null ? null : shared.getTaskStatus();
                type = status == TaskStatus.VALIDATED ? ShareEventType.VALIDATION : status == TaskStatus.REFUSED ? ShareEventType.REFUSAL : null;
            } else if (entry.isIgnored()) {
                return;
            } else if (!entry.isSubscribed()) {
                type = !entry.isNew() ? null : entry.getTaskStatus() == TaskStatus.PENDING ? ShareEventType.SHARE_WITH_VALIDATION : ShareEventType.SHARE;
            } else if (entry.getState() == EntryState.OUTDATED || entry.getState() == EntryState.DELETED) {
                type = entry.getState() == EntryState.OUTDATED ? ShareEventType.MODIFICATION : ShareEventType.DELETION;
            } else if (shared != null && shared.getTaskStatus() == TaskStatus.PENDING) {
                entry = shared; // the validation reads and writes the shared file, whose copy was used up
                type = ShareEventType.ASK_FOR_VALIDATION;
            }
            if (type != null && announced.add(key(type, entry))) {
                PanelView card = EventDialogFactory.create(context, type, entry);
                if (card != null) {
                    context.getNotificationArea().show(card);
                }
            }
        });
    }
}
