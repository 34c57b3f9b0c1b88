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

    /** The layer that the element describes: its name, and its child elements' names as column names. */
    protected BaseLayer(ResourceLoader2 loader, org.w3c.dom.Element element) {
        this(element.getNodeName(), new java.util.ArrayList<>());
        for (org.w3c.dom.Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                columnNames.add(n.getNodeName());
            }
        }
    }

    public int columnCount() {
        return columnNames.size();
    }
}
