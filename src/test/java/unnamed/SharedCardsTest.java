package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The notification cards of shared documents (tests post them, as nothing in the program raises share events) and the main window's card list. */
class SharedCardsTest {

    static AppContext3 start(Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(dir.resolve("Quay"), true));
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new java.util.HashMap<>()));
        return runner;
    }

    /** Publishes a shared document into the folder as the publish form writes it, dated {@code date}, its lines first (groups by path). */
    static void publish(Path folder, String file, String name, String owner, long date, String... lines) throws Exception {
        Files.createDirectories(folder);
        Path path = folder.resolve(file + ".sdx");
        Files.writeString(path, String.join("", java.util.Arrays.stream(lines).map(l -> l + "\n").toList())
                + "name=" + name + "\nowner=" + owner + "\ndate=" + date + "\n");
        Files.setLastModifiedTime(path, java.nio.file.attribute.FileTime.fromMillis(date * 1000));
    }

    static <T extends java.awt.Component> T find(java.awt.Container root, Class<T> type) {
        for (java.awt.Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof java.awt.Container && find((java.awt.Container) c, type) != null) {
                return find((java.awt.Container) c, type);
            }
        }
        return null;
    }

    /** Posts the card that the share event gives for the entry to the main window's notification area. */
    static PanelView post(AppContext3 runner, ShareEventType type, DownloadEntry entry) throws Exception {
        PanelView[] card = new PanelView[1];
        SwingUtilities.invokeAndWait(() -> {
            card[0] = EventDialogFactory.create(runner, type, entry);
            runner.getNotificationArea().show(card[0]);
        });
        return card[0];
    }

    static void click(java.awt.Component button) throws Exception {
        SwingUtilities.invokeAndWait(((javax.swing.AbstractButton) button)::doClick);
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    static DownloadEntry entry(DownloadTable downloads, String name) {
        for (int i = 0; i < downloads.getEntryCount(); i++) {
            if (downloads.getEntry(i).getName().equals(name)) {
                return downloads.getEntry(i);
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** The names of the groups right under the open model's tree root, each followed by its own groups' in brackets. */
    static String tree(AppContext3 runner) {
        StringBuilder text = new StringBuilder();
        AppContext2.getScene().getModel().getWorkspace().getRoot().forEachChild(group -> {
            text.append(group.getName()).append('[');
            ((ItemBuilder) group).forEachChild(child -> text.append(child.getName()));
            text.append(']');
        });
        return text.toString();
    }

    @Test
    void newDocumentsAreNoticedAtOpenAndTheirCardsSubscribeMergeIgnoreAndUpdate(@TempDir Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        Path share = Storage.getInstance().getShareDir();
        publish(share, "bridge", "Bridge", "ann", 1000, "Piers", "Piers/North", "Deck");
        publish(share, "canal", "Canal", "bob", 1000, "Locks");
        AppContext3 runner = start(dir);
        PanelCallback area = runner.getNotificationArea();
        assertEquals(1, area.getCards().size());
        MessagePanel notice = (MessagePanel) area.getCards().get(0);
        assertTrue(find(notice, javax.swing.JTextArea.class).getText().startsWith("2 new"));
        SwingUtilities.invokeAndWait(() -> area.remove(notice, true));
        DownloadTable downloads = runner.getDownloads();
        DownloadEntry bridge = entry(downloads, "Bridge");
        DownloadEntry canal = entry(downloads, "Canal");

        ToggleNotificationPanel subscribe = (ToggleNotificationPanel) post(runner, ShareEventType.CREATION, bridge);
        ToggleNotificationPanel ignore = (ToggleNotificationPanel) post(runner, ShareEventType.SHARE, canal);
        assertTrue(area.getComponent().isShowing());
        assertEquals(List.of(ignore, subscribe), area.getCards());
        assertEquals("Subscribe", ((javax.swing.JComponent) subscribe.getPrimaryButton()).getToolTipText());
        click(subscribe.getPrimaryButton());
        waitFor(bridge::isSubscribed);
        assertEquals(EntryState.UP_TO_DATE, bridge.getState());
        assertEquals("Piers[North]Deck[]", tree(runner));
        click(ignore.getSecondaryButton());
        assertTrue(canal.isIgnored());
        assertEquals("Piers[North]Deck[]", tree(runner));
        assertEquals(List.of(), area.getCards());
        assertFalse(area.getComponent().isVisible());

        // the subscribed document changes in the share: its card updates it, and it merges again
        publish(share, "bridge", "Bridge", "ann", 2000, "Piers/South");
        SwingUtilities.invokeAndWait(() -> downloads.refreshAll(true));
        ToggleNotificationPanel update = (ToggleNotificationPanel) post(runner, ShareEventType.MODIFICATION, bridge);
        click(update.getPrimaryButton());
        waitFor(() -> new java.util.Date(2000).equals(bridge.getDate(false)) && bridge.getState() == EntryState.UP_TO_DATE);
        assertEquals("Piers[NorthSouth]Deck[]", tree(runner));
        assertEquals(List.of(), area.getCards());
        runner.getFrame().dispose();

        // the project opens again: the choices are kept, and only a newly shared document is noticed
        publish(share, "dock", "Dock", "eve", 3000);
        AppContext3 again = start(dir);
        DownloadTable table = again.getDownloads();
        assertTrue(entry(table, "Bridge").isSubscribed());
        assertEquals(EntryState.UP_TO_DATE, entry(table, "Bridge").getState());
        assertTrue(entry(table, "Canal").isIgnored());
        assertFalse(entry(table, "Dock").isSubscribed());
        assertEquals(EntryState.NEW, entry(table, "Dock").getState());
        assertEquals(3, table.getEntryCount());
        assertEquals(1, again.getNotificationArea().getCards().size());
        assertTrue(find((MessagePanel) again.getNotificationArea().getCards().get(0), javax.swing.JTextArea.class).getText().startsWith("1 new"));
        again.getFrame().dispose();
    }

    @Test
    void validateCardDeletesTheDocumentsFile(@TempDir Path dir) throws Exception {
        AppContext3 runner = start(dir);
        // a document of one's own waits for its remote validation, outside the share
        publish(dir.resolve("validation"), "dock", "Dock", "eve", 1000);
        DownloadEntry dock = DownloadEntry.create(dir.resolve("validation/dock.sdx"), DataType.ValidationProcess);
        runner.getDownloads().addEntry(dock);
        ToggleNotificationPanel card = (ToggleNotificationPanel) post(runner, ShareEventType.VALIDATION, dock);
        assertEquals("Validated: Dock", card.getTitle());
        assertFalse(card.getPrimaryButton().isVisible());
        click(card.getActionButton());
        assertFalse(Files.exists(dock.getPath()));
        assertEquals(List.of(), runner.getNotificationArea().getCards());
        runner.getFrame().dispose();
    }

    @Test
    void askForValidationCardOpensTheDocumentsFormWhoseValidateWritesItsStatus(@TempDir Path dir) throws Exception {
        AppContext3 runner = start(dir);
        Path share = Storage.getInstance().getShareDir();
        publish(share, "quay", "Quay", "ann", 1000, "Ramps/East", "notes=check the ramps");
        DownloadEntry quay = entry(runner.getDownloads(), "Quay");
        ToggleNotificationPanel card = (ToggleNotificationPanel) post(runner, ShareEventType.ASK_FOR_VALIDATION, quay);
        assertFalse(card.getPrimaryButton().isVisible());
        SwingUtilities.invokeLater(((javax.swing.AbstractButton) card.getActionButton())::doClick);
        waitFor(() -> java.util.Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof FileActionDialog && w.isShowing()));
        for (Window w : Window.getWindows()) {
            if (w instanceof FileActionDialog && w.isShowing()) {
                assertEquals(runner.getFrame(), w.getOwner());
                click(SharedPublishTest.button((FileActionDialog) w, "Validate"));
                assertFalse(w.isDisplayable());
            }
        }
        DownloadEntry validated = DownloadEntry.create(share.resolve("quay.sdx"), DataType.Subscriptions);
        assertEquals(TaskStatus.VALIDATED, validated.getTaskStatus());
        assertEquals("check the ramps", validated.getDetails());
        assertEquals("Ramps/East", Files.readAllLines(validated.getPath()).get(0)); // its groups stay
        runner.getFrame().dispose();
    }

    @Test
    void newDocumentsFoundWhenTheListOpensAreNoticedAndTheNoticeOpensTheList(@TempDir Path dir) throws Exception {
        AppContext3 runner = start(dir);
        assertEquals(List.of(), runner.getNotificationArea().getCards());
        Path share = Storage.getInstance().getShareDir();
        publish(share, "bridge", "Bridge", "ann", 1000);
        publish(share, "canal", "Canal", "bob", 1000);
        SwingUtilities.invokeLater(runner::showDownloads);
        waitFor(() -> runner.getNotificationArea().getCards().size() == 1);
        MessagePanel notice = (MessagePanel) runner.getNotificationArea().getCards().get(0);
        assertEquals(MessageType.MESSAGEWITHACTION, notice.getKind());
        assertTrue(find(notice, javax.swing.JTextArea.class).getText().startsWith("2 new"));
        waitFor(() -> java.util.Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof ImportDialog && w.isShowing()));
        for (Window w : Window.getWindows()) {
            if (w instanceof ImportDialog) {
                SwingUtilities.invokeAndWait(((ImportDialog) w)::saveAndClose);
            }
        }
        SwingUtilities.invokeLater(notice.getActionButton()::doClick);
        waitFor(() -> java.util.Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof ImportDialog && w.isShowing()));
        for (Window w : Window.getWindows()) {
            if (w instanceof ImportDialog) {
                SwingUtilities.invokeAndWait(((ImportDialog) w)::saveAndClose);
            }
        }
        assertEquals(1, runner.getNotificationArea().getCards().size());
        runner.getFrame().dispose();
    }

    @Test
    void cardListKeepsTheNewestOnTopAndHidesWhenEmpty() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            PanelCallback area = new PanelCallback();
            PanelView first = area.createMessage("1 new", "Shared documents", "Show", e -> { });
            PanelView second = area.createMessage("2 changed", "Shared documents", "Show", e -> { });
            area.show(first);
            area.show(second);
            assertTrue(area.getComponent().isVisible());
            assertEquals(List.of(second, first), area.getCards());
            assertEquals(0, second.getIndex());
            assertEquals(1, first.getIndex());
            area.remove(second);
            assertEquals(0, first.getIndex());
            area.remove(first, true);
            assertTrue(area.getCards().isEmpty());
            assertFalse(area.getComponent().isVisible());
        });
    }

    @Test
    void buttonColumnFiresTheModelRowOfTheClickedCell() throws Exception {
        List<String> commands = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            DefaultTableModel model = new DefaultTableModel(new Object[][] {{"b", "Open"}, {"a", "Open"}}, new Object[] {"Name", ""});
            JTable table = new JTable(model);
            table.setRowSorter(new TableRowSorter<>(model));
            table.getRowSorter().toggleSortOrder(0);
            new ActionButtonCell(table, new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    commands.add(e.getActionCommand());
                }
            }, 1);
            table.editCellAt(0, 1);
            ((javax.swing.JButton) table.getEditorComponent()).doClick();
            assertFalse(table.isEditing());
        });
        assertEquals(List.of("1"), commands);
    }
}
