package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;

/**
 * The runner of the program: it takes the start's questions and messages to the user, makes the
 * model of the chosen project and opens it. The last runner made is the program's current one.
 */
public abstract class AppContext2 {

    public static boolean debug;

    private static AppContext2 instance;
    private static final List<AppContext2> runners = new ArrayList<>();
    private static final List<Consumer<Object>> stopListeners = new ArrayList<>();

    private ComponentState state = ComponentState.CREATED;
    private ModelContext model;

    protected AppContext2() {
        instance = this;
        runners.add(this);
    }

    public static AppContext2 getInstance() {
        return instance;
    }

    /** Each runner of the program. */
    public static void forEach(Consumer<AppContext2> action) {
        new ArrayList<>(runners).forEach(action);
    }

    /** A value of the current runner, or the default when there is none. */
    public static <T> T getOrDefault(Function<AppContext2, T> value, T defaultValue) {
        return instance == null ? defaultValue : value.apply(instance);
    }

    public static void setLevel(Level level) {
        Configurator.setLevel(Log.log.getName(), level);
    }

    public static Logger getLogger() {
        return Log.log;
    }

    /** Registers a listener that is told when the runner stops. */
    public static void addListener(Consumer<Object> listener, ShaderKey key) {
        stopListeners.add(listener);
    }

    /** The model that the current runner has open. */
    public static ModelContext getScene() {
        return instance == null ? null : instance.model;
    }

    public ComponentState getState() {
        return state;
    }

    /** Gets the runner ready before the start asks anything. */
    public void prepare() {
    }

    /** True when the user can be asked. */
    public boolean isInteractive() {
        return true;
    }

    /** The full program, rather than a viewer. */
    public boolean isFullMode() {
        return true;
    }

    /** The alternate branding of the program. */
    public boolean isAlternateMode() {
        return false;
    }

    /** The name of the user that runs the program. */
    public String getUser() {
        return System.getProperty("user.name");
    }

    /** The system that the program runs on: its name and version. */
    public String getSystem() {
        return System.getProperty("os.name") + " " + System.getProperty("os.version");
    }

    /** True when the program is to open models of the MS creator. */
    public boolean usesMsCreator() {
        return false;
    }

    public abstract void showDialog(Messages message, Messages title, Severity severity, Icon icon);

    public void showMessage(Messages message, Messages title, Severity severity, Icon icon) {
        showDialog(message, title, severity, icon);
    }

    /** Asks the user a yes/no question; true for yes. */
    public abstract boolean showQuestion(Messages question, Messages title, Severity severity);

    /** Lets the user choose the project and makes its model, or null when the user gives up. */
    public abstract ModelContext createModel(Map<String, String> opts, AppSession session, CatalogStore catalog);

    /** Opens the model: the program runs from here on. */
    public LaunchResult finish(AppSession session, ModelContext modelContext, Map<String, String> opts) {
        model = modelContext;
        initialize(new Event(this));
        return LaunchResult.SUCCESS;
    }

    public void initialize(Event evt) {
        state = ComponentState.INITIALIZED;
    }

    public void stop() {
        state = ComponentState.STOPPED;
        new ArrayList<>(stopListeners).forEach(listener -> listener.accept(this));
    }
}
