package unnamed;

import java.awt.GraphicsEnvironment;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import app.Environment;

/**
 * The runner of the program with windows: dialogs ask the user, the project chooser picks the
 * project, a splash shows how far the start has come, and the main window shows the project.
 */
public class AppContext3 extends AppContext2 {

    /** The open model. */
    protected ModelContext workspace;

    private final List<KeyFilter> keyFilters = new ArrayList<>();
    private final KeyEventDispatcher keyDispatcher = e -> !keyFilters.isEmpty() && keyFilters.get(keyFilters.size() - 1).consumeKey(e);
    private StatusView view;
    private Gui gui;

    /** Gets the runner ready for where it runs; true when it runs without a screen. */
    public boolean initHeadless() {
        return GraphicsEnvironment.isHeadless();
    }

    /** True when the runner has windows to show. */
    public boolean isAvailable() {
        return !GraphicsEnvironment.isHeadless();
    }

    @Override
    public boolean isInteractive() {
        return isAvailable();
    }

    /** The view that shows the start's progress while the project opens. */
    protected StatusView createView(AppSession session, String bottomLabels, BuildInfo chosen) {
        AboutDialog splash = new AboutDialog(session, bottomLabels, chosen);
        splash.setVisible(true);
        return splash;
    }

    /** Lets the user choose the project, starting from the one chosen before; null when the user gives up. */
    protected BuildInfo chooseFile(AppSession session, CatalogStore entries, BuildInfo chosen) {
        ProjectSettingsDialog dialog = new ProjectSettingsDialog(session, entries, chosen);
        return dialog.confirmed ? dialog.getProject() : null;
    }

    /** Asks the user the question, under the title; true for yes. */
    public boolean handleAnswer(Messages answer, Messages text, Severity severity) {
        if (!isAvailable()) {
            Log.log.warn(text + ": " + answer);
            return false;
        }
        return JOptionPane.showConfirmDialog(null, String.valueOf(answer), String.valueOf(text), JOptionPane.YES_NO_OPTION,
                severity.messageType) == JOptionPane.YES_OPTION;
    }

    @Override
    public boolean showQuestion(Messages question, Messages title, Severity severity) {
        return handleAnswer(question, title, severity);
    }

    @Override
    public void showDialog(Messages message, Messages title, Severity severity, Icon icon) {
        if (!isAvailable()) {
            Log.log.error(title + ": " + message);
            return;
        }
        JOptionPane.showMessageDialog(null, String.valueOf(message), String.valueOf(title), severity.messageType, icon);
    }

    @Override
    public ModelContext createModel(Map<String, String> opts, AppSession session, CatalogStore catalog) {
        initHeadless();
        BuildInfo preselected = null;
        if (session.getProjectPath() != null) {
            preselected = BuildInfo.load(session.getProjectPath(), false);
        }
        BuildInfo project = chooseFile(session, catalog, preselected);
        if (project == null) {
            return null;
        }
        view = createView(session, Environment.getInstance().getProduct().getName(), project);
        view.setStatus(Messages.get("runner.status.opening") + " " + project.getName());
        view.setProgress(0.5);
        ModelContext model = new ModelContext(project);
        view.setProgress(1);
        return model;
    }

    @Override
    public void initialize(Event evt) {
        super.initialize(evt);
        workspace = getScene();
        if (view != null) {
            view.close();
        }
        if (isAvailable() && workspace != null) {
            gui = new Gui(this, workspace);
            gui.show();
        }
    }

    public Gui getGui() {
        return gui;
    }

    /** What the runner shows of itself to another instance of the program. */
    public ComponentState getRunnerState() {
        return getState();
    }

    /** Lets the window take the program's key events until it is unregistered. */
    public void register(KeyFilter filter) {
        if (keyFilters.isEmpty()) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);
        }
        keyFilters.add(filter);
    }

    public void unregister(KeyFilter filter) {
        keyFilters.remove(filter);
        if (keyFilters.isEmpty()) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
        }
    }
}
