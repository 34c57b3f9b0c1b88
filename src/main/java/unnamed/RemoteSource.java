package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A shared document's content as its publisher last sent it: its id and its lines. */
public class RemoteSource {

    private final String id;
    private final List<String> lines;

    public RemoteSource(String id, List<String> lines) {
        this.id = id;
        this.lines = new ArrayList<>(lines);
    }

    public String getId() {
        return id;
    }

    public List<String> getLines() {
        return lines;
    }
}
