package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Helpers on DOM elements.
 */
public class XmlUtils {

    /** The elements of a node list. */
    public static List<Element> toList(NodeList nodes) {
        List<Element> list = new ArrayList<>(nodes.getLength());
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    /** Appends a new child element with the given text to the parent and returns it. */
    public static Element appendElement(Element parent, String name, String text) {
        Element child = parent.getOwnerDocument().createElement(name);
        child.setTextContent(text);
        parent.appendChild(child);
        return child;
    }

    /** The first child element of the parent with the given name, or null. */
    public static Element getChild(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(((Element) n).getTagName())) {
                return (Element) n;
            }
        }
        return null;
    }

    /** The text of the parent's first child element with the given name, or null when it has none. */
    public static String getValue(Element parent, String name) {
        Element child = getChild(parent, name);
        return child == null ? null : child.getTextContent();
    }

    /** The value of the element's attribute, or null when it has none. */
    public static String getAttribute(Element element, String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    /** The whole number in the parent's child element with the given name; 0 when it has none. */
    public static int getInt(Element parent, String name) {
        String value = getValue(parent, name);
        return value == null || value.trim().isEmpty() ? 0 : Integer.parseInt(value.trim());
    }

    /** The number in the parent's child element with the given name; the default when it has none or no number. */
    public static double getDouble(Element parent, String name, double defaultValue) {
        String value = getValue(parent, name);
        try {
            return value == null ? defaultValue : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
