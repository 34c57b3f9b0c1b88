/*
 * Builds the Preferences panels on the Swing event thread, drives their controls the way a user
 * would, and checks the values the panels report and store. Each panel is created inside
 * invokeAndWait and passed out through a one-element array, because a lambda cannot assign a local
 * variable. After a change, flush lets queued listener work finish before the assertions run.
 * Controls are found by type in depth-first order, so several tests depend on a component's index
 * in that order. The scrolling tests set user.home to their temp folder before they build the
 * runner and its settings.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Preferences' panels: the path choosers, the record options and the scrolling options tab, under the test's X server. */
class SharedPanelsTest {

    /**
     * Walks the tree depth first, a parent before its children, and adds every component of the
     * type to out. It returns the same list so the call can be chained.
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

    static <T extends Component> List<T> findAll(Container root, Class<T> type) {
        return findAll(root, type, new ArrayList<>());
    }

    /** Lets the event thread run what the panels queued (document listeners, later checks). */
    static void flush() throws Exception {
        // The first empty task waits for everything queued before it; the second also covers tasks
        // that those queued in turn, such as an invokeLater from a listener.
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static PathChooserPanel chooser(Path app, Path project, String baseName) throws Exception {
        PathChooserPanel[] panel = new PathChooserPanel[1];
        // Created on the event thread, with the array carrying the panel out of the lambda.
        SwingUtilities.invokeAndWait(() -> panel[0] = new PathChooserPanel(null, app.toString(), project.toString(), "Share", baseName,
                "The shared folder", true, true, false));
        // Lets the panel's queued startup checks run before the test uses it.
        flush();
        return panel[0];
    }

    @Test
    void pathChooserResolvesTheProjectFolderAndTellsItsListeners(@TempDir Path dir) throws Exception {
        Path app = Files.createDirectories(dir.resolve("app"));
        Path project = Files.createDirectories(dir.resolve("project"));
        // A share folder exists in both places, so either mode resolves to an existing folder.
        Files.createDirectories(project.resolve("share"));
        Files.createDirectories(app.resolve("share"));
        PathChooserPanel panel = chooser(app, project, "share");
        List<JRadioButton> modes = findAll(panel, JRadioButton.class);
        JRadioButton projectMode = modes.stream().filter(b -> b.getText().equals("Project")).findFirst().get();
        JRadioButton appMode = modes.stream().filter(b -> b.getText().equals("Application")).findFirst().get();
        // Each click is followed by a flush, so queued updates have landed before getPath is read.
        SwingUtilities.invokeAndWait(appMode::doClick);
        flush();
        assertEquals(app.resolve("share"), panel.getPath());
        assertEquals(LocationType.APPLICATION, panel.getLocationType());
        SwingUtilities.invokeAndWait(projectMode::doClick);
        flush();
        assertEquals(project.resolve("share"), panel.getPath());
        assertEquals(LocationType.PROJECT, panel.getLocationType());
        // Project mode gives a relative location to a folder that exists and is empty, since it
        // was just created.
        assertTrue(panel.isRelative());
        assertTrue(panel.pathExists());
        assertTrue(panel.isEmptyDirectory());

        List<Path> heard = new ArrayList<>();
        // Collects the path of each event; only the last one is checked.
        panel.addPathListener(e -> heard.add(e.getPath()));
        Path other = Files.createDirectories(dir.resolve("elsewhere"));
        SwingUtilities.invokeAndWait(() -> {
            // Switches to custom mode first, so that setPath sets a custom location.
            panel.customButton.doClick();
            panel.setPath(other);
        });
        flush();
        assertEquals(LocationType.CUSTOM, panel.getLocationType());
        assertEquals(other, panel.getPath());
        assertEquals(other, heard.get(heard.size() - 1));
    }

    @Test
    void pathChooserWithItsDetailsShowsTheChoiceOfPlace(@TempDir Path dir) throws Exception {
        PathChooserPanel panel = chooser(Files.createDirectories(dir.resolve("app")), Files.createDirectories(dir.resolve("project")), "share");
        JRadioButton projectMode = findAll(panel, JRadioButton.class).stream().filter(b -> b.getText().equals("Project")).findFirst().get();
        assertTrue(projectMode.getParent().isVisible());
    }

    @Test
    void pathChooserPassesTypedPathsThroughItsFilters(@TempDir Path dir) throws Exception {
        Path app = Files.createDirectories(dir.resolve("app"));
        Path project = Files.createDirectories(dir.resolve("project"));
        Path kept = Files.createDirectories(dir.resolve("kept"));
        PathChooserPanel panel = chooser(app, project, "");
        // The filter swaps a path named "typed" for kept and passes any other path through
        // unchanged; a root path has no file name, so it is passed through as well.
        panel.addPathFilter(p -> p.getFileName() != null && p.getFileName().toString().equals("typed") ? kept : p);
        SwingUtilities.invokeAndWait(() -> {
            panel.customButton.doClick();
            panel.setPath(dir.resolve("typed"));
        });
        // Flushed twice so that both the typed path and its filtered result have settled.
        flush();
        flush();
        assertEquals(kept, panel.getPath());
    }

    @Test
    void pathCheckTellsExistingMissingAndUnwritablePathsApart(@TempDir Path dir) throws Exception {
        Path existing = Files.createDirectories(dir.resolve("interface"));
        JTextField field = new JTextField(existing.toString());
        JLabel status = new JLabel();
        // With the fifth argument requiring the folder to exist, an existing folder gives TRUE and
        // the "exists" message as the tooltip.
        assertEquals(Boolean.TRUE, PathChooserPanel.checkPathField(field, status, "", "", true, false));
        assertEquals(Messages2.get("project.settings.folder.exists"), status.getToolTipText());

        field.setText(dir.resolve("missing").toString());
        // A missing folder that must exist gives FALSE and turns the text red.
        assertEquals(Boolean.FALSE, PathChooserPanel.checkPathField(field, status, "", "", true, false));
        assertEquals(Color.RED, field.getForeground());
        // not required to exist: a missing folder whose parent can be written is one to make
        assertEquals(Boolean.FALSE, PathChooserPanel.checkPathField(field, status, dir.resolve("missing").toString(), "", false, false));
        assertEquals(Messages2.get("project.settings.folder.new"), status.getToolTipText());

        Path locked = Files.createDirectories(dir.resolve("locked"));
        // Makes locked read-only, so a subfolder cannot be created in it.
        assertTrue(locked.toFile().setWritable(false));
        try {
            if (!locked.resolve("x").getParent().toFile().canWrite()) { // root writes everywhere
                field.setText(locked.resolve("sub").toString());
                // null is the third possible result: a folder that neither exists nor can be
                // created.
                assertNull(PathChooserPanel.checkPathField(field, status, locked.resolve("sub").toString(), "", false, false));
            }
        } finally {
            // Write permission is restored so that the temp folder can be deleted after the test.
            locked.toFile().setWritable(true);
        }
    }

    @Test
    void filePathPanelValueIsThePathAndSuffixOnlyWhileValid(@TempDir Path dir) throws Exception {
        Path folder = Files.createDirectories(dir.resolve("notes"));
        FilePathPanel[] panel = new FilePathPanel[1];
        // The suffix /notes.sdx is appended to the chosen folder.
        SwingUtilities.invokeAndWait(() -> panel[0] = new FilePathPanel(null, null, AppSession.getCurrent(), "Notes", "/notes.sdx",
                "Where the notes go", true));
        List<PathEvent> heard = new ArrayList<>();
        panel[0].addPathListener(heard::add);
        SwingUtilities.invokeAndWait(() -> panel[0].setValue(folder.toString()));
        // For a folder /t/notes the value is /t/notes/notes.sdx, joined by the suffix's leading
        // slash.
        assertEquals(folder + "/notes.sdx", panel[0].getValue());
        // One setValue produces exactly one event, and its source is the panel.
        assertEquals(1, heard.size());
        assertEquals(panel[0], heard.get(0).getSource());

        SwingUtilities.invokeAndWait(() -> panel[0].setValue(dir.resolve("gone").toString()));
        // A folder that does not exist makes the value empty, rather than the path with the
        // suffix.
        assertEquals("", panel[0].getValue());
        JTextField field = findAll(panel[0], JTextField.class).get(0);
        assertEquals(Color.RED, field.getForeground());
    }

    /** A record of the model as the options panel shows it. */
    private static Element2 record(long itemId, boolean checked, Unit unit) {
        // Fixed values apart from the id, the checked state and the unit; dropOn does nothing.
        return new Element2() {
            @Override
            public String getName() {
                return "Pier";
            }

            @Override
            public void dropOn(EngineOptions view) {
            }

            @Override
            public String getLabel(boolean full) {
                return "Pier 3";
            }

            @Override
            public String getNote() {
                return "checked in May";
            }

            @Override
            public ItemBuilder getBuilder() {
                return new ItemBuilder("Quay");
            }

            @Override
            public long getItemId() {
                return itemId;
            }

            @Override
            public boolean isChecked() {
                return checked;
            }

            @Override
            public Unit getUnit() {
                return unit;
            }
        };
    }

    @Test
    void optionsPanelShowsARecordAndReportsOnlyTheUsersChanges() throws Exception {
        int[] changes = new int[1];
        OptionsPanel[] panel = new OptionsPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new OptionsPanel(() -> changes[0]++));
        @SuppressWarnings("unchecked")
        JComboBox<Object> origin = findAll(panel[0], JComboBox.class).get(0);
        // The origin box stays hidden until a record is shown.
        assertFalse(origin.isVisible());

        SwingUtilities.invokeAndWait(() -> panel[0].showRecord(record(2, true, Unit.CENTIMETER)));
        assertTrue(origin.isVisible());
        // The selected value comes from the record's item id, 2.
        assertEquals(2, panel[0].getSelectedValue());
        assertTrue(panel[0].isCheckBoxSelected());
        assertEquals(Unit.CENTIMETER, panel[0].getSelectedUnit());
        // The second label found shows the text of getLabel.
        assertEquals("Pier 3", findAll(panel[0], JLabel.class).get(1).getText());
        // Showing a record is not a user change, so the callback has not run.
        assertEquals(0, changes[0]);

        // Selecting index 1 counts as a change, and the selected value becomes 1.
        SwingUtilities.invokeAndWait(() -> origin.setSelectedIndex(1));
        assertEquals(1, changes[0]);
        assertEquals(1, panel[0].getSelectedValue());
        SwingUtilities.invokeAndWait(() -> findAll(panel[0], JCheckBox.class).get(0).doClick());
        assertEquals(2, changes[0]);
        assertFalse(panel[0].isCheckBoxSelected());
    }

