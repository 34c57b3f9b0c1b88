package unnamed;

import java.util.ArrayList;

/**
 * The settings of a table window, read from the configuration file that the runner's
 * properties name under {@value ConfigReader#FILE_KEY} (see {@link ConfigReader}): the column names,
 * the child entries and the root's attributes. Without a file the table takes its default columns and layout.
 */
public class Settings2 {

    /** The columns without a configuration file: the shape's name, its kind and its group. */
    public static final String[] DEFAULT_NAMES = {"name", "typeName", "groupName"};

    /** Whether the table windows show their side view beside the table. */
    public static boolean enabled = true;

    /** The tag-element window's table settings (widths by attribute) and its help's icon paths by id. */
    public static PropertyMap settings = new PropertyMap();
    /** The parts of the tag-element window (holder, table, panel, label, style) by name. */
    public static PropertyMap extra;

    private static PropertyMap tree;
    private static Object readFrom;

    /** The tree of the file that the runner's properties name, read again when they name another one. */
    private static synchronized PropertyMap tree() {
        AppContext2 runner = AppContext2.getInstance();
        PropertyMap properties = runner == null ? null : runner.getProperties();
        Object file = properties == null ? null : properties.get(ConfigReader.FILE_KEY);
        if (file == null) {
            tree = null;
        } else if (!file.equals(readFrom)) {
            tree = ConfigReader.read(properties);
        }
        readFrom = file;
        return tree;
    }

    /** The columns, by attribute: the file's {@code <name>} entries, else {@link #DEFAULT_NAMES}. */
    public static String[] getNames() {
        PropertyMap t = tree();
        String[] names = t == null ? null : (String[]) t.get(ConfigReader.NAMES);
        return names == null ? DEFAULT_NAMES.clone() : names;
    }

    /** True while no configuration file is read: the table takes its default layout, every row expanded. */
    public static boolean isDefault() {
        return tree() == null;
    }

    /** The height of the table's rows in pixels: the root's attribute {@code rowHeight}, else the default size. */
    public static int getCount() {
        return getRoot().getInt("rowHeight", TabbedTablePanels.defaultSize);
    }

    /** The file's child entries (such as {@code <column name=".." width=".." label=".."/>}); none without a file. */
    @SuppressWarnings("unchecked")
    public static ArrayList<PropertyMap> getChildren() {
        PropertyMap t = tree();
        Object children = t == null ? null : t.get(ConfigReader.CHILDREN);
        return children == null ? new ArrayList<>() : (ArrayList<PropertyMap>) children;
    }

    /** The root's attributes; empty without a file. */
    public static PropertyMap getRoot() {
        PropertyMap t = tree();
        Object root = t == null ? null : t.get(ConfigReader.ROOT);
        return root == null ? new PropertyMap() : (PropertyMap) root;
    }

    /** The filter bar's options, separated by commas: the root's attribute {@code filter}; null for the runner's own. */
    public static String getTitle() {
        Object filter = getRoot().get("filter");
        return filter == null ? null : filter.toString();
    }
}
