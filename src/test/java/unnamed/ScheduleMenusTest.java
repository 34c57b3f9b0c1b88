/*
 * Drives the filter bar and the popup menus of the 4D schedule window without real input. For the
 * filter bar, text is put into the bar's field and a key release goes straight to its listeners.
 * The table side is either a real ItemTable over schedules or Rows, which keeps the names of the
 * OBJECTS that the reported filter matches. The popup tests build MenuItem lists, show or apply
 * them through PopupMenuController, and check which task the default runs. ContextMenuBuilder is
 * tested against a started main window, and its windows are disposed at the end.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The 4D schedule window's filter bars and context menus. */
class ScheduleMenusTest {

    /** Two searchable columns of the objects: their name and their group. */
    private static final String[] COLUMNS = {
            "name=name;value=name;mode=contains;type=string",
            "name=group;value=groupName;mode=startsWith;type=string" };

    /**
     * Two walls in group Walls and one roof in group Roofs; only their names and group names are
     * searched through COLUMNS.
     */
    private static final List<Bounds2> OBJECTS = List.of(
            new Bounds2("Wall north", "Walls", null, new Point3d(), new Point3d(1, 1, 1)),
            new Bounds2("Wall south", "Walls", null, new Point3d(), new Point3d(1, 1, 1)),
            new Bounds2("Roof", "Roofs", null, new Point3d(), new Point3d(1, 1, 1)));

    /** What a tree table does with the bar's events: it shows the objects that the filter matches. */
    private static class Rows implements FilterListener {
        List<String> shown = OBJECTS.stream().map(Bounds2::getName).collect(Collectors.toList());

        @Override
        public void filterChanged(FilterEvent event) {
            // A missing filter in the event counts as no filter, so every object shows.
            CompositeFilter root = (CompositeFilter) event.getProperties().get("filter");
            shown = OBJECTS.stream().filter(o -> root == null || root.matches(o)).map(Bounds2::getName)
                    .collect(Collectors.toList());
        }

        @Override
        public void filterCleared(FilterEvent event) {
            shown = OBJECTS.stream().map(Bounds2::getName).collect(Collectors.toList());
        }
    }

    private static void onEdt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    /** Types the text into the bar's field: the field's text, then the key's release to the field's listeners (no focus here). */
    private static void type(FilterPanel bar, String text) {
        bar.textField.setText(text);
        // Any key will do, since the listeners only need a release to read the field's text again.
        KeyEvent release = new KeyEvent(bar.textField, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a');
        for (KeyListener listener : bar.textField.getKeyListeners()) {
            listener.keyReleased(release);
        }
    }

    private static void pressEscape(FilterPanel bar) {
        // Escape is reached through the bar's own key binding and called directly, as a test has
        // no focus to send real keys.
        bar.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
                .actionPerformed(new ActionEvent(bar, ActionEvent.ACTION_PERFORMED, null));
    }

    private static List<JCheckBox> boxes(Container container) {
        // Searches depth first, but does not look inside a check box itself.
        List<JCheckBox> found = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (c instanceof JCheckBox) {
                found.add((JCheckBox) c);
            } else if (c instanceof Container) {
                found.addAll(boxes((Container) c));
            }
        }
        return found;
    }

