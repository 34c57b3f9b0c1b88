/*
 * Drives the program end to end through its Swing windows to check the notification cards raised
 * for shared documents, plus the card list and a table button column on their own. Each session
 * starts from a user's home folder and a share folder kept in Storage, then ends by disposing the
 * main frame, so the next start reads the share afresh. Helpers publish through the File menu's
 * form, find cards by title and by a label showing the document name, and read the open model's
 * group tree as text. The tests reuse the same share across sessions of two homes, so the order of
 * publishes, starts and disposals within a test matters.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The notification cards of shared documents, which the program raises as it learns what happened to them, and the main window's card list. */
class SharedCardsTest {

    /**
     * Sets user.home before the runner is built, then finishes it on the event thread with
     * invokeAndWait, so the main frame and its card list exist once this returns; the model is for
     * a project named Quay under the folder.
     */
    static AppContext3 start(Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(dir.resolve("Quay"), true));
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new java.util.HashMap<>()));
        return runner;
    }

    /** Publishes a shared document into the folder as the publish form writes it, dated {@code date}. */
    static void publish(Path folder, String file, String name, String owner, long date) throws Exception {
        // The date is in seconds: it is written as is into the file and times 1000 as the file's
        // modified time, so date 1000 gives 1,000,000 ms.
        Files.createDirectories(folder);
        Path path = folder.resolve(file + ".sdx");
        Files.writeString(path, "name=" + name + "\nowner=" + owner + "\ndate=" + date + "\n");
        Files.setLastModifiedTime(path, java.nio.file.attribute.FileTime.fromMillis(date * 1000));
    }

    /**
     * Depth-first search in component order that returns the first match, or null when none. A
     * container whose subtree holds a match is searched twice, once to test and once to return.
     */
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

    /**
     * The component must be an AbstractButton, or the cast fails; the click runs on the event
     * thread and the call waits for it.
     */
    static void click(java.awt.Component button) throws Exception {
        SwingUtilities.invokeAndWait(((javax.swing.AbstractButton) button)::doClick);
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds, then asserts once more, so a
     * condition that never holds fails the test instead of hanging it.
     */
    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns the first entry with exactly that name and fails with an AssertionError when none
     * has it.
     */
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
        // Only two levels are written, with no separators between names: Piers holding North plus
        // a bare Deck gives "Piers[North]Deck[]". The model is read through AppContext2's scene.
        StringBuilder text = new StringBuilder();
        AppContext2.getScene().getModel().getWorkspace().getRoot().forEachChild(group -> {
            text.append(group.getName()).append('[');
            ((ItemBuilder) group).forEachChild(child -> text.append(child.getName()));
            text.append(']');
        });
        return text.toString();
    }

    /** Starts the program for the user whose home is the folder, with the share folder that the users share. */
    static AppContext3 start(Path home, Path share) throws Exception {
        // The share path is stored after user.home points at this home; start(home) then sets
        // user.home again and starts the session.
        System.setProperty("user.home", home.toString());
        Storage.getInstance().set(Storage.SHARE_PATH_KEY, share.toString());
        return start(home);
    }

    /** A group of a model, with its groups. */
    static ItemBuilder group(String name, ItemBuilder... groups) {
        // Children are added in argument order, and the tree text keeps that order.
        ItemBuilder group = new ItemBuilder(name);
        Arrays.stream(groups).forEach(group::add);
        return group;
    }

    /** The user of the home opens the project, adds the groups to its model and publishes it through File > Publish... under the name, with the notes. */
    static void publishAs(Path home, Path share, String name, String notes, ItemBuilder... groups) throws Exception {
        // The groups go straight under the root of the model that AppContext5 holds, before
        // publishing; disposing the frame afterwards ends the publisher's session.
        AppContext3 runner = start(home, share);
        Arrays.stream(groups).forEach(AppContext5.getModelContext().getModel().getWorkspace().getRoot()::add);
        publishIn(runner, name, notes, null);
        SwingUtilities.invokeAndWait(runner.getFrame()::dispose);
    }

    /** Publishes the runner's open model through File > Publish... under the name, validated as the form's radio of that text says (enabled), or as the form offers with null. */
    static void publishIn(AppContext3 runner, String name, String notes, String validation) throws Exception {
        // The form's fields are found by their tooltips, and the notes area is the first text area
        // in it.
        FileActionDialog form = SharedDocumentsTest.openFromFileMenu(runner, 4, "Publish...", FileActionDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            // The file name is the lowercased name, so "Bridge" is stored as bridge.sdx in the
            // share, the file the first test deletes.
            SharedPublishTest.find(form.getContentPane(), JTextField.class, f -> "The file name, without its extension".equals(f.getToolTipText())).setText(name.toLowerCase());
            SharedPublishTest.find(form.getContentPane(), JTextField.class, f -> "The name the document is shown under".equals(f.getToolTipText())).setText(name);
            SharedPublishTest.find(form.getContentPane(), JTextArea.class, a -> true).setText(notes);
            // With a validation text, that radio must be enabled; the assertion names it when it
            // is not, and it is clicked before Publish.
            if (validation != null) {
                assertTrue(SharedPublishTest.button(form.getContentPane(), validation).isEnabled(), validation);
                SharedPublishTest.button(form.getContentPane(), validation).doClick();
            }
            SharedPublishTest.button(form.getContentPane(), "Publish").doClick();
        });
        // Publish closes the form, so a form still displayable here means the publish did not go
        // through.
        assertFalse(form.isDisplayable());
    }

    /** The titles of the share cards on the runner's list, sorted. */
    static List<String> titles(AppContext3 runner) {
        // Only ToggleNotificationPanel cards count, so message notices such as the count notice
        // are left out; sorting makes the result independent of the order cards were raised in.
        return runner.getNotificationArea().getCards().stream().filter(c -> c instanceof ToggleNotificationPanel).map(PanelView::getTitle).sorted().toList();
    }

    /** The share card on the runner's list with the title, which names the document. */
    static ToggleNotificationPanel card(AppContext3 runner, String title, String name) {
        // A card matches when its title is equal and some label inside it shows exactly the
        // document name; the first match wins, and none fails with both in the message.
        return (ToggleNotificationPanel) runner.getNotificationArea().getCards().stream()
                .filter(c -> c instanceof ToggleNotificationPanel && c.getTitle().equals(title)
                        && SharedPublishTest.find((ToggleNotificationPanel) c, JLabel.class, l -> name.equals(l.getText())) != null)
                .findFirst().orElseThrow(() -> new AssertionError("no card " + title + " of " + name));
    }

    @Test
    void anotherUsersDocumentsRaiseCardsThatSubscribeIgnoreUpdateAndDropThem(@TempDir Path dir) throws Exception {
        // One share folder and two homes: ann publishes, bob receives.
        Path share = dir.resolve("share"), ann = dir.resolve("ann"), bob = dir.resolve("bob");
        // Bridge has two top groups, the first with one nested group, so the tree text shows both
        // levels.
        publishAs(ann, share, "Bridge", "", group("Piers", group("North")), group("Deck"));
        publishAs(ann, share, "Canal", "", group("Locks"));

        // the other user opens the project: a card for each new document, besides the count notice
        AppContext3 runner = start(bob, share);
        // Two cards for two documents; the count notice is not a share card and is not listed.
        assertEquals(List.of("New in Subscriptions", "New in Subscriptions"), titles(runner));
        assertTrue(runner.getNotificationArea().getComponent().isShowing());
        ToggleNotificationPanel bridge = card(runner, "New in Subscriptions", "Bridge");
        assertEquals("Subscribe", ((javax.swing.JComponent) bridge.getPrimaryButton()).getToolTipText());
        // Subscribing downloads the document and adds its groups to bob's open model, as the tree
        // text then shows.
        click(bridge.getPrimaryButton());
        DownloadTable downloads = runner.getDownloads();
        assertTrue(entry(downloads, "Bridge").isSubscribed());
        assertEquals(EntryState.UP_TO_DATE, entry(downloads, "Bridge").getState());
        assertEquals("Piers[North]Deck[]", tree(runner));
        // The secondary button ignores Canal: nothing is added to the model and the entry is
        // marked ignored.
        click(card(runner, "New in Subscriptions", "Canal").getSecondaryButton());
        assertTrue(entry(downloads, "Canal").isIgnored());
        assertEquals("Piers[North]Deck[]", tree(runner));
        // Both cards leave the list once their buttons are used.
        assertEquals(List.of(), titles(runner));
        runner.getDownloads();
        assertEquals(List.of(), titles(runner)); // each event has its card once
        // Disposing the frame ends this session; the next start of bob reads the share again.
        SwingUtilities.invokeAndWait(runner.getFrame()::dispose);

        // the publisher publishes the name again with other groups, and a third document: the choices are kept
        publishAs(ann, share, "Bridge", "", group("Piers", group("South")));
        publishAs(ann, share, "Dock", "");
        runner = start(bob, share);
        // Bridge was subscribed, so its new version raises a change card; Dock is new; Canal was
        // ignored and raises nothing.
        assertEquals(List.of("Document changed", "New in Subscriptions"), titles(runner));
        assertTrue(entry(runner.getDownloads(), "Canal").isIgnored());
        click(card(runner, "New in Subscriptions", "Dock").getPrimaryButton()); // the change is left for later: it stays one
        SwingUtilities.invokeAndWait(runner.getFrame()::dispose);
        runner = start(bob, share);
        // Dock's card went with its subscribe, while the change of Bridge, left unanswered, is
        // raised again.
        assertEquals(List.of("Document changed"), titles(runner));
        assertEquals(EntryState.OUTDATED, entry(runner.getDownloads(), "Bridge").getState());
        // The change card's primary button takes the new version, turning the entry from OUTDATED
        // to UP_TO_DATE.
        click(card(runner, "Document changed", "Bridge").getPrimaryButton());
        assertEquals(EntryState.UP_TO_DATE, entry(runner.getDownloads(), "Bridge").getState());
        // Deck is gone and North became South, so the update replaces the document's groups rather
        // than merging them.
        assertEquals("Piers[South]", tree(runner));
        SwingUtilities.invokeAndWait(runner.getFrame()::dispose);

        // the subscribed document leaves the share: its card's Ignore drops it from the list
        Files.delete(share.resolve("bridge.sdx"));
        runner = start(bob, share);
        assertEquals(List.of("Subscriptions: deleted"), titles(runner));
        // Using the deleted card's button removes Bridge from the download list, leaving the
        // ignored Canal and the subscribed Dock.
        click(card(runner, "Subscriptions: deleted", "Bridge").getPrimaryButton());
        DownloadTable table = runner.getDownloads();
        assertEquals(List.of("Canal", "Dock"), java.util.stream.IntStream.range(0, table.getEntryCount())
                .mapToObj(i -> table.getEntry(i).getName()).sorted().toList());
        SwingUtilities.invokeAndWait(runner.getFrame()::dispose);
    }

    /** Opens the validation form from the card's button, fills it and presses the button that the filling names. */
    static void validationForm(AppContext3 runner, ToggleNotificationPanel card, java.util.function.Function<FileActionDialog, String> fill) throws Exception {
        // The click goes through invokeLater, so the test thread is not blocked and can wait for
        // the form while it shows.
        SwingUtilities.invokeLater(((javax.swing.AbstractButton) card.getActionButton())::doClick);
        waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof FileActionDialog && w.isShowing()));
        for (Window w : Window.getWindows()) {
            if (w instanceof FileActionDialog form && w.isShowing()) {
                // The form must be owned by the main frame.
                assertEquals(runner.getFrame(), w.getOwner());
                // The filling sets the form up and returns the text of the button to press, which
                // is clicked on the event thread.
                SwingUtilities.invokeAndWait(() -> SharedPublishTest.button(form, fill.apply(form)).doClick());
                assertFalse(w.isDisplayable());
            }
        }
    }

    @Test
    void aDocumentSentForValidationIsValidatedThroughItsCardsListedOnceAndItsNextVersionReachesTheValidator(@TempDir Path dir) throws Exception {
        Path share = dir.resolve("share"), ann = dir.resolve("ann"), bob = dir.resolve("bob");
        // The mandatory mode is stored while user.home is ann's home, before her publish.
        System.setProperty("user.home", ann.toString());
        Storage.getInstance().set(Updater.VALIDATION_MODE_KEY, ValidationMode.MANDATORYVALIDATION.name());
        publishAs(ann, share, "Quay", "check the ramps", group("Ramps", group("East")));

        // the validator takes the document in: its card asks for the validation, whose form writes it
        AppContext3 runner = start(bob, share);
        // Subscribing takes the document in and adds its groups; the card that follows is the
        // validation request.
        click(card(runner, "New in Subscriptions", "Quay").getPrimaryButton());
        assertEquals("Ramps[East]", tree(runner));
        assertEquals(List.of("Validation requested"), titles(runner));
        ToggleNotificationPanel ask = card(runner, "Validation requested", "Quay");
        // The request card offers no primary button; its form opens from the action button.
        assertFalse(ask.getPrimaryButton().isVisible());
        validationForm(runner, ask, form -> { // the validator's own notes are no change to him, now or at his next session
            SharedPublishTest.find(form.getContentPane(), JTextArea.class, a -> true).setText("one post leans");
            return "Save notes";
        });
        // The notes are written to the share file itself, as a fresh entry read from the path
        // shows.
        assertEquals("one post leans", DownloadEntry.create(share.resolve("quay.sdx"), DataType.Subscriptions).getDetails());
        assertEquals(EntryState.UP_TO_DATE, entry(runner.getDownloads(), "Quay").getState());
        assertEquals(List.of("Validation requested"), titles(runner));
        SwingUtilities.invokeAndWait(runner.getFrame()::dispose);
        runner = start(bob, share);
        assertEquals(List.of("Validation requested"), titles(runner));
        assertEquals(EntryState.UP_TO_DATE, entry(runner.getDownloads(), "Quay").getState());
        // Validate keeps the notes saved before and the document's group lines at the head of the
        // file.
        validationForm(runner, card(runner, "Validation requested", "Quay"), form -> "Validate");
        DownloadEntry validated = DownloadEntry.create(share.resolve("quay.sdx"), DataType.Subscriptions);
        assertEquals(TaskStatus.VALIDATED, validated.getTaskStatus());
        assertEquals("one post leans", validated.getDetails());
        assertEquals(List.of("Ramps", "Ramps/East"), Files.readAllLines(validated.getPath()).subList(0, 2)); // its groups stay
        assertEquals(1, runner.getDownloads().getEntryCount()); // the validator lists it once
        assertEquals(List.of("Validation requested"), titles(runner)); // his own validation is no change to him, now or at his next session
        validationForm(runner, card(runner, "Validation requested", "Quay"), form -> { // a note saved from the card after it keeps the validation
            SharedPublishTest.find(form.getContentPane(), JTextArea.class, a -> true).setText("late note");
            return "Save notes";
        });
        // The entry read before the late save is refreshed before its status and notes are
        // compared.
        validated.refresh();
        assertEquals(List.of(TaskStatus.VALIDATED, "late note"), List.of(validated.getTaskStatus(), validated.getDetails()));
        SwingUtilities.invokeAndWait(runner.getFrame()::dispose);
        runner = start(bob, share);
        // After validating and saving, bob's next session raises no card for the document.
        assertEquals(List.of(), titles(runner));
        assertEquals(List.of(EntryState.UP_TO_DATE, TaskStatus.VALIDATED), List.of(entry(runner.getDownloads(), "Quay").getState(), entry(runner.getDownloads(), "Quay").getTaskStatus()));
        SwingUtilities.invokeAndWait(runner.getFrame()::dispose);

        // the publisher is told; its card's button lets the file go
        runner = start(ann, share);
        // The publisher's next session raises a card naming the validated document.
        assertEquals(List.of("Validated: Quay"), titles(runner));
        // The card's action button deletes the file from the share, and the card leaves the list.
        click(card(runner, "Validated: Quay", "Quay").getActionButton());
        assertFalse(Files.exists(validated.getPath()));
        assertEquals(List.of(), titles(runner));
        SwingUtilities.invokeAndWait(runner.getFrame()::dispose);

        // the publisher's next version reaches the validator
        publishAs(ann, share, "Quay", "ramps rebuilt", group("Ramps", group("West")));
        runner = start(bob, share);
        // Bob still has the entry, so the republish reaches him as a change, not as a new
        // document.
        assertEquals(List.of("Document changed"), titles(runner));
        click(card(runner, "Document changed", "Quay").getPrimaryButton());
        assertEquals("Ramps[West]", tree(runner));
        // Taking the new version raises the validation request again, and the download list still
        // holds one entry.
        assertEquals(List.of("Validation requested"), titles(runner));
        assertEquals(1, runner.getDownloads().getEntryCount());
        SwingUtilities.invokeAndWait(runner.getFrame()::dispose);
    }

    @Test
    void aPublishTakesTheFormsChoiceAndOnesOwnPublishIsNoChangeToOneself(@TempDir Path dir) throws Exception {
        Path share = dir.resolve("share"), ann = dir.resolve("ann"), bob = dir.resolve("bob");
        System.setProperty("user.home", ann.toString());
        // In this mode the publish form offers both the Remote and the Local choice.
        Storage.getInstance().set(Updater.VALIDATION_MODE_KEY, ValidationMode.VALIDATION.name());
        AppContext3 runner = start(ann, share);
        // A Remote publish writes status PENDING into the file; Wharf's Local publish writes no
        // status.
        publishIn(runner, "Mole", "", "Remote");
        publishIn(runner, "Wharf", "", "Local"); // the Remote publish before leaves this form's choice free
        SwingUtilities.invokeAndWait(runner.getFrame()::dispose);
        Path mole = share.resolve("mole.sdx");
        // These keys are read after the first publish and compared after the republish, to show
        // they are kept.
        List<String> keys = List.of("createdBy", "modifiedBy", "ownerId", "type");
        List<String> stored = new ArrayList<>();
        for (String key : keys) {
            stored.add(SharedPublishTest.loadProperty(mole, key));
        }
        assertEquals("PENDING", SharedPublishTest.loadProperty(mole, "status"));
        assertEquals(null, SharedPublishTest.loadProperty(share.resolve("wharf.sdx"), "status"));
        runner = start(bob, share);
        // Subscribing Wharf raises no validation request, so only Mole's new card is left.
        click(card(runner, "New in Subscriptions", "Wharf").getPrimaryButton());
        assertEquals(List.of("New in Subscriptions"), titles(runner)); // Mole's: Wharf asks no validation
        SwingUtilities.invokeAndWait(runner.getFrame()::dispose);

        // reopened, the publisher publishes both again, Local: no validation asked, the file's keys kept, her own entries up to date
        runner = start(ann, share);
        // Republished Local, Mole loses its PENDING status and its version becomes 2; Wharf takes
        // the form's default choice.
        publishIn(runner, "Mole", "", "Local");
        publishIn(runner, "Wharf", "", null);
        assertEquals(null, SharedPublishTest.loadProperty(mole, "status"));
        assertEquals("2", SharedPublishTest.loadProperty(mole, "version"));
        for (int i = 0; i < keys.size(); i++) {
            assertEquals(stored.get(i), SharedPublishTest.loadProperty(mole, keys.get(i)), keys.get(i));
        }
        DownloadTable downloads = runner.getDownloads();
        // The publisher's own entries are up to date right after publishing and again in her next
        // session.
        assertEquals(List.of(EntryState.UP_TO_DATE, EntryState.UP_TO_DATE), List.of(entry(downloads, "Mole").getState(), entry(downloads, "Wharf").getState()));
        SwingUtilities.invokeAndWait(runner.getFrame()::dispose);
        runner = start(ann, share);
        assertEquals(List.of(EntryState.UP_TO_DATE, EntryState.UP_TO_DATE), List.of(entry(runner.getDownloads(), "Mole").getState(), entry(runner.getDownloads(), "Wharf").getState()));
        SwingUtilities.invokeAndWait(runner.getFrame()::dispose);
    }

    @Test
    void newDocumentsFoundWhenTheListOpensAreNoticedAndTheNoticeOpensTheList(@TempDir Path dir) throws Exception {
        // A fresh home with nothing in its share raises no cards.
        AppContext3 runner = start(dir);
        assertEquals(List.of(), runner.getNotificationArea().getCards());
        // The share is the folder Storage gives by default, as no share path was set for this
        // home.
        Path share = Storage.getInstance().getShareDir();
        publish(share, "bridge", "Bridge", "ann", 1000);
        publish(share, "canal", "Canal", "bob", 1000);
        // showDownloads goes through invokeLater so the test thread can wait for the list window
        // it opens.
        SwingUtilities.invokeLater(runner::showDownloads);
        // Three cards: one per document plus the count notice.
        waitFor(() -> runner.getNotificationArea().getCards().size() == 3);
        assertEquals(List.of("New in Subscriptions", "New in Subscriptions"), titles(runner)); // the second user's documents, a card each
        // The notice is the card at index 2, cast to MessagePanel; its kind is a message with an
        // action.
        MessagePanel notice = (MessagePanel) runner.getNotificationArea().getCards().get(2);
        assertEquals(MessageType.MESSAGEWITHACTION, notice.getKind());
        // The notice's text starts with the count of new documents, two here.
        assertTrue(find(notice, javax.swing.JTextArea.class).getText().startsWith("2 new"));
        // The list window opened by showDownloads must be closed with saveAndClose before the
        // notice is tried.
        waitFor(() -> java.util.Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof ImportDialog && w.isShowing()));
        for (Window w : Window.getWindows()) {
            if (w instanceof ImportDialog) {
                SwingUtilities.invokeAndWait(((ImportDialog) w)::saveAndClose);
            }
        }
        // The notice's action button opens the list window again, which is closed the same way.
        SwingUtilities.invokeLater(notice.getActionButton()::doClick);
        waitFor(() -> java.util.Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof ImportDialog && w.isShowing()));
        for (Window w : Window.getWindows()) {
            if (w instanceof ImportDialog) {
                SwingUtilities.invokeAndWait(((ImportDialog) w)::saveAndClose);
            }
        }
        // Opening the list again raises no more cards.
        assertEquals(3, runner.getNotificationArea().getCards().size());
        runner.getFrame().dispose();
    }

    @Test
    void cardListKeepsTheNewestOnTopAndHidesWhenEmpty() throws Exception {
        // The card list is built and used on the event thread, as Swing components.
        SwingUtilities.invokeAndWait(() -> {
            PanelCallback area = new PanelCallback();
            PanelView first = area.createMessage("1 new", "Shared documents", "Show", e -> { });
            PanelView second = area.createMessage("2 changed", "Shared documents", "Show", e -> { });
            area.show(first);
            area.show(second);
            assertTrue(area.getComponent().isVisible());
            // The card shown last is on top: the list order is second, first, and each card's
            // index matches its place.
            assertEquals(List.of(second, first), area.getCards());
            assertEquals(0, second.getIndex());
            assertEquals(1, first.getIndex());
            area.remove(second);
            // Removing the top card moves the other up to index 0.
            assertEquals(0, first.getIndex());
            area.remove(first, true);
            assertTrue(area.getCards().isEmpty());
            // Removing the last card hides the list's component.
            assertFalse(area.getComponent().isVisible());
        });
    }

    @Test
    void buttonColumnFiresTheModelRowOfTheClickedCell() throws Exception {
        List<String> commands = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            // Model rows are "b" then "a", and column 1 holds the button.
            DefaultTableModel model = new DefaultTableModel(new Object[][] {{"b", "Open"}, {"a", "Open"}}, new Object[] {"Name", ""});
            JTable table = new JTable(model);
            table.setRowSorter(new TableRowSorter<>(model));
            // Sorting column 0 ascending puts "a", model row 1, at view row 0.
            table.getRowSorter().toggleSortOrder(0);
            // The button column is column 1, and the action records each command it receives.
            new ActionButtonCell(table, new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    commands.add(e.getActionCommand());
                }
            }, 1);
            // Editing view row 0 in the button column gives the button as editor component; its
            // click fires the model row, "1", not the view row 0, and ends the edit.
            table.editCellAt(0, 1);
            ((javax.swing.JButton) table.getEditorComponent()).doClick();
            assertFalse(table.isEditing());
        });
        assertEquals(List.of("1"), commands);
    }
}
