/*
 * Tests for the schedule window's tree tables. DetailTable shows a ModelGroup's items as rows, and
 * EventTable shows an EventDispatcher's controllers with their entries. The helpers build tables,
 * read a column over every visible row, and make the FilterEvent a filter bar sends. Further tests
 * cover the dispatcher turning a payload into an add event, NodeRenderer's labels for the tree
 * column, node removal, and reading dotted property paths.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.junit.jupiter.api.Test;

/** The 4D schedule window's tree tables: models' trees in them, their filters, the Event tab's dispatcher, the tree column. */
class ScheduleTreesTest {

    /**
     * The widths and labels for the given columns come from ConfigReader, and the tree model is
     * built from the group's own tree.
     */
    private static DetailTable detailTable(ModelGroup group, String... columns) {
        return new DetailTable(group, new ShapeTreeModel(group.buildTree(), columns), columns, Settings3.source, true, 0,
                ConfigReader.getColumnWidths(columns), ConfigReader.getColumnLabels(columns), null, null);
    }

    /**
     * Reads every visible row from top to bottom, so what it returns reflects filtering and
     * expanded groups.
     */
    private static List<Object> column(ModelTreeTable table, int column) {
        List<Object> values = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            values.add(table.getValueAt(row, column));
        }
        return values;
    }

    /** What a filter bar sends when the text is typed with one column checked. */
    private static FilterEvent typed(String column, String text) {
        // One case-sensitive "contains" condition on a string column, wrapped in a CompositeFilter
        // under the "filter" key.
        PropertyMap properties = new PropertyMap();
        properties.put("filter", new CompositeFilter(
                new Condition(column, ComparisonOperator.O_CONTAINS_CASE_SENSITIVE, text, ValueType.V_STRING)));
        return new FilterEvent(properties);
    }

    private static ModelGroup group(String... names) {
        ModelGroup group = new ModelGroup(null);
        ArrayList<Item> items = new ArrayList<>();
        for (String name : names) {
            items.add(new Item(name, NodeType.ELEMENT));
        }
        group.setItems(items);
        return group;
    }

    @Test
    void aModelGroupsItemsAreTheRowsOfItsTableSortedByTheSortColumn() {
        DetailTable table = detailTable(group("Wall", "Beam", "Slab"), "name", "type");

        // The items arrive as Wall, Beam, Slab and are shown sorted by name in column 0.
        assertEquals(Arrays.asList("Beam", "Slab", "Wall"), column(table, 0));
        assertEquals(NodeType.ELEMENT, table.getValueAt(0, 1));
        assertEquals(Messages.get("column.name"), table.getColumnModel().getColumn(0).getHeaderValue());
        // No column is set for the renderer, which the table reports as -1.
        assertEquals(-1, table.getRendererColumn());
    }

    @Test
    void aPayloadCallbackBecomesAnEditEventAndTheEventTableShowsTheNewGroup() throws Exception {
        EventDispatcher dispatcher = new EventDispatcher(null, null, new ArrayList<>());
        String[] columns = {"name"};
        EventTable[] built = new EventTable[1]; // on the event thread, where the tree table's queued model events run
        SwingUtilities.invokeAndWait(() -> built[0] = new EventTable(dispatcher, new ShapeTreeModel(dispatcher.createSnapshot(), columns),
                columns, Settings3.source, true, 0, null, null, null, null));
        EventTable table = built[0];
        // The table is attached after it is built, since the dispatcher is needed to build it.
        dispatcher.setTable(table);
        List<EditEvent> added = new ArrayList<>();
        dispatcher.addListener(new EditListener() {
            public void onEdit(EditEvent event) { }
            public void onRestore(EditEvent event) { }
            public void onAdd(EditEvent event) { added.add(event); }
            public void onRemove(EditEvent event) { }
            public void onChange(EditEvent event) { }
        });

        Controller phase = new Controller("Phase 1");
        phase.getEntries().add(new Node4("Excavation"));
        Payload payload = new Payload();
        payload.put("controller", phase);
        // The payload becomes one onAdd event carrying the controller and the dispatcher as
        // "source", and the table then shows the phase with its entry beneath it.
        dispatcher.controllerAdded(payload);

        assertEquals(1, added.size());
        assertSame(phase, added.get(0).get("controller"));
        assertSame(dispatcher, added.get(0).get("source"));
        assertEquals(Arrays.asList("Phase 1", "Excavation"), column(table, 0));
    }

    @Test
    void theTreeColumnShowsARecordersStatusItsIconsAndItsNameBoldWhileActive() {
        ImageIcon on = new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB));
        // Maps the property "active" to its icons by value, so an active recorder gets the icon
        // stored under "true".
        PropertyMap icons = new PropertyMap();
        icons.put("true", on);
        PropertyMap converter = new PropertyMap();
        converter.put("active", icons);
        NodeRenderer renderer = new NodeRenderer(converter, List.of("active"), "name", on, 120);
        Recorder2 recorder = new Recorder2("Camera A", new Document2("Site log", "modified"));
        recorder.setActive(true);

        // Selected, not expanded, a leaf, row 0, without focus.
        renderer.getTreeCellRendererComponent(new JTree(), new DefaultMutableTreeTableNode(new NodeVisitor(recorder)),
                true, false, true, 0, false);

        // Label 0 is the status label, whose tooltip is the document's status; label 1 shows the
        // icon for active == true.
        StatusLabel status = (StatusLabel) renderer.iconLabels.get(0);
        assertTrue(status.isVisible());
        assertEquals("modified", status.getToolTipText());
        assertSame(on, renderer.iconLabels.get(1).getIcon());
        assertTrue(renderer.iconLabels.get(1).isVisible());
        assertEquals("Camera A", renderer.valueLabel.getText());
        // The name is bold because the recorder is active.
        assertEquals(Font.BOLD, renderer.valueLabel.getFont().getStyle());
    }

    @Test
    void theTreeColumnShowsNoNameForARowWithoutOne() {
        NodeRenderer renderer = new NodeRenderer(new PropertyMap(), List.of(), "name", null, 120);
        renderer.getTreeCellRendererComponent(new JTree(), new DefaultMutableTreeTableNode(new NodeVisitor(new Recorder2("Camera A", null))),
                false, false, true, 0, false);
        // A row whose visitor holds nothing shows a single space rather than the name of the row
        // drawn before it.
        renderer.getTreeCellRendererComponent(new JTree(), new DefaultMutableTreeTableNode(new NodeVisitor(null)),
                false, false, true, 1, false);

        assertEquals(" ", renderer.valueLabel.getText());
    }

    @Test
    void removingANestedItemRemovesOnlyItsNode() {
        Item wall = new Item("Wall", NodeType.GROUP);
        Item door = new Item("Door", NodeType.ELEMENT);
        TreeNode root = new TreeNode(null);
        root.addChild(wall);
        // The door is added under the node created for the wall, not under the root.
        root.getChildren().get(0).addChild(door);

        assertSame(door, root.findNode(door).getItem());
        root.removeNode(door);
        assertEquals(1, root.getChildren().size());
        // Only the door's node goes; the wall's node stays and is now a leaf.
        assertTrue(root.getChildren().get(0).isLeaf());
    }

    @Test
    void typingKeepsTheMatchingRowsAndTheGroupsAboveThemNoMatchNoneEscapeAll() {
        Controller phase = new Controller("Phase 1");
        phase.getEntries().add(new Node4("Excavation"));
        phase.getEntries().add(new Node4("Formwork"));
        // Phase 1 holds two entries and Phase 2 none.
        EventDispatcher dispatcher = new EventDispatcher(null, null, new ArrayList<>(List.of(phase, new Controller("Phase 2"))));
        String[] columns = {"name"};
        EventTable table = new EventTable(dispatcher, new ShapeTreeModel(dispatcher.createSnapshot(), columns), columns,
                Settings3.source, true, 0, null, null, null, null);

        // Only Formwork matches, and Phase 1 stays as the group above it, while Excavation and
        // Phase 2 are dropped.
        table.filterChanged(typed("name", "Form"));
        assertEquals(Arrays.asList("Phase 1", "Formwork"), column(table, 0));
        table.filterChanged(typed("name", "Roof"));
        // With no match even the group rows are gone.
        assertEquals(0, table.getRowCount());
        table.filterCleared(new FilterEvent(null));
        // Clearing restores every row in its first order.
        assertEquals(Arrays.asList("Phase 1", "Excavation", "Formwork", "Phase 2"), column(table, 0));
    }

    @Test
    void aPropertyPathReadsThroughTheGettersAndAMissingStepGivesNoValue() {
        Document2 log = new Document2("Site log", "saved");

        // The dotted path steps from the recorder to its document and on to the status; a recorder
        // with no document gives null instead of failing.
        assertEquals("saved", new NodeVisitor(new Recorder2("Camera A", log)).getAttribute("document.status"));
        assertNull(new NodeVisitor(new Recorder2("Camera B", null)).getAttribute("document.status"));
        // Read on a tree node, the name comes from the item it holds.
        assertEquals("Wall", new TreeNode(new Item("Wall", NodeType.GROUP)).evaluateAsString("name"));
    }
}
