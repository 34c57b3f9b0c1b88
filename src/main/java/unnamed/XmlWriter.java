package unnamed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Writes values into DOM documents. */
public class XmlWriter {

    /** Appends to the parent a child element with the value's text (empty for null) and returns it. */
    public static Element addElement(Document doc, Element parent, String name, Object value) {
        Element child = doc.createElement(name);
        child.setTextContent(value == null ? "" : value.toString());
        parent.appendChild(child);
        return child;
    }
}
