package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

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

    /** The layer that the element describes: its name, and its child elements' names as column names. */
    protected BaseLayer(ResourceLoader2 loader, Element element) {
        // The layer takes the element's own name. Only element children become columns, in
        // document order; text, comments and attributes are skipped.
        this(element.getNodeName(), new ArrayList<>());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                columnNames.add(n.getNodeName());
            }
        }
    }

    public int columnCount() {
        return columnNames.size();
    }
}
