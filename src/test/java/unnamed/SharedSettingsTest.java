/*
 * Tests of the item properties form and the item panels. Forms are built on the event thread
 * through onEdt. Buttons are found by their exact text in depth-first component order, so the
 * index in each list picks a particular row. click uses invokeAndWait, so the item's properties
 * can be checked right after it returns. SelectionManager is a shared singleton and the "debug"
 * property changes which buttons a form gets, so clear resets both after each test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * An item's properties form (AbstractSettingsBuilder, through small subclasses as nothing in the
 * program extends it yet) and the item panels (BaseItemPanel), under the test's X server.
 */
class SharedSettingsTest {

    /** A builder with the base's rows only. */
    static class PlainBuilder extends AbstractSettingsBuilder {
    }

    /** A builder that shows the transparency and propagate rows, and one extra row under "More". */
    static class FullBuilder extends AbstractSettingsBuilder {
        /**
         * Passes ENABLED for all eight availability flags of buildFlaggedRows.
         */
        @Override
        public List<Row2> buildBaseRows(Item2 item) {
            return buildFlaggedRows(item, Availability.ENABLED, Availability.ENABLED, Availability.ENABLED,
                    Availability.ENABLED, Availability.ENABLED, Availability.ENABLED, Availability.ENABLED,
                    Availability.ENABLED);
        }

        @Override
        public List<Row2> buildExtraRows(Item2 item) {
            // One value row for the creation date; the tests find it folded under "More".
            return new ArrayList<>(List.of(new ValueRow(new Messages("settings.dateCreated"), FieldKind.DATE_CREATED, item, null)));
        }
    }

    /** A panel that counts its refreshes. */
    static class CountingPanel extends BaseItemPanel {
        /**
         * Counts calls to refresh, including those from forceRefresh.
         */
        int refreshes;

        CountingPanel() {
            super(null);
        }

        @Override
        public void refresh() {
            refreshes++;
            // Clears the base class's dirty flag, as a real refresh would;
            // panelRefreshesForItsOwnItemUnlessSuspended checks that it ends up false.
            dirty = false;
        }

        /**
         * Accessors so the tests can read the base class's protected state.
         */
        Item2 current() {
            return currentItem;
        }

        boolean isDirty() {
            return dirty;
        }
    }

    @AfterEach
    void clear() {
        SelectionManager.getInstance().setSelection(List.of());
        System.clearProperty("debug");
    }

