package unnamed;

import java.util.Arrays;

import javax.swing.Icon;

/**
 * The runner of the program without a screen and without a user: it opens the project given at
 * the start, answers no to every question and logs every message.
 */
public class HeadlessRunner extends AppContext3 {

    /** The start option that chooses this runner. */
    static final String OPTION = "-headless";

    /** True when the start options ask for this runner. */
    public static boolean createFromArgs(String[] args) {
        return Arrays.stream(args).anyMatch(OPTION::equalsIgnoreCase);
    }

    @Override
    public boolean initHeadless() {
        System.setProperty("java.awt.headless", "true");
        return true;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isInteractive() {
        return false;
    }

    @Override
    protected StatusView createView(AppSession session, String bottomLabels, BuildInfo chosen) {
        return new ConsoleStatusView(this);
    }

    /** The project given at the start; without one there is nothing to open. */
    @Override
    protected BuildInfo chooseFile(AppSession session, CatalogStore entries, BuildInfo chosen) {
        return chosen;
    }

    @Override
    public boolean handleAnswer(Messages answer, Messages text, Severity severity) {
        Log.log.info(text + ": " + answer + " - no");
        return false;
    }

    @Override
    public void showDialog(Messages message, Messages title, Severity severity, Icon icon) {
        Log.log.warn(title + ": " + message);
    }
}
