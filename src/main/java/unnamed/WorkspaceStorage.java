package unnamed;

/**
 * The user's account in the shared workspace: the share folder that documents are published into
 * and the name they are published under, read from and written to the user's preferences.
 */
public class WorkspaceStorage extends Storage {

    @Override
    public String get(String key) {
        return Storage.getInstance().get(key);
    }

    @Override
    public void set(String key, String value) {
        Storage.getInstance().set(key, value);
    }
}
