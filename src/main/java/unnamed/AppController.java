package unnamed;

/**
 * Ends the running program at the user's request: stops the runner, then the Java machine.
 */
public class AppController {

    private final AppContext2 runner;

    public AppController(AppContext2 runner) {
        this.runner = runner;
    }

    /** Stops the runner (it tells its listeners and drops its temporary page) and ends the program. */
    public void exit() {
        Log.log.info("The program ends at the user's request");
        if (runner != null) {
            runner.stop();
        }
        System.exit(0);
    }
}
