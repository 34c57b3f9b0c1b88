/*
 * Tests for the shape table window and for the tabbed filtered tables, driving Swing through
 * SwingUtilities.invokeAndWait so that every change to components runs on the event thread before
 * the assertions read them back. The window tests point user.home at a temporary directory, start
 * the program with AppContext3.finish, open or build the MainFrame, and dispose both frames when
 * they finish. The tabbed-table tests build TabbedTablePanels on a plain JPanel with
 * ShapeTreeModel pages and no running program. The static helpers walk component trees to find a
 * filter bar, count its options or list the table's rows.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The shape table window (Gui > Tools > Shape table) and the tabs of filtered tables. */
class ShapeTableTest {

    /**
     * Depth-first search that checks each child before descending into it, so an outer match wins
     * over a nested one; the root itself is never tested, and null means no component of the type
     * exists below it.
     */
    static <T extends java.awt.Component> T find(java.awt.Container root, Class<T> type) {
        for (java.awt.Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof java.awt.Container) {
                T found = find((java.awt.Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How many options a filter bar offers: one check box each. */
    private static int options(java.awt.Container root) {
        int count = 0;
        for (java.awt.Component c : root.getComponents()) {
            // A check box counts as one and is not searched further; any other container is
            // counted recursively. For example, a bar holding a panel with two check boxes gives 0
            // + 2 = 2.
            count += c instanceof javax.swing.JCheckBox ? 1 : c instanceof java.awt.Container ? options((java.awt.Container) c) : 0;
        }
        return count;
    }

    /** The rows of the table: the element each row shows, in row order. */
    private static List<Object> rows(ShapeTable table) {
        List<Object> rows = new java.util.ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            // Each row is a tree path whose last component is cast to Node3, so a row backed by
            // any other node type ends the helper with a ClassCastException.
            Object node = table.getPathForRow(row).getLastPathComponent();
            rows.add(((Node3) node).getItem().getElement());
        }
        return rows;
    }

    @Test
    void shapeTableFiltersItsRowsAndShowsARowWithItsParent(@TempDir Path dir) throws Exception {
        // Set before AppContext3 is created, so whatever the program reads or writes under the
        // home directory lands in this test's temporary directory.
        System.setProperty("user.home", dir.toString());
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(dir.resolve("Quay"), true));
        ItemBuilder top = new ItemBuilder("Quay");
        ItemBuilder deck = new ItemBuilder("Deck");
        // Each Bounds2 takes a name, its group's name, a colour and its min and max corners.
        Bounds2 beam = new Bounds2("Beam", "Deck", Color.RED, new Point3d(0, 0, 0), new Point3d(4, 1, 1));
        Bounds2 slab = new Bounds2("Slab", "Deck", Color.BLUE, new Point3d(0, 1, 0), new Point3d(4, 3, 0.5));
        deck.add(beam);
        deck.add(slab);
        top.add(deck);
        // The model is built bottom-up (beam and slab in deck, deck in top) and set before finish,
        // so the window opens on it.
        model.getModel().setBuilder(top);
        // finish builds Swing components, so it runs on the event thread and the test waits for
        // it.
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new java.util.HashMap<>()));
        javax.swing.JFrame gui = (javax.swing.JFrame) runner.getGui().getComponent();
        JMenu tools = gui.getJMenuBar().getMenu(1);
        JMenuItem item = tools.getItem(2);
        // This assertion guards the menu and item indices used just above.
        assertEquals("Shape table", item.getText());
        SwingUtilities.invokeAndWait(item::doClick);

        MainFrame frame = MainFrame.getInstance();
        assertTrue(frame.isShowing());
        assertEquals("Shape table", frame.getTitle());
        ShapeTable table = frame.controller.getTable();
        // The top builder gets no row of its own: the table starts at the deck group, followed by
        // its shapes in the order they were added.
        assertEquals(List.of(deck, beam, slab), rows(table));
        assertEquals("Kind", table.getColumnModel().getColumn(1).getHeaderValue());

        // the filter bar: rows whose name contains the text, and the rows above them
        FilterPanel filter = find(frame.getContentPane(), FilterPanel.class);
        // The text is set and onFieldEdited is called in the same event-thread task, so the filter
        // has been applied before the rows are read.
        SwingUtilities.invokeAndWait(() -> {
            filter.textField.setText("Sla");
            filter.onFieldEdited();
        });
        // "Sla" matches only the slab; the deck stays as the row above it, and the beam drops out.
        assertEquals(List.of(deck, slab), rows(table));
        SwingUtilities.invokeAndWait(filter::reset);
        assertEquals(3, rows(table).size());

        // a row: the side view shows the shape and its group's box
        ShapeSceneView side = find(frame.getContentPane(), ShapeSceneView.class);
        // Selecting a row makes the shape the selection and its group's bounds the selection's
        // parent.
        SwingUtilities.invokeAndWait(() -> table.selectElement(beam));
        assertSame(beam, frame.getSelection());
        assertSame(deck.getBounds(), frame.getSelectionParent());
        // Compared as sets because the order of the side view's items is not part of the rule.
        assertEquals(Set.of(beam, deck.getBounds()), Set.copyOf(side.getItems()));

        // the options: without the parent only the shape, without the shape only its group
        SwingUtilities.invokeAndWait(() -> {
            frame.setIncludeParent(false);
            // The options take effect only when refreshSelection(true) runs.
            frame.refreshSelection(true);
        });
        assertEquals(List.of(beam), side.getItems());
        SwingUtilities.invokeAndWait(() -> {
            frame.setIncludeParent(true);
            frame.setIncludeSelection(false);
            frame.refreshSelection(true);
        });
        assertEquals(List.of(deck.getBounds()), side.getItems());

        // no selection: nothing shown
        SwingUtilities.invokeAndWait(table::clearSelection);
        assertNull(frame.getSelection());
        assertTrue(side.getItems().isEmpty());
        SwingUtilities.invokeAndWait(() -> {
            // Both windows are disposed so that they do not stay open into later tests.
            frame.dispose();
            gui.dispose();
        });
    }

