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
        // With "-ask" it only asks one question and prints the answer. No catalog or model is
        // made.
        if (java.util.Arrays.asList(args).contains("-ask")) {
            System.out.println("answer: " + runner.showQuestion(new Messages("Keep the project"), new Messages("Question"), Severity.QUESTION));
            return;
        }
        AppSession session = AppSession.getCurrent();
        CatalogStore catalog = new CatalogStore(System.getProperty("user.home"), "surveyor");
        catalog.load(session);
        Map<String, String> opts = new HashMap<>();
        ModelContext model = runner.createModel(opts, session, catalog);
        // Prints "model: null" when no model comes back; finish then never runs.
        System.out.println("model: " + (model == null ? null : model.getProject().getName()));
        if (model != null) {
            // Takes commands from standard input until quit.
            runner.finish(session, model, opts);
        }
    }
}