    @Test
    void filterBarKeepsTheTableRowsWhoseCheckedColumnsMatch() throws Exception {
        onEdt(() -> {
            ScheduleModel model = new ScheduleModel(null);
            ArrayList<Schedule> schedules = new ArrayList<>();
            for (String[] s : new String[][] { { "Wall north", "Concrete" }, { "Wall south", "Brick" }, { "Roof", "Timber" } }) {
                Schedule schedule = new Schedule(null);
                schedule.setName(s[0]);
                schedule.setDescription(s[1]);
                schedules.add(schedule);
            }
            model.setItems(schedules);
            String[] columns = { "name", "description" };
            ItemTable table = new ItemTable(model, new ShapeTreeModel(model.buildTree(), columns), columns, new PropertyMap(),
                    true, -1, null, null, new ArrayList<>(), null);
            FilterPanel bar = new FilterPanel((AppContext2) null, new String[] {
                    "name=name;value=name;mode=contains;type=string",
                    "name=description;value=description;mode=contains;type=string" });
            bar.setTable(table);
            // The hint text fills the field before anything is typed, and all three rows show.
            assertEquals("Filter...", bar.textField.getText());
            assertEquals(3, table.getRowCount());

            type(bar, "south");
            assertEquals(List.of("Wall south"), names(table));
            type(bar, "Timber");
            assertEquals(List.of("Roof"), names(table));
            // Every row keeps a match for r: Wall north by its name, Wall south by Brick and Roof
            // by Timber.
            type(bar, "r");
            assertEquals(List.of("Wall north", "Wall south", "Roof"), names(table));

            // Escape clears the filter and puts the hint back in the field.
            pressEscape(bar);
            assertEquals(3, table.getRowCount());
            assertEquals("Filter...", bar.textField.getText());

            type(bar, "xyz");
            assertEquals(0, table.getRowCount());
        });
    }