    @Test
    void tabbedTablePanelsMakeATabATableWithItsNamedSettings() throws Exception {
        // The first child is a NodeVisitor with no item, then one Bundle per shape, each holding a
        // NodeVisitor around a Bounds2 with no corners.
        Bundle root = new Bundle();
        root.add(new NodeVisitor(null));
        for (String name : new String[] {"Beam", "Slab"}) {
            Bundle row = new Bundle();
            row.add(new NodeVisitor(new Bounds2(name, "Deck", Color.RED, null, null)));
            root.add(row);
        }
        PropertyMap settings = new PropertyMap();
        // One filter entry per comma-separated part, each made of semicolon-separated name, value,
        // mode and type fields; only the "shapes" page has a key of its own.
        settings.put("keywords.shapes", "name=name;value=name;mode=contains;type=string,name=groupName;value=groupName;mode=contains;type=string");
        JPanel host = new JPanel();
        TabbedTablePanels panels = new TabbedTablePanels(host);
        String[] columns = {"name", "groupName"};
        TablePage shapes = new TablePage("shapes", "Shapes", null, "The shapes", new ShapeTreeModel(root, columns));
        TablePage groups = new TablePage("groups", "Groups", null, "The groups", new ShapeTreeModel(root, columns));
        SwingUtilities.invokeAndWait(() -> {
            // Each created panel becomes one tab of the host, in creation order.
            panels.createTablePanel(shapes, settings, new SortableTable(shapes.getModel()));
            panels.createTablePanel(groups, settings, new SortableTable(groups.getModel()));
        });
        JTabbedPane tabs = (JTabbedPane) panels.getCurrentComponent();
        assertEquals(2, tabs.getTabCount());
        assertEquals("Shapes", tabs.getTitleAt(0));
        assertEquals("The groups", tabs.getToolTipTextAt(1));
        // The column named "name" is shown with the header "Name".
        assertEquals("Name", shapes.getTable().getColumnModel().getColumn(0).getHeaderValue());

        // the page's own keywords (two, separated by a comma) filter its table
        FilterPanel filter = find((JPanel) tabs.getComponentAt(0), FilterPanel.class);
        assertEquals(2, options(filter));
        // The groups page has no keywords key, so its filter bar offers the
        // TabbedTablePanels.keywords defaults.
        assertEquals(TabbedTablePanels.keywords.length, options(find((JPanel) tabs.getComponentAt(1), FilterPanel.class)));
        SwingUtilities.invokeAndWait(() -> {
            filter.textField.setText("Sla");
            filter.onFieldEdited();
        });
        assertEquals(1, shapes.getTable().getRowCount());
        // Filtering the shapes tab leaves the groups table's two rows untouched.
        assertEquals(2, groups.getTable().getRowCount());

        // per-name settings: a name's own key, else the default
        PropertyMap globals = new PropertyMap();
        // Per-page settings are keyed "<setting>.<page name>".
        globals.put("size.shapes", "24");
        globals.put("enabled.groups", "Disabled");
        globals.put("label.shapes", "Shapes of the deck");
        globals.put("selection.shapes", "Beam,Slab");
        assertEquals(24, TabbedTablePanels.getSizeSetting(globals, "shapes"));
        // Without a "size.groups" key, getSizeSetting falls back to defaultSize.
        assertEquals(TabbedTablePanels.defaultSize, TabbedTablePanels.getSizeSetting(globals, "groups"));
        assertFalse(TabbedTablePanels.isEnabled(globals, "groups"));
        // No "enabled.shapes" key is present, so shapes counts as enabled; only the "Disabled"
        // value turns groups off.
        assertTrue(TabbedTablePanels.isEnabled(globals, "shapes"));
        assertEquals("Shapes of the deck", TabbedTablePanels.getLabel(globals, "shapes"));
        PropertyMap merged = TabbedTablePanels.mergeSettings(globals, null, "shapes");
        // The comma-separated value "Beam,Slab" comes back from mergeSettings as a String array of
        // two names.
        assertEquals(List.of("Beam", "Slab"), List.of((String[]) merged.get("selection.shapes")));
    }

