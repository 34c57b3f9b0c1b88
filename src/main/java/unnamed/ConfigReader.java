package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Reads the configuration tree that a program's settings name: the XML file under the key
 * {@value #FILE_KEY}, a path relative to the working folder. Each element becomes a map: its
 * attributes as texts, the texts of its {@code <name>} children as a String[] under
 * {@value #NAMES}, its other child elements as a list of maps under {@value #CHILDREN}. The
 * tree holds the document element's entries and, under {@value #ROOT}, its map itself.
 */
public class ConfigReader {

    public static final String FILE_KEY = "config.file";
    public static final String NAMES = "names";
    public static final String CHILDREN = "children";
    public static final String ROOT = "root";

    private ConfigReader() {
    }

    /** The tree of the file that the settings name; null when they name none or it cannot be read. */
    public static PropertyMap read(PropertyMap settings) {
        Object name = settings == null ? null : settings.get(FILE_KEY);
        if (name == null) {
            return null;
        }
        File file = new File(name.toString());
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            Element document = factory.newDocumentBuilder().parse(file).getDocumentElement();
            PropertyMap root = toMap(document);
            PropertyMap tree = new PropertyMap();
            tree.putAll(root);
            tree.put(ROOT, root);
            return tree;
        } catch (Exception e) {
            Log.log.error("Could not read the configuration " + file + ": " + e.getMessage());
            return null;
        }
    }

    private static PropertyMap toMap(Element element) {
        PropertyMap map = new PropertyMap();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            map.put(attribute.getNodeName(), attribute.getNodeValue());
        }
        List<String> names = new ArrayList<>();
        ArrayList<PropertyMap> children = new ArrayList<>();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                if ("name".equals(child.getNodeName())) {
                    names.add(child.getTextContent().trim());
                } else {
                    children.add(toMap((Element) child));
                }
            }
        }
        if (!names.isEmpty()) {
            map.put(NAMES, names.toArray(new String[0]));
        }
        if (!children.isEmpty()) {
            map.put(CHILDREN, children);
        }
        return map;
    }

    /** The width in pixels of each of a table's columns, by column: the first, its name, wider. */
    public static PropertyMap getColumnWidths(String[] columns) {
        PropertyMap widths = new PropertyMap();
        for (int i = 0; i < columns.length; i++) {
            widths.put(columns[i], i == 0 ? 240 : 120);
        }
        return widths;
    }

    /** The header of each of a table's columns, by column: the text of the key {@code column.<column>}. */
    public static PropertyMap getColumnLabels(String[] columns) {
        PropertyMap labels = new PropertyMap();
        for (String column : columns) {
            labels.put(column, Messages.get("column." + column));
        }
        return labels;
    }

    /** The level of detail of the configuration's reports: the system property {@code config.detail}, "normal" when unset. */
    public static String detail() {
        return System.getProperty("config.detail", "normal");
    }

    /** A setting written as "key=value;key=value": its pairs as a map, in their order. */
    public static PropertyMap parseValue(String text) {
        PropertyMap map = new PropertyMap();
        for (String part : text.split(";")) {
            String[] pair = part.split("=", 2);
            if (pair.length == 2) {
                map.put(pair[0].trim(), pair[1].trim());
            }
        }
        return map;
    }

    /** A setting written as a list of "key=value;..." entries, separated by commas: a map an entry. */
    public static ArrayList<PropertyMap> parseList(String text) {
        ArrayList<PropertyMap> list = new ArrayList<>();
        for (String entry : text.split(",")) {
            if (!entry.isBlank()) {
                list.add(parseValue(entry));
            }
        }
        return list;
    }
}
