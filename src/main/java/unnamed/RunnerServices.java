package unnamed;

import java.util.List;

/**
 * What a runner offers its windows: the session, and its actions by index (0 shows the shared
 * documents, 1 the preferences at their Sharing tab).
 */
public class RunnerServices {

    /** The preferences' tab of the shared documents' folders. */
    static final int SHARING_TAB = 1;

    private final AppContext2 runner;

    public RunnerServices(AppContext2 runner) {
        this.runner = runner;
    }

    public AppSession getSession() {
        return AppSession.getCurrent();
    }

    /** The runner's actions, by index through {@link #getAction(int)}. */
    public RunnerServices getActions() {
        return this;
    }

    /** The action of that index. */
    public ServiceAction getAction(int index) {
        return List.<ServiceAction>of(runner::showDownloads, this::showSharingPreferences).get(index);
    }

    private void showSharingPreferences() {
        AppContext3 windows = AppContext3.getInstance();
        if (windows != null) {
            new PreferencesDialog(windows.getFrame(), windows.getWindowContext())
                    .selectTab(SHARING_TAB).showDialog();
        }
    }
}