    private static List<Object> names(ItemTable table) {
        List<Object> names = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            names.add(table.getValueAt(row, 0));
        }
        return names;
    }

    @Test
    void anUncheckedColumnIsNotSearched() throws Exception {
        onEdt(() -> {
            FilterPanel bar = new FilterPanel((AppContext2) null, COLUMNS);
            Rows table = new Rows();
            bar.setTable(table);
            List<JCheckBox> columns = boxes(bar);
            // One check box per column, in the order of COLUMNS.
            assertEquals(List.of("Name", "group"), columns.stream().map(JCheckBox::getText).collect(Collectors.toList()));
            columns.get(1).setSelected(false);
            // With group unchecked, Walls is searched in the names only, and no name contains it;
            // Wall then matches the two wall names.
            type(bar, "Walls");
            assertEquals(List.of(), table.shown);
            type(bar, "Wall");
            assertEquals(2, table.shown.size());
        });
    }

    @Test
    void preselectedValuesCheckOnlyTheirColumns() throws Exception {
        onEdt(() -> {
            // Only the column whose value is groupName is checked, so only the startsWith search
            // on the group runs.
            FilterPanel bar = new FilterPanel(null, COLUMNS, new String[] { "groupName" });
            Rows table = new Rows();
            bar.setTable(table);
            type(bar, "Roof");
            assertEquals(List.of("Roof"), table.shown);
            // R and Roof are both starts of Roofs, but oof is not, even though the name Roof
            // contains it.
            type(bar, "R");
            assertEquals(List.of("Roof"), table.shown);
            type(bar, "oof");
            assertEquals(List.of(), table.shown);
        });
    }

    @Test
    void popupShowsTheItemsWithTheDefaultInBoldAndAppliesTheDefault() throws Exception {
        AtomicInteger opened = new AtomicInteger();
        AtomicInteger deleted = new AtomicInteger();
        onEdt(() -> {
            // a plain menu font (Metal's is bold), so that the default item's bold shows
            Object menuFont = UIManager.get("MenuItem.font");
            // The previous font is restored in the finally block, since UIManager settings outlive
            // this test.
            UIManager.put("MenuItem.font", new FontUIResource("Dialog", Font.PLAIN, 12));
            JFrame frame = new JFrame();
            frame.setSize(200, 200);
            frame.setVisible(true);
            try {
                List<MenuItem> items = List.of(
                        new ActionItem(new Messages("filterPanel.hint"), false, "icons/cancel.png", deleted::incrementAndGet),
                        new SeparatorItem(),
                        new ActionItem(new MenuTitle("Open"), true, null, opened::incrementAndGet));
                // The popup opens over the frame's content pane at 10, 10, and the frame must be
                // visible for show to work.
                PopupMenuController controller = new PopupMenuController(frame.getContentPane(), items, new java.awt.Point(10, 10));
                JPopupMenu popup = controller.show();
                assertTrue(popup.isVisible());
                assertEquals(3, popup.getComponentCount());
                JMenuItem first = (JMenuItem) popup.getComponent(0);
                JMenuItem open = (JMenuItem) popup.getComponent(2);
                assertEquals("Filter...", first.getText());
                assertFalse(first.getFont().isBold());
                assertEquals("Open", open.getText());
                assertTrue(open.getFont().isBold());
                // The default item keeps the height of 22 that the test expects.
                assertEquals(22, open.getPreferredSize().height);
                // Clicking an item runs its own task only; here that is the first item's counter.
                first.doClick();
                assertEquals(1, deleted.get());
                popup.setVisible(false);

                // applyCurrent runs the default item, Open, not the first item or the one last
                // clicked.
                controller.applyCurrent();
                assertEquals(1, opened.get());
                assertEquals(1, deleted.get());

                PopupMenuController none = new PopupMenuController(frame.getContentPane(), List.of(), new java.awt.Point(10, 10));
                // With no items, show returns null and applyCurrent does nothing.
                assertNull(none.show());
                none.applyCurrent();
                assertEquals(1, opened.get());
            } finally {
                frame.dispose();
                UIManager.put("MenuItem.font", menuFont);
            }
        });
    }

    @Test
    void aMenuOnATargetOffersTheTargetsItems() throws Exception {
        AtomicInteger ran = new AtomicInteger();
        ItemFilter target = menu -> List.of(new ActionItem(new MenuTitle("Book"), true, null, ran::incrementAndGet));
        // A target that is an ItemFilter supplies the menu's items, and its one default item runs.
        new PopupMenuController(new ContextMenu(null, target, 5, 5)).applyCurrent();
        assertEquals(1, ran.get());
        // A plain string target gives no items, so nothing runs.
        new PopupMenuController(new ContextMenu(null, "no items", 5, 5)).applyCurrent();
        assertEquals(1, new PopupMenuController(new ContextMenu(null, target, 5, 5)).createMenu().getItems().size());
        assertEquals(0, new PopupMenuController(new ContextMenu(null, "no items", 5, 5)).createMenu().getItems().size());
    }

    @Test
    void contextMenuBuilderBuildsAGroupsAndAnObjectsItems(@TempDir Path dir) throws Exception {
        // The user's home is moved to the temporary folder before the runner starts and writes its
        // settings.
        System.setProperty("user.home", dir.toString());
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(dir.resolve("Quay"), true));
        // finish runs on the event thread and brings up the main window with its docked 3D view.
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new java.util.HashMap<>()));
        try {
            ItemBuilder building = new ItemBuilder("Building");
            Bounds2 wall = new Bounds2("Wall", "Walls", null, new Point3d(), new Point3d(2, 2, 2));
            ItemBuilder roofs = new ItemBuilder("Roofs");
            building.add(wall);
            building.add(roofs);

            List<MenuItem> items = new ArrayList<>();
            ContextMenuBuilder.addObjectItems(building, items);
            assertEquals(1, items.size());
            MenuEntry group = (MenuEntry) items.get(0);
            assertEquals("Building", group.getText());
            // "Select in the 3D view": the main window has its docked 3D view
            assertEquals(List.of("Show", "Hide", "Open", "-", "Select in the 3D view", "Show in 3D", "Hide in 3D", "-", "-", "Mapping enabled",
                    "Draw as walls", "Draw as roofs", "Draw plainly", "-"), texts(group.getChildren()));
            assertTrue(group.getChildren().get(2).isDefault());

            // Hide on the group hides the group and its child wall; Show later shows the wall
            // again.
            item(group, "Hide").getTask().run();
            assertFalse(building.getDrawn());
            assertFalse(wall.getDrawn());
            item(group, "Hide in 3D").getTask().run();
            assertFalse(roofs.getDrawnIn3d());
            item(group, "Show").getTask().run();
            assertTrue(wall.getDrawn());
            // The menu is built again after the state changed, and later tasks come from the new
            // group entry.
            items.clear();
            ContextMenuBuilder.addObjectItems(building, items);
            group = (MenuEntry) items.get(0);
            // Draw as roofs sets the mode on every child, including the group Roofs, but leaves
            // the building's own mode empty and its shown flags unchanged.
            item(group, "Draw as roofs").getTask().run();
            assertEquals("roofs", wall.getMode());
            assertEquals("roofs", roofs.getMode());
            assertEquals("", building.getMode());
            assertTrue(building.getDrawn());
            assertFalse(building.getDrawnIn3d());
            // Mapping is a global switch, so it is toggled and then set back to its old value for
            // the other tests.
            boolean mapping = Mapping.isEnabled();
            item(group, "Mapping enabled").getTask().run();
            assertEquals(!mapping, Mapping.isEnabled());
            Mapping.setEnabled(mapping);

            items.clear();
            ContextMenuBuilder.addRecordItems(wall, items);
            MenuEntry object = (MenuEntry) items.get(0);
            // The record entry is named after the object with its parent's name in parentheses.
            assertEquals("Wall (Building)", object.getText());
            assertTrue(object.getIcon() != null);
            assertEquals(List.of("Show", "Hide", "Open", "-", "Show in the map", "Hide in the map", "Draw as walls",
                    "Draw as roofs", "Draw plainly", "-", "-", "Mapping enabled"), texts(object.getChildren()));
            item(object, "Hide in the map").getTask().run();
            assertFalse(wall.getDrawnInMap());
            item(object, "Draw as walls").getTask().run();
            assertEquals("walls", wall.getMode());

            SwingUtilities.invokeAndWait(() -> {
                JMenu submenu = new JMenu();
                MenuBuilder.addAll(submenu, object.getChildren());
                // The entry list has 12 items ending in two separators and then Mapping enabled,
                // but the built menu has 11: the two adjacent separators become one.
                assertEquals(List.of("Show", "Hide", "Open", "-", "Show in the map", "Hide in the map", "Draw as walls",
                        "Draw as roofs", "Draw plainly", "-", "Mapping enabled"), menuTexts(submenu));
            });
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                for (java.awt.Window window : java.awt.Window.getWindows()) {
                    if (!(window instanceof SettingsFrame)) { // the licence manager's dispose ends the program
                        window.dispose();
                    }
                }
            });
        }
    }

    private static List<String> texts(List<MenuItem> items) {
        // Separators show as a dash, so the expected lists can put them in order among the texts.
        return items.stream().map(item -> item instanceof SeparatorItem ? "-" : item.getText()).collect(Collectors.toList());
    }

    private static List<String> menuTexts(JMenu menu) {
        List<String> texts = new ArrayList<>();
        for (Component c : menu.getMenuComponents()) {
            texts.add(c instanceof JMenuItem ? ((JMenuItem) c).getText() : "-");
        }
        return texts;
    }

    private static MenuItem item(MenuEntry entry, String text) {
        // get throws when no child has the text, so a missing menu item fails the test.
        return entry.getChildren().stream().filter(item -> text.equals(item.getText())).findFirst().get();
    }

    @Test
    void theDefaultActionIsTheFirstEnabledDefaultItem() {
        List<String> ran = new ArrayList<>();
        List<MenuItem> items = List.of(
                new ActionItem(new MenuTitle("Caption"), true, null, null),
                new ActionItem(new MenuTitle("Plain"), false, null, () -> ran.add("plain")),
                new ActionItem(new MenuTitle("First"), true, null, () -> ran.add("first")),
                new ActionItem(new MenuTitle("Second"), true, null, () -> ran.add("second")));
        // Caption is marked default but has no task, and it is passed over. Plain has a task but
        // is not default. Only First, the first default with a task, runs; Second never does.
        new PopupMenuController(null, items, new java.awt.Point()).applyCurrent();
        assertEquals(List.of("first"), ran);
    }

    @Test
    void aTextWithoutAKeyIsItsArgument() {
        // With no key, the given text is used as it is; with a key, the key's message is looked
        // up.
        assertEquals("3 schedules loaded", new Messages(null, "3 schedules loaded").toString());
        assertEquals("Filter...", new Messages("filterPanel.hint").toString());
    }
}
