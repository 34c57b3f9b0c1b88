package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class TabbedTablePanels {
    public static final String tabsKey;
    public static final String widthsKey;
    public static final String iconKey;
    public static final String styleKey;
    public static final String titleKey;

    public static final int defaultSize = 18;
    public static Color highlightColor;
    protected static final String[] keywords;
    protected JPanel panel;
    protected JTabbedPane tabbedPane = null;
    private JPanel contentPanel = null;
    private static final String[] strings;

    // Decodes the class's string table in two passes, then sets the derived constants.
    static {
        String[] decoded = new String[25];
        int count = 0;
        String source = ",KBRspM&O\\T!$\u001d6C@YhmM4KCB6mPbNJD0?\u00042^FX=vMbG@S6mPbI@Y',\u0004,Y\u0014\u0017'4\u001d'\n\u0012\u0017 9\u001f+DH\u0008\u0019wtP!\"\u001a\u001f.,KBRn9\u00142O\u0014A2!\u0018'\u0017[N#(V/EKRn.\u0002,^N^=>V6S_Rn>\u00190CAP\u0004%X@@\u0008'DNU?(\tl\u00066C[[6c\u0008&C\\V1!\u0008&\u00065CKC;>\u00051CUR}\u0005.C\\C}\u00075CKC;>C\u000b%X@@+aM5XNG\n1OCR09\u0004-D\u0001\u00051^V[6\u000e1^NC6\u001e\u00086^FY4>C\u0006\u0019M]X$\u0010.,KBRn#\u000c/O\u0014A2!\u0018'\u0017AV>(V/EKRn.\u0002,^N^=>V6S_Rn>\u00190CAP\u00061^NC6c\u00056KMD}\u0005+I@Y}\u0006.KMR?c";
        int sourceLength = ",KBRspM&O\\T!$\u001d6C@YhmM4KCB6mPbNJD0?\u00042^FX=vMbG@S6mPbI@Y',\u0004,Y\u0014\u0017'4\u001d'\n\u0012\u0017 9\u001f+DH\u0008\u0019wtP!\"\u001a\u001f.,KBRn9\u00142O\u0014A2!\u0018'\u0017[N#(V/EKRn.\u0002,^N^=>V6S_Rn>\u00190CAP\u0004%X@@\u0008'DNU?(\tl\u00066C[[6c\u0008&C\\V1!\u0008&\u00065CKC;>\u00051CUR}\u0005.C\\C}\u00075CKC;>C\u000b%X@@+aM5XNG\n1OCR09\u0004-D\u0001\u00051^V[6\u000e1^NC6\u001e\u00086^FY4>C\u0006\u0019M]X$\u0010.,KBRn#\u000c/O\u0014A2!\u0018'\u0017AV>(V/EKRn.\u0002,^N^=>V6S_Rn>\u00190CAP\u00061^NC6c\u00056KMD}\u0005+I@Y}\u0006.KMR?c"
                .length();
        char chunkLength = 'I';
        int pos = -1;
        outer: while (true) {
            int seed = 53;
            pos++;
            String chunk = source.substring(pos, pos + chunkLength);
            int phase = -1;
            while (true) {
                char[] buffer = chunk.toCharArray();
                int limit = buffer.length;
                int index = 0;
                boolean check = limit > 1;
                while (true) {
                    if (check) {
                        if (limit <= index) {
                            decoded[count++] = new String(buffer).intern();
                            if (phase == 0) {
                                if ((pos += chunkLength) >= sourceLength) {
                                    strings = decoded;
                                    tabsKey = strings[18];
                                    widthsKey = strings[10];
                                    iconKey = strings[19];
                                    styleKey = strings[22];
                                    titleKey = strings[5];
                                    highlightColor = new Color(0.0F, 0.5F, 0.0F);
                                    String[] defaults = new String[3];
                                    defaults[0] = strings[0];
                                    defaults[1] = strings[16];
                                    defaults[2] = strings[2];
                                    keywords = defaults;
                                    break outer;
                                }
                                chunkLength = source.charAt(pos);
                            } else {
                                if ((pos += chunkLength) < sourceLength) {
                                    chunkLength = source.charAt(pos);
                                    continue outer;
                                }
                                source = "C,4:OV%\u001ang9RIi\u0006Y6>3^\u000b\u0004^#%,\tA'>(TWaYl";
                                sourceLength = "C,4:OV%\u001ang9RIi\u0006Y6>3^\u000b\u0004^#%,\tA'>(TWaYl"
                                        .length();
                                chunkLength = '\u000e';
                                pos = -1;
                            }
                            seed = 93;
                            pos++;
                            chunk = source.substring(pos, pos + chunkLength);
                            phase = 0;
                            break;
                        }
                        check = false;
                        continue;
                    }
                    int key;
                    switch (index % 7) {
                        case 0:
                            key = 119;
                            break;
                        case 1:
                            key = 31;
                            break;
                        case 2:
                            key = 26;
                            break;
                        case 3:
                            key = 2;
                            break;
                        case 4:
                            key = 102;
                            break;
                        case 5:
                            key = 120;
                            break;
                        default:
                            key = 88;
                            break;
                    }
                    buffer[index] = (char) (buffer[index] ^ (seed ^ key));
                    index++;
                    check = true;
                }
            }
        }
    }

    public TabbedTablePanels(JPanel panel) {
        this.panel = panel;
    }

    public JPanel createTablePanel(final TablePage page, final PropertyMap settings, final SortableTable table) {
        final String[] flags = SortableTable.getFlags();
        final String key = page.getKey();
        page.setTable(table);
        table.applyColumns(page.getModel().getColumns());
        table.setAutoCreateRowSorter(true);
        table.setHorizontalScrollEnabled(true);
        table.applyFilter(null);

        String[] keywordList = keywords;
        String keywordText = TabbedTablePanels.getStringValue(settings, key);
        if (keywordText != null) {
            keywordList = keywordText.split(",");
        }

        final FilterPanel filter = new FilterPanel(page.getModel(), keywordList);
        filter.addListener(table);

        LayoutBuilder builder = new LayoutBuilder(strings[21], strings[15], strings[1]);
        final JPanel tablePanel = new JPanel(builder.build());

        tablePanel.add(filter, strings[11]);
        tablePanel.add(new JScrollPane(table), strings[3]);

        addTab(
                tablePanel,
                page.getTitle(),
                page.getIcon(),
                page.getTooltip()
        );

        if (flags == null) {
            AppState.register(new AppState[2]);
        }
        return tablePanel;
    }

    public void addTab(JPanel component, String title, Icon icon, String tip) {
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
            panel.add(tabbedPane);
        }

        contentPanel = component;
        tabbedPane.addTab(title, icon, component, tip);
    }

    public JPanel createPanel(TabSource source) {
        JPanel propertiesPanel = new JPanel(new BorderLayout());
        addTab(
                propertiesPanel,
                source.getTitle(),
                null,
                source.getTooltip()
        );
        return propertiesPanel;
    }

    public void collapseTabs() {
        if (getContentPanel() == null) return;
        if (tabbedPane == null) return;
        if (tabbedPane.getTabCount() <= 1) {
            panel.remove(tabbedPane);
            tabbedPane.removeTabAt(0);
            tabbedPane = null;
            panel.add(getContentPanel());
        }
    }

    public static PropertyMap mergeSettings(PropertyMap globals, final PropertyMap settings, final String name) {
        final String globalName = TextChecks.isBlank(name) ? "" : new StringBuilder("").append(name).toString();
        final String selectionKey = new StringBuilder(strings[12]).append(globalName).toString();
        final String stateSettingsKey = new StringBuilder(strings[14]).append(globalName).toString();
        final String stateKey = new StringBuilder(strings[17]).append(globalName).toString();
        final String listKey = new StringBuilder(strings[9]).append(globalName).toString();
        PropertyMap result = settings;
        if (result == null) result = new PropertyMap();
        if (globals.hasProperty(selectionKey))
            result.setProperty(selectionKey, ((String) globals.getProperty(selectionKey)).split(","));
        if (globals.hasProperty(stateKey)) {
            final String stateReference = (String) globals.getProperty(stateKey);
            if (stateReference != null) {
                result.setProperty(stateKey, ConfigReader.parseValue(stateReference));
            }
        }
        if (globals.hasProperty(listKey)) {
            result.setProperty(listKey, ConfigReader.parseList((String) globals.getProperty(listKey)));
        }
        if (globals.hasProperty(stateSettingsKey)) {
            final String newName = (String) globals.getProperty(stateSettingsKey);
            result.setProperty(newName, globalName);
        }
        return result;
    }

    public static String[] getStringArray(PropertyMap properties, String name) {
        if (properties == null) return null;
        final String displayListKey = new StringBuilder(strings[10]).append(TextChecks.isBlank(name) ? "" : new StringBuilder("").append(name).toString()).toString();
        String[] directResult = (String[]) properties.getProperty(displayListKey);
        if (directResult == null) {
            directResult = (String[]) properties.getProperty(strings[7]);
        }
        return directResult;
    }

    @SuppressWarnings("unchecked")
    public static List<PropertyMap> getList(PropertyMap properties, String name) {
        if (properties == null) return null;
        final String displayListKey = new StringBuilder(strings[18]).append(TextChecks.isBlank(name) ? "" : new StringBuilder("").append(name).toString()).toString();
        List<PropertyMap> directResult = (List<PropertyMap>) properties.getProperty(displayListKey);
        if (directResult == null) {
            directResult = (List<PropertyMap>) properties.getProperty(strings[23]);
        }
        return directResult;
    }

    public static PropertyMap getSubSettings(PropertyMap properties, String name) {
        if (properties == null) return null;
        final String displayListKey = new StringBuilder(strings[22]).append(TextChecks.isBlank(name) ? "" : new StringBuilder("").append(name).toString()).toString();
        PropertyMap directResult = (PropertyMap) properties.getProperty(displayListKey);
        if (directResult == null) {
            directResult = (PropertyMap) properties.getProperty(strings[13]);
        }
        return directResult;
    }

    public static String getStringValue(PropertyMap properties, String name) {
        final String displayListKey = new StringBuilder(strings[24]).append(TextChecks.isBlank(name) ? "" : new StringBuilder("").append(name).toString()).toString();
        String directResult = (String) properties.getProperty(displayListKey);
        return directResult;
    }

    public static int getSizeSetting(PropertyMap globals, String name) {
        if (globals == null) return defaultSize;
        final String globalName = TextChecks.isBlank(name) ? "" : new StringBuilder("").append(name).toString();
        final String sizeKey = new StringBuilder(strings[8]).append(globalName).toString();
        if (globals.hasProperty(sizeKey)) {
            return Integer.parseInt((String) globals.getProperty(sizeKey));
        } else {
            return defaultSize;
        }
    }

    public static boolean isEnabled(PropertyMap globals, String name) {
        if (globals == null) return true;
        final String globalName = TextChecks.isBlank(name) ? "" : new StringBuilder("").append(name).toString();
        final String enabledKey = new StringBuilder(strings[4]).append(globalName).toString();
        if (globals.hasProperty(enabledKey)) {
            if (((String) globals.getProperty(enabledKey)).equalsIgnoreCase(strings[6]))
                return false;
        }
        return true;
    }

    public static String getLabel(PropertyMap globals, String name) {
        if (globals == null) return null;
        final String globalName = TextChecks.isBlank(name) ? "" : new StringBuilder("").append(name).toString();
        return (String) globals.getProperty(new StringBuilder(strings[20]).append(globalName).toString());
    }

    public JPanel getContentPanel() {
        return contentPanel;
    }

    public Component getCurrentComponent() {
        if (tabbedPane != null) return tabbedPane;
        return contentPanel;
    }
}
