package unnamed;

/**
 * Which processes of this machine run.
 */
public class ProcessChecker {

    /** The id of this process. */
    public static long getPid() {
        return ProcessHandle.current().pid();
    }

    /** True when a process with the id runs. */
    public static boolean hasProcess(String pid) {
        try {
            return ProcessHandle.of(Long.parseLong(pid)).map(ProcessHandle::isAlive).orElse(false);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
