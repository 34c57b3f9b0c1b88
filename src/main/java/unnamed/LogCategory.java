package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The problems a model check found, each with its level, in the order found; each also goes to the log. */
public class LogCategory {

    private final List<String> problems = new ArrayList<>();

    public void add(CheckLevel level, String problem) {
        problems.add(level + ": " + problem);
        Log.log.info(problem);
    }

    public int size() {
        return problems.size();
    }

    public boolean isEmpty() {
        return problems.isEmpty();
    }

    public List<String> getProblems() {
        return problems;
    }
}
