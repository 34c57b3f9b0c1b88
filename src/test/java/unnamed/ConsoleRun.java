package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the console runner as the start runs it behind the licence check: it makes the model of
 * the project that the user names, then opens it and takes commands from standard input.
 */
public class ConsoleRun {

    public static void main(String[] args) {
        ConsoleApp runner = ConsoleApp.createFromArgs(args).get();
        AppSession session = AppSession.getCurrent();
        CatalogStore catalog = new CatalogStore(System.getProperty("user.home"), "surveyor");
        catalog.load(session);
        Map<String, String> opts = new HashMap<>();
        ModelContext model = runner.createModel(opts, session, catalog);
        System.out.println("model: " + (model == null ? null : model.getProject().getName()));
        if (model != null) {
            runner.finish(session, model, opts);
        }
    }
}