    @Test
    void scrollingOptionsLoadAndStoreTheirSettings(@TempDir Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        AppContext3 runner = new AppContext3();
        AppContext6 config = new AppContext6(runner, null, null);
        // Set before the panel is built, because the panel reads these fields when it is created.
        config.manualAmount = 7;
        config.scrollDelay = 12;
        SmoothSettings.setMode(ScrollMode.SMOOTH);
        SmoothSettings.setSpeed(4);
        int[] changes = new int[1];
        OptionsPanel2[] panel = new OptionsPanel2[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new OptionsPanel2(config, () -> changes[0]++));
        List<JSpinner> spinners = findAll(panel[0], JSpinner.class);
        List<JCheckBox> checks = findAll(panel[0], JCheckBox.class);
        // Indices follow depth-first order; spinner 2 is not used here, and spinner 5 holds the
        // long-scroll speed, as the next test reads it.
        JSpinner smoothSpeed = spinners.get(0), manual = spinners.get(1), delay = spinners.get(3), longScroll = spinners.get(4);
        JCheckBox smooth = checks.get(0), reverse = checks.get(1);
        assertTrue(smooth.isSelected());
        assertEquals(4, smoothSpeed.getValue());
        assertEquals(7, manual.getValue());
        assertEquals(12, delay.getValue());

        SwingUtilities.invokeAndWait(() -> {
            reverse.doClick();
            manual.setValue(9);
            delay.setValue(20);
            longScroll.setValue(15.0);
        });
        // The user edits ran the callback at least once.
        assertTrue(changes[0] > 0);
        boolean[] stored = new boolean[1];
        // commitIfValid stores the fields and returns true here because all of them are valid.
        SwingUtilities.invokeAndWait(() -> stored[0] = panel[0].commitIfValid());
        assertTrue(stored[0]);
        assertEquals(ScrollMode.SMOOTH, SmoothSettings.getMode());
        // With reverse clicked, the stored speed is 4 negated.
        assertEquals(-4.0, SmoothSettings.getSpeed()); // the long-scroll distance no longer overwrites it
        assertEquals(15.0, config.longScroll);
        assertEquals(9, config.manualAmount);
        // The runner also picks up the stored manual amount and delay.
        assertEquals(9, runner.getManualAmount());
        assertEquals(20, runner.getScrollDelay());
    }

