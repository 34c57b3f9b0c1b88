package unnamed;

/**
 * Which shared documents waiting for their validation the program downloads by itself: those the
 * user does not ignore, while the user's preferences leave automatic downloads on.
 */
public class ShareFilter {

    /** The preference that turns automatic downloads off ("false"). */
    static final String AUTO_DOWNLOAD_KEY = "share.autoDownload";

    public boolean isActive() {
        return !"false".equals(Storage.getInstance().get(AUTO_DOWNLOAD_KEY));
    }

    /** Writes the entry's data (its notes) into its document's file, for the subscribers' next scan. */
    public void update(DownloadEntry entry) {
        entry.writeFile();
    }

    /** Takes a document sent for validation as one to download by itself: the user no longer ignores it. */
    public void register(DownloadEntry entry) {
        entry.setIgnored(false);
    }

    public boolean accepts(DownloadEntry entry) {
        return !entry.isIgnored() && entry.getTaskStatus() == TaskStatus.PENDING;
    }
}
