package unnamed;

import java.util.List;

/**
 * A named layer of values whose columns are named.
 */
public class BaseLayer {

    String name;
    List<String> columnNames;

    protected BaseLayer(String name, List<String> columnNames) {
        this.name = name;
        this.columnNames = columnNames;
    }

    public int columnCount() {
        return columnNames.size();
    }
}