    @Test
    void scrollingOptionsShowAndKeepTheSavedLongScroll(@TempDir Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        AppContext6 config = new AppContext6(new AppContext3(), null, null);
        // Saved values that the panel must show in spinners 4 and 5.
        config.longScroll = 25.0;
        config.longScrollSpeed = 2.5f;
        OptionsPanel2[] panel = new OptionsPanel2[1];
        // A null change callback is accepted.
        SwingUtilities.invokeAndWait(() -> panel[0] = new OptionsPanel2(config, null));
        List<JSpinner> spinners = findAll(panel[0], JSpinner.class);
        assertEquals(25.0, spinners.get(4).getValue());
        assertEquals(2.5, spinners.get(5).getValue());

        // Only the delay is edited, and the long-scroll values must survive the commit unchanged.
        SwingUtilities.invokeAndWait(() -> spinners.get(3).setValue(20));
        SwingUtilities.invokeAndWait(() -> panel[0].commitIfValid());
        assertEquals(25.0, config.longScroll);
        assertEquals(2.5f, config.longScrollSpeed);
    }

    @Test
    void scrollingOptionsKeepTheirSettingsWhileAFieldIsOutOfRange(@TempDir Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        AppContext6 config = new AppContext6(new AppContext3(), null, null);
        OptionsPanel2[] panel = new OptionsPanel2[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new OptionsPanel2(config, null));
        JTextField step = findAll(panel[0], JTextField.class).stream()
                .filter(f -> f.getParent() instanceof Section).findFirst().get(); // the first section's first field: the direction step
        // The stored step before the edit, used to show that a rejected commit leaves it alone.
        int before = DirectionSettings.getItems().get(0).getValue();
        boolean[] stored = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            // 400 is out of the field's range, so commit returns false, turns the field red and
            // stores nothing.
            step.setText("400");
            stored[0] = panel[0].commit();
        });
        assertFalse(stored[0]);
        assertEquals(Color.RED, step.getForeground());
        assertEquals(before, DirectionSettings.getItems().get(0).getValue());
        SwingUtilities.invokeAndWait(() -> {
            // An in-range value commits and is stored.
            step.setText("8");
            stored[0] = panel[0].commit();
        });
        assertTrue(stored[0]);
        assertEquals(8, DirectionSettings.getItems().get(0).getValue());
    }

    @Test
    void keyedLabelNamesItsSourceAndName() {
        KeyedLabel label = new KeyedLabel();
        // Without a source, describe returns null.
        assertNull(label.describe());
        label.source = FieldKind.values()[0];
        label.name = "depth";
        // The format is the source's enum name, a colon and a space, then the name.
        assertEquals(FieldKind.values()[0].name() + ": depth", label.describe());
    }
}