    @Test
    void aSingleTabCollapsesIntoItsPanel() throws Exception {
        Bundle root = new Bundle();
        root.add(new NodeVisitor(null));
        JPanel host = new JPanel(new java.awt.BorderLayout());
        TabbedTablePanels panels = new TabbedTablePanels(host);
        TablePage page = new TablePage("only", "Only", null, null, new ShapeTreeModel(root, new String[] {"name"}));
        // A one-element array carries the panel out of the lambda that runs on the event thread.
        JPanel[] made = new JPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            made[0] = panels.createTablePanel(page, new PropertyMap(), new SortableTable(page.getModel()));
            // With one page, collapseTabs puts the page's panel directly into the host in place of
            // a tabbed pane.
            panels.collapseTabs();
        });
        assertSame(made[0], panels.getCurrentComponent());
        assertSame(made[0], host.getComponent(0));
    }

    @Test
    void aConfigurationFileSetsTheColumnsAndTheFilterOptions(@TempDir Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        Path file = dir.resolve("shapes.xml");
        // The file sets the row height and the filter entries, lists the two columns by name, and
        // gives groupName its own label and width.
        java.nio.file.Files.writeString(file, "<table rowHeight=\"24\" filter=\""
                + "name=name;value=name;mode=contains;type=string,name=groupName;value=groupName;mode=contains;type=string\">"
                + "<name>name</name><name>groupName</name><column name=\"groupName\" label=\"Deck part\" width=\"90\"/></table>");
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(dir.resolve("Pier"), true));
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new java.util.HashMap<>()));
        // The key is set after finish but before the MainFrame is built, so the new frame reads
        // this file.
        runner.getProperties().put(ConfigReader.FILE_KEY, file.toString());
        MainFrame[] frame = new MainFrame[1];
        try {
            SwingUtilities.invokeAndWait(() -> frame[0] = new MainFrame(runner, runner.getProperties(), "Pier", new PropertyMap()));
            ShapeTable table = frame[0].controller.getTable();
            assertEquals(2, table.getColumnCount());
            assertEquals("Deck part", table.getColumnModel().getColumn(1).getHeaderValue());
            assertEquals(90, table.getColumnModel().getColumn(1).getPreferredWidth());
            assertEquals(24, table.getRowHeight());
            assertEquals(2, options(find(frame[0].getContentPane(), FilterPanel.class)));
        } finally {
            // Runs even when an assertion fails, so the file setting and both windows do not leak
            // into later tests.
            runner.getProperties().remove(ConfigReader.FILE_KEY);
            SwingUtilities.invokeAndWait(() -> {
                frame[0].dispose();
                ((javax.swing.JFrame) runner.getGui().getComponent()).dispose();
            });
        }
    }
}
