package unnamed;

/**
 * The start sequence of a program: create its runner, run with it, and handle the result.
 */
public abstract class LauncherBase {

    protected static void launch(LauncherBase launcher, String[] args) {
        AppContext3 runner = launcher.createRunner(args);
        LaunchResult result;
        try {
            result = launcher.run(runner, args);
        } catch (RuntimeException e) {
            Log.log.error(Log.stackTrace(e));
            result = LaunchResult.FAILED;
        }
        launcher.handleResult(result);
    }

    protected abstract AppContext3 createRunner(String[] args);

    protected abstract LaunchResult run(AppContext2 runner, String[] args);

    protected abstract void handleResult(LaunchResult result);
}
