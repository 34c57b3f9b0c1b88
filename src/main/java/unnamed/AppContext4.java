package unnamed;

import app.Environment;

/**
 * The registry of the program's context: what the running program holds that windows and
 * dialogs ask for, such as the installed product.
 */
public class AppContext4 {

    private static final AppContext4 context = new AppContext4();

    private AppContext4() {
    }

    /** The program's context. */
    public static AppContext4 getContext() {
        return context;
    }

    /** The installed product, with its name and version. */
    public Camera getCamera() {
        return Environment.getInstance().getProduct();
    }
}
