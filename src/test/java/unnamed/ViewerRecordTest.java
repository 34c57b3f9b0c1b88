/*
 * Checks the toolbar's settings row and the record dialog by driving Swing components on the event
 * thread through invokeAndWait, then reading them back by walking the component tree with findAll.
 * Each settings test points user.home at a fresh temporary folder, so SettingsPanel and
 * SettingsModel store their choices there, and a panel or model rebuilt under the same name shows
 * what an earlier one stored. The record tests share openRecordDialog, which starts the runner,
 * shows a SquareView in its own frame and clicks the Tools menu's "Record video..." item. The
 * helper button picks the dialog's buttons by tooltip, await polls a condition until it holds, and
 * close disposes the dialog and both frames.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import Actions.SettingsModel;

/**
 * The settings row of the 3D objects' toolbar (SettingsPanel) and its stored settings, and the record dialog
 * (RecordDialog) that the main window's Tools menu opens, under the test's X server.
 */
class ViewerRecordTest {

    /**
     * Walks every descendant depth first and collects matches in layout order, so get(0) is the
     * first match as laid out; a container that matches is added before its own children.
     */
    static <T extends Component> List<T> findAll(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container inner) {
                found.addAll(findAll(inner, type));
            }
        }
        return found;
    }

    @Test
    void settingsPanelSavesItsChoiceAndOptionsAndLoadsThemAgain(@TempDir Path dir) throws Exception {
        // Redirects the home folder so the stored settings land in this test's temporary folder
        // and no test sees another test's choices.
        System.setProperty("user.home", dir.toString());
        AppContext6 context = new AppContext6(new AppContext3(), null, null);
        // A one-element array lets the lambda, which runs on the event thread, hand the new panel
        // back to the test thread.
        SettingsPanel[] panel = new SettingsPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new SettingsPanel(context, "Grid"));
        JComboBox<?> choice = findAll(panel[0], JComboBox.class).get(0);
        // The checkbox indices used below follow the order in which the panel lays the boxes out.
        List<JCheckBox> options = findAll(panel[0], JCheckBox.class);
        assertEquals(0, choice.getSelectedIndex());
        assertEquals("Off", choice.getItemAt(0));
        // Picks choice 5 and ticks the second and fourth options; the reopened panel below must
        // show exactly these, with the first and third boxes still clear.
        SwingUtilities.invokeAndWait(() -> {
            choice.setSelectedIndex(5);
            options.get(1).doClick();
            options.get(3).doClick();
        });
        SettingsPanel[] reopened = new SettingsPanel[1];
        SwingUtilities.invokeAndWait(() -> reopened[0] = new SettingsPanel(context, "Grid"));
        assertEquals(5, findAll(reopened[0], JComboBox.class).get(0).getSelectedIndex());
        List<JCheckBox> loaded = findAll(reopened[0], JCheckBox.class);
        assertFalse(loaded.get(0).isSelected());
        assertTrue(loaded.get(1).isSelected());
        assertFalse(loaded.get(2).isSelected());
        assertTrue(loaded.get(3).isSelected());
        // A panel rebuilt under the name "Grid" counts as the same as the first one, while a panel
        // built under "Rotate" does not.
        assertTrue(reopened[0].isSameAs(panel[0]));
        SettingsPanel[] other = new SettingsPanel[1];
        SwingUtilities.invokeAndWait(() -> other[0] = new SettingsPanel(context, "Rotate"));
        assertFalse(other[0].isSameAs(panel[0]));
    }

    @Test
    void settingsPanelLoadedAgainShowsTheOptionsItsSettingsHoldNow(@TempDir Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        SettingsPanel[] panel = new SettingsPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new SettingsPanel(new AppContext6(new AppContext3(), null, null), "Grid"));
        SwingUtilities.invokeAndWait(() -> {
            // Changes the model directly and then calls loadSettings, which must bring the first
            // checkbox in line with the model's new value.
            panel[0].getSettings().setFirstOption(true);
            panel[0].loadSettings();
        });
        assertTrue(findAll(panel[0], JCheckBox.class).get(0).isSelected());
        // A fresh model under the same name also reads true, so the setter stored the value as
        // well as holding it.
        assertTrue(new SettingsModel("Grid", null).isFirstOption());
    }

    @Test
    void settingsPanelReportsEachChange(@TempDir Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        int[] changes = new int[1];
        SettingsPanel[] panel = new SettingsPanel[1];
        // The third constructor argument is a callback, counted here once for each change the
        // panel reports.
        SwingUtilities.invokeAndWait(() -> panel[0] = new SettingsPanel(new SettingsModel("rotate", null), "Rotate", () -> changes[0]++));
        // The count after construction is the baseline, because loading the stored settings may
        // already report changes.
        int loaded = changes[0];
        SwingUtilities.invokeAndWait(() -> {
            findAll(panel[0], JCheckBox.class).get(2).doClick();
            findAll(panel[0], JComboBox.class).get(0).setSelectedIndex(3);
        });
        // One checkbox click and one new combo selection must give exactly two more reports.
        assertEquals(loaded + 2, changes[0]);
        SwingUtilities.invokeAndWait(() -> panel[0].setHighlight(true));
        assertEquals(Color.RED, findAll(panel[0], JLabel.class).get(0).getForeground());
    }

    @Test
    void patchChoicesNameTheirSize(@TempDir Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        SettingsPanel[] panel = new SettingsPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new SettingsPanel(new SettingsModel("grid", null), "Grid", null));
        JComboBox<?> choice = findAll(panel[0], JComboBox.class).get(0);
        // Seven entries: "Off" sits at index 0, as the first test shows, and at indices 4 and 6
        // the entry names the same number as its index.
        assertEquals(7, choice.getItemCount());
        assertEquals("Patch 4", choice.getItemAt(4));
        assertEquals("Patch 6", choice.getItemAt(6));
    }

    @Test
    void storedChoiceRunsTheSettingsChangeOnlyWhenAsked(@TempDir Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        int[] applied = new int[1];
        // The callback counts how often a change is applied.
        SettingsModel model = new SettingsModel("snap", () -> applied[0]++);
        // With both flags false the callback does not run and nothing is stored, so a fresh model
        // under "snap" still reads 0.
        model.setChoiceIndex(2, false, false);
        assertEquals(0, applied[0]);
        assertEquals(0, new SettingsModel("snap", null).getChoiceIndex());
        // With both flags true the callback runs once and the index is stored, so a fresh model
        // reads 3.
        model.setChoiceIndex(3, true, true);
        assertEquals(1, applied[0]);
        assertEquals(3, new SettingsModel("snap", null).getChoiceIndex());
    }

    /** A view of the runner that shows a coloured square, for the recorder to take. */
    static class SquareView extends EngineOptions {
        /**
         * An orange background and a preferred size of 160 by 120 give the packed frame a visible,
         * non-empty area.
         */
        SquareView(AppContext2 runner) {
            super(runner, false, false, ViewMode.TOP_VIEW);
            setBackground(Color.ORANGE);
            setPreferredSize(new java.awt.Dimension(160, 120));
        }
    }

    /** Starts the runner behind the licence with a showing view, and opens the record dialog from the Tools menu. */
    static RecordDialog openRecordDialog(Path dir, JFrame[] shown) throws Exception {
        // The home folder is set before the runner is built, so everything the runner stores goes
        // under the temporary folder.
        System.setProperty("user.home", dir.toString());
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(dir.resolve("Quay"), true));
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new java.util.HashMap<>()));
        // The runner's GUI component is the main frame, whose menu bar holds the Tools menu.
        JFrame frame = (JFrame) runner.getGui().getComponent();
        SwingUtilities.invokeAndWait(() -> {
            JFrame viewFrame = new JFrame();
            SquareView view = new SquareView(runner);
            viewFrame.add(view);
            viewFrame.pack();
            viewFrame.setVisible(true);
            // Registering the view with the runner is what gives the recorder an active view to
            // take.
            runner.addView(view);
            shown[0] = viewFrame;
            // Both frames are kept so that close can dispose them after the test.
            shown[1] = frame;
            // The Tools menu is the second menu, at index 1, of the main frame's bar.
            JMenu tools = frame.getJMenuBar().getMenu(1);
            for (int i = 0; i < tools.getItemCount(); i++) {
                JMenuItem item = tools.getItem(i);
                // getItem returns null for entries that are not menu items, such as separators, so
                // the null check skips them.
                if (item != null && "Record video...".equals(item.getText())) {
                    item.doClick();
                }
            }
        });
        // Searches every window for a showing RecordDialog; get throws when the menu item opened
        // none, which fails the test.
        return (RecordDialog) Arrays.stream(java.awt.Window.getWindows()).filter(w -> w instanceof RecordDialog && w.isShowing()).findFirst().get();
    }

    static AbstractButton button(RecordDialog dialog, String tip) {
        // Buttons are matched by their tooltip text, and get throws when no button carries the
        // wanted tooltip.
        return findAll(dialog.getContentPane(), AbstractButton.class).stream().filter(b -> tip.equals(b.getToolTipText())).findFirst().get();
    }

    static void close(RecordDialog dialog, JFrame[] shown) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            dialog.dispose();
            shown[0].dispose();
            shown[1].dispose();
        });
    }

    /** Waits until the condition holds on the event thread, up to ten seconds. */
    static boolean await(java.util.function.BooleanSupplier condition) throws Exception {
        // Polls every 100 ms up to 100 times, which makes ten seconds. The condition is evaluated
        // on the event thread, so Swing state is read on the thread that changes it. The method
        // returns the last result, which is false on timeout.
        boolean[] holds = new boolean[1];
        for (int i = 0; i < 100 && !holds[0]; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> holds[0] = condition.getAsBoolean());
        }
        return holds[0];
    }

    @Test
    void recordThenFinishWritesAVideoOfTheActiveView(@TempDir Path dir) throws Exception {
        JFrame[] shown = new JFrame[2];
        RecordDialog dialog = openRecordDialog(dir, shown);
        Path video = dir.resolve("clip.mp4");
        AbstractButton record = button(dialog, "Record");
        AbstractButton finish = button(dialog, "Finish: stop and write the video");
        // The path is set and Record is clicked in a single event-thread task, so the recording
        // starts with the chosen file.
        SwingUtilities.invokeAndWait(() -> {
            findAll(dialog.getContentPane(), PathChooserPanel.class).get(0).setPath(video);
            record.doClick();
        });
        // While recording, the Record toggle stays selected and Finish becomes available.
        assertTrue(record.isSelected());
        assertTrue(finish.isEnabled());
        // Lets the recording run for a while before Finish is clicked.
        Thread.sleep(400);
        SwingUtilities.invokeAndWait(finish::doClick);
        // The video is written after the click returns, so the test waits until Finish is disabled
        // again and Record is enabled and clear.
        assertTrue(await(() -> !finish.isEnabled() && record.isEnabled() && !record.isSelected()));
        // An MP4 file opens with a box whose type sits in bytes 4 to 7, and "ftyp" is the type of
        // that first box; copyOf pads with zeros when the file is shorter than eight bytes.
        byte[] head = Arrays.copyOf(Files.readAllBytes(video), 8);
        assertEquals("ftyp", new String(head, 4, 4, java.nio.charset.StandardCharsets.US_ASCII));
        close(dialog, shown);
    }

    @Test
    void closingTheWindowWhileRecordingFinishesTheVideo(@TempDir Path dir) throws Exception {
        JFrame[] shown = new JFrame[2];
        RecordDialog dialog = openRecordDialog(dir, shown);
        Path video = dir.resolve("clip.mp4");
        SwingUtilities.invokeAndWait(() -> {
            findAll(dialog.getContentPane(), PathChooserPanel.class).get(0).setPath(video);
            button(dialog, "Record").doClick();
        });
        Thread.sleep(400);
        // Dispatching WINDOW_CLOSING acts as a click on the title bar's close button, while the
        // recording is still running.
        SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(new java.awt.event.WindowEvent(dialog, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        // Polls the file until the text "moov" appears in it. An IOException while the file is
        // missing or busy counts as not yet. ISO-8859-1 maps each byte to one character, so the
        // ASCII tag is found wherever it lies.
        assertTrue(await(() -> {
            try { // the file is finished when its index (moov) is written
                return new String(Files.readAllBytes(video), java.nio.charset.StandardCharsets.ISO_8859_1).contains("moov");
            } catch (java.io.IOException e) {
                return false;
            }
        }));
        close(dialog, shown);
    }

    @Test
    void aPathWithoutExtensionIsRefused(@TempDir Path dir) throws Exception {
        JFrame[] shown = new JFrame[2];
        RecordDialog dialog = openRecordDialog(dir, shown);
        AbstractButton record = button(dialog, "Record");
        // A file name without an extension, which Record must refuse.
        SwingUtilities.invokeAndWait(() -> findAll(dialog.getContentPane(), PathChooserPanel.class).get(0).setPath(dir.resolve("clip")));
        // invokeLater rather than invokeAndWait, because a modal message dialog would block the
        // event-thread task until it closed and the test could never reach it.
        SwingUtilities.invokeLater(record::doClick);
        JDialog[] message = new JDialog[1];
        // The refusal shows as a showing JDialog that holds a JOptionPane.
        assertTrue(await(() -> (message[0] = (JDialog) Arrays.stream(java.awt.Window.getWindows())
                .filter(w -> w instanceof JDialog && w.isShowing() && !findAll(((JDialog) w).getContentPane(), JOptionPane.class).isEmpty())
                .findFirst().orElse(null)) != null));
        assertEquals("Record", message[0].getTitle());
        SwingUtilities.invokeAndWait(message[0]::dispose);
        // Once the message is closed, the Record toggle returns to clear, and Finish stays
        // disabled.
        assertTrue(await(() -> !record.isSelected()));
        assertFalse(button(dialog, "Finish: stop and write the video").isEnabled());
        // No file whose name starts with "clip" may have been written.
        try (var files = Files.list(dir)) {
            assertTrue(files.noneMatch(f -> f.getFileName().toString().startsWith("clip")));
        }
        close(dialog, shown);
    }

    @Test
    void withoutAShowingViewRecordSaysSoAndWritesNothing(@TempDir Path dir) throws Exception {
        JFrame[] shown = new JFrame[2];
        RecordDialog dialog = openRecordDialog(dir, shown);
        AbstractButton record = button(dialog, "Record");
        SwingUtilities.invokeAndWait(() -> {
            // Hiding the view's frame leaves the runner with no showing view to record.
            shown[0].setVisible(false); // the view's window closed
            findAll(dialog.getContentPane(), PathChooserPanel.class).get(0).setPath(dir.resolve("clip.mp4"));
        });
        SwingUtilities.invokeLater(record::doClick);
        JOptionPane[] message = new JOptionPane[1];
        assertTrue(await(() -> (message[0] = Arrays.stream(java.awt.Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing())
                .flatMap(w -> findAll(((JDialog) w).getContentPane(), JOptionPane.class).stream()).findFirst().orElse(null)) != null));
        // The message text must be the one stored under the key "record.noView".
        assertEquals(Messages.get("record.noView"), message[0].getMessage());
        // Disposes the message dialog that holds the option pane.
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(message[0]).dispose());
        assertTrue(await(() -> !record.isSelected()));
        assertFalse(Files.exists(dir.resolve("clip.mp4")));
        close(dialog, shown);
    }

    @Test
    void anExistingFileIsKeptAndTheVideoTakesTheNextNumber(@TempDir Path dir) throws Exception {
        JFrame[] shown = new JFrame[2];
        RecordDialog dialog = openRecordDialog(dir, shown);
        // The existing file holds the text "kept", so the test can tell whether it was
        // overwritten.
        Path existing = Files.writeString(dir.resolve("clip.mp4"), "kept");
        AbstractButton record = button(dialog, "Record");
        AbstractButton finish = button(dialog, "Finish: stop and write the video");
        SwingUtilities.invokeAndWait(() -> {
            findAll(dialog.getContentPane(), PathChooserPanel.class).get(0).setPath(existing);
            record.doClick();
        });
        // Records for a short while before finishing.
        Thread.sleep(200);
        SwingUtilities.invokeAndWait(finish::doClick);
        assertTrue(await(() -> !finish.isEnabled() && record.isEnabled()));
        // The existing file keeps its content, and the video goes to clip1.mp4, with the next
        // number added before the extension.
        assertEquals("kept", Files.readString(existing));
        assertTrue(Files.size(dir.resolve("clip1.mp4")) > 0);
        close(dialog, shown);
    }
}