    static <T> T onEdt(Supplier<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        // invokeAndWait waits for the supplier; an exception in it reaches the caller wrapped in
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> result.set(task.get()));
        return result.get();
    }

    /**
     * Depth-first, in component order; nested matches are collected too, into out, which is then
     * returned.
     */
    static <T extends Component> List<T> findAll(Container root, Class<T> type, List<T> out) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                out.add(type.cast(c));
            }
            if (c instanceof Container) {
                findAll((Container) c, type, out);
            }
        }
        return out;
    }

    /** The buttons of the form whose text is the given one, in form order. */
    static List<AbstractButton> buttons(Container form, String text) {
        List<AbstractButton> found = new ArrayList<>();
        for (AbstractButton b : findAll(form, AbstractButton.class, new ArrayList<>())) {
            if (text.equals(b.getText())) {
                found.add(b);
            }
        }
        return found;
    }

    static void click(AbstractButton button) throws Exception {
        // Synchronous, unlike in SharedPreferencesTest, because these forms raise no dialogs.
        SwingUtilities.invokeAndWait(button::doClick);
    }

    static List<String> lines(String text) {
        // String.split drops trailing empty strings, so a final newline adds no empty line.
        return Arrays.asList(text.split("\n"));
    }

    @Test
    void drawnTogglesSetWhereTheGroupShows() throws Exception {
        ItemBuilder group = new ItemBuilder("Walls");
        JComponent form = onEdt(() -> new PlainBuilder().buildComponent(group));
        List<AbstractButton> hidden = buttons(form, "Hidden");
        List<AbstractButton> inherited = buttons(form, "As its group");
        // Three "Hidden" buttons, one per drawn toggle: drawn, drawn in map and drawn in 3D, going
        // by the getters checked below.
        assertEquals(3, hidden.size());
        assertTrue(buttons(form, "Shown").get(0).isSelected());

        click(hidden.get(0));
        // "As its group" on the second toggle clears its value to null rather than storing a
        // boolean.
        click(inherited.get(1));

        assertEquals(Boolean.FALSE, group.getDrawn());
        assertNull(group.getDrawnInMap());
        assertEquals(Boolean.TRUE, group.getDrawnIn3d());
        assertFalse(buttons(form, "Shown").get(0).isSelected());
    }

    @Test
    void describeDumpsTheRowsUnderTheHeader() {
        ItemBuilder group = new ItemBuilder("Walls");
        group.setProperty(PropertyKind.DRAWN_IN_3D, Boolean.FALSE, false);

        List<String> dump = lines(new PlainBuilder().describe(group));

        assertEquals("Properties", dump.get(0));
        assertEquals("Item: Walls", dump.get(5));
        assertTrue(dump.contains("  Drawn in 3D: false"), dump.toString());
        assertTrue(dump.contains("Name: Walls"), dump.toString());
        assertTrue(dump.contains("    Creator: "), dump.toString());
        // Without the debug property the plain builder has no Transparency or Export lines.
        assertTrue(dump.stream().noneMatch(l -> l.contains("Transparency") || l.contains("Export")), dump.toString());
    }

    @Test
    void selectedPropertyLabelsAddRowsFromTheSelection() {
        Bounds2 box = new Bounds2("Door", "Doors", Color.RED, null, null);
        KeyedLabel label = new KeyedLabel();
        label.source = PropertyKind.COLOR;
        label.selected = true;
        KeyedLabel other = new KeyedLabel();
        other.source = PropertyKind.DRAWN;
        other.name = "Window";
        other.selected = true;
        // Selected KeyedLabels add a "From the selection" group to the dump, whose first line is
        // the colour read from the box.
        SelectionManager.getInstance().setSelection(List.of(label, other));

        List<String> dump = lines(new PlainBuilder().describe(box));

        int group = dump.indexOf("From the selection");
        assertTrue(group > 0, dump.toString());
        assertEquals("  Colour: " + Color.RED, dump.get(group + 1));
        assertEquals("    Creator: ", dump.get(group + 2));
    }

    @Test
    void localizeButtonsSelectTheItem() throws Exception {
        ItemBuilder group = new ItemBuilder("Walls");
        Object earlier = new Object();
        SelectionManager.getInstance().setSelection(List.of(earlier));
        JComponent form = onEdt(() -> new PlainBuilder().buildComponent(group));

        click(buttons(form, "Add to selection").get(0));
        // "Add to selection" keeps the earlier entries and appends the item; "Select" below
        // replaces them.
        assertEquals(List.of(earlier, group), SelectionManager.getInstance().getSelection());

        click(buttons(form, "Select").get(0));
        assertEquals(List.of(group), SelectionManager.getInstance().getSelection());
    }

    @Test
    void showNameAndRemoveButtonsSetTheirProperties() throws Exception {
        ItemBuilder group = new ItemBuilder("Walls");
        JComponent form = onEdt(() -> new PlainBuilder().buildComponent(group));
        JTextField name = findAll(form, JTextField.class, new ArrayList<>()).get(0);
        assertEquals("Walls", name.getText());
        assertTrue(name.isEditable());

        click(buttons(form, "Always").get(0));
        click(buttons(form, "Remove with its contents").get(0));

        // Each button stores its own value for the property: a number for show-name, a key string
        // for removal.
        assertEquals(3, group.get(ActionKind.SHOWNAME));
        assertEquals("remove.children", group.get(ActionKind.REMOVE));
    }

    @Test
    void exportCopiesTheDumpOnlyInDebugMode() throws Exception {
        ItemBuilder group = new ItemBuilder("Walls");
        // With no debug property the copy button is absent.
        assertTrue(buttons(onEdt(() -> new PlainBuilder().buildComponent(group)), "Copy the properties").isEmpty());

        System.setProperty("debug", "true");
        JComponent form = onEdt(() -> new PlainBuilder().buildComponent(group));
        click(buttons(form, "Copy the properties").get(0));

        // The system clipboard needs a display, which the test's X server provides.
        String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertEquals(new PlainBuilder().describe(group), copied);
        assertTrue(lines(copied).contains("    Export: "), copied);
    }

    @Test
    void aSubclassShowsTransparencyPropagateAndFoldedExtraRows() throws Exception {
        ItemBuilder group = new ItemBuilder("Walls");
        group.setProperty(FieldKind.DATE_CREATED, "2026-12-11");
        JComponent form = onEdt(() -> new FullBuilder().buildComponent(group));
        List<JCheckBox> boxes = findAll(form, JCheckBox.class, new ArrayList<>());
        // Two check boxes for a group: transparency first, then propagate.
        assertEquals(2, boxes.size());

        click(boxes.get(0));
        click(boxes.get(1));
        assertEquals(Boolean.TRUE, group.get(ItemKind2.TRANPARENCY));
        assertEquals(Boolean.TRUE, group.get(ItemKind2.PROPAGATE));

        JLabel extra = findAll(form, JLabel.class, new ArrayList<>()).stream()
                .filter(l -> "2026-12-11".equals(l.getText())).findFirst().get();
        // Extra rows start in a hidden container, and "More" shows it.
        assertFalse(extra.getParent().isVisible());
        JToggleButton more = (JToggleButton) buttons(form, "More").get(0);
        click(more);
        assertTrue(extra.getParent().isVisible());
        JComponent next = onEdt(() -> new FullBuilder().buildComponent(group));
        // A form built later opens with "More" already selected, so the fold state outlives a
        // single form; the last click folds it again for later tests.
        assertTrue(((JToggleButton) buttons(next, "More").get(0)).isSelected());
        click(more);
    }

    @Test
    void anObjectsFormShowsThePropagateRowWithoutTransparency() throws Exception {
        Bounds2 box = new Bounds2("Door", "Doors", Color.RED, null, null);
        JComponent form = onEdt(() -> new FullBuilder().buildComponent(box));
        List<JCheckBox> boxes = findAll(form, JCheckBox.class, new ArrayList<>());
        // An object gets only the propagate box, and its transparency stays null.
        assertEquals(1, boxes.size());

        click(boxes.get(0));
        assertEquals(Boolean.TRUE, box.get(ItemKind2.PROPAGATE));
        assertNull(box.get(ItemKind2.TRANPARENCY));
    }

    @Test
    void panelTakesAndReplacesItsItem() {
        CountingPanel panel = new CountingPanel();
        ItemBuilder a = new ItemBuilder("A");
        ItemBuilder b = new ItemBuilder("B");

        panel.setItem(a);
        // setItem marks the panel dirty until the next refresh.
        assertTrue(panel.isDirty());
        // replaceItem only replaces when its first argument is the current item, and returns false
        // otherwise.
        assertFalse(panel.replaceItem(b, b));
        assertTrue(panel.replaceItem(a, b));
        assertEquals(b, panel.current());
    }

    @Test
    void panelRefreshesForItsOwnItemUnlessSuspended() {
        CountingPanel panel = new CountingPanel();
        ItemBuilder a = new ItemBuilder("A");
        panel.setItem(a);

        panel.refreshIfCurrent(new ItemBuilder("B"));
        panel.refreshIfCurrent(a);
        panel.setSuspended(true);
        panel.refreshIfCurrent(a);
        panel.setSuspended(false);
        panel.forceRefresh();

        // Trace: B is ignored, a gives 1, the suspended call is ignored, and forceRefresh gives 2.
        assertEquals(2, panel.refreshes);
        assertFalse(panel.isDirty());
    }

    @Test
    void panelFollowsChangeAndItemEventsOfItsItem() {
        CountingPanel panel = new CountingPanel();
        Bounds2 box = new Bounds2("Door", "Doors", Color.RED, null, null);
        panel.setItem(box);

        ChangeEvent2 change = new ChangeEvent2(box, ChangeEvent2.Type.SPECIFIC_DATA_MODIFIED);
        panel.refreshIfSelected(change);
        change.consume();
        panel.refreshIfSelected(change);
        panel.refreshIfSelected(new ChangeEvent2(new Bounds2("Other", "Doors", null, null, null), ChangeEvent2.Type.SPECIFIC_DATA_MODIFIED));
        panel.refreshIfRelevant(new ItemEvent2(() -> box));
        panel.refreshIfRelevant(new ItemEvent2(() -> null));

        // Trace: the first change gives 1; the consumed change and the other box are ignored; the
        // item event for box gives 2; the null one is ignored.
        assertEquals(2, panel.refreshes);
    }

    @Test
    void placeholderPanelSaysNoItemInRed() throws Exception {
        // createPanel is static and builds the placeholder shown when no item is set.
        JPanel panel = onEdt(BaseItemPanel::createPanel);
        JLabel info = findAll(panel, JLabel.class, new ArrayList<>()).get(0);
        assertEquals("No item selected", info.getText());
        assertEquals(Color.red, info.getForeground());
    }
}
