/*
 * Tests the bars that the main window places above its split pane: the divider bar with its dock
 * and layout toggles, the mode bar built from the bars.modes setting, and the options bar that
 * follows the selection. All tests share one window, which start() builds once on the EDT after
 * enabling the 3D view and volume object features, keeping its first view panel. back() resets the
 * selector, the overlay mode and the bars.modes setting, so a test that changes them does not
 * affect the next. The helpers search the component tree depth-first and find buttons by comparing
 * their tooltip with Messages2 texts.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Robot;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The main window's bars above its split pane: the dock toggle, the creation modes from the settings, the mode options. */
class Objects3dBarsTest {

    @TempDir
    static Path home;
    static AppContext3 runner;
    static ViewPanel panel;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("user.home", home.toString());
        Feature.view3D.setEnabled(true); // an edition with the 3D view: the divider bar offers its dock toggle
        Feature.VolumeObjectCreation.setEnabled(true); // and with the volume objects: the sphere's mode stays as the bars refresh
        runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
        // finish gets the current session, the model for the Quay project and an empty map.
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        // Kept so the dock tests can check that this same panel leaves and re-enters the panel
        // host.
        panel = runner.getGui().getViewPanels().get(0);
    }

    @AfterEach
    void back() throws Exception {
        // Runs outside the EDT; each of these three settings is changed by at least one test.
        AppContext5.setSelector(null);
        SceneOverlay.getInstance().mode = Mode.DEFAULT;
        runner.getProperties().remove("bars.modes");
    }

    @AfterAll
    static void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Every window but SettingsFrame instances is disposed.
            for (Window w : Window.getWindows()) {
                if (!(w instanceof SettingsFrame)) {
                    w.dispose();
                }
            }
        });
    }

    /**
     * Pre-order: a container is added before its children, and a match's own children are searched
     * too, so nested matches also appear.
     */
    static <T extends Component> List<T> findAll(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(findAll((Container) c, type));
            }
        }
        return found;
    }

    /**
     * The first match in pre-order, or null when there is none.
     */
    static <T extends Component> T find(Container root, Class<T> type) {
        List<T> found = findAll(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The bar's button whose tooltip is the text of one of the keys. */
    static AbstractButton button(Container bar, String... keys) {
        // For each button in tree order, each key's text is compared; the first button matching
        // any key is returned, whichever key it was.
        for (AbstractButton b : findAll(bar, AbstractButton.class)) {
            for (String key : keys) {
                if (Messages2.get(key).equals(b.getToolTipText())) {
                    return b;
                }
            }
        }
        return null;
    }

    static DividerToolbar dividerToolbar() {
        return find(runner.getGui().getCommandFrame().getContentPane(), DividerToolbar.class);
    }

    /** Each bar lies wholly above the split pane at its preferred size, no row cutting it, and its buttons can be clicked. */
    private static void assertBarsWhole() {
        // Bounds are converted into the content pane's coordinates; each bar must fit its width
        // and end above the split pane's y.
        Container frame = runner.getGui().getCommandFrame().getContentPane();
        JSplitPane split = runner.getGui().getSplitPane();
        for (Class<? extends javax.swing.JPanel> bar : List.of(DividerToolbar.class, RadioModePanel.class, OptionsPanel3.class,
                ToolbarPanel.class, TogglePanel.class, StepPanel.class)) {
            javax.swing.JPanel shown = find(frame, bar);
            assertNotNull(shown, bar.getSimpleName());
            assertFalse(SwingUtilities.isDescendingFrom(shown, split));
            java.awt.Rectangle at = SwingUtilities.convertRectangle(shown.getParent(), shown.getBounds(), frame);
            assertTrue(at.x >= 0 && at.x + at.width <= frame.getWidth(), bar.getSimpleName() + " " + at);
            assertTrue(at.y >= 0 && at.y + at.height <= split.getY(), bar.getSimpleName() + " " + at); // above the split pane
            assertEquals(shown.getPreferredSize(), shown.getSize(), bar.getSimpleName());
            assertEquals(shown.getSize(), shown.getVisibleRect().getSize(), bar.getSimpleName()); // no row cuts it
            for (AbstractButton b : findAll(shown, AbstractButton.class)) {
                assertTrue(b.isShowing() && !b.getVisibleRect().isEmpty(), bar.getSimpleName() + " " + b.getBounds());
            }
        }
    }

    @Test
    void atTheOpeningSizeAndAfterASelectionEachBarIsWhollyShownAboveTheSplitPane() throws Exception {
        // Each check runs on the EDT; the second one follows selecting a sphere.
        SwingUtilities.invokeAndWait(Objects3dBarsTest::assertBarsWhole);
        SwingUtilities.invokeAndWait(() -> AppContext5.setSelector(new SphereObject(null, null)));
        SwingUtilities.invokeAndWait(Objects3dBarsTest::assertBarsWhole); // the bars as the selection lays them out again
    }

    @Test
    void theDockToggleUndocksAndDocksTheFirstViewPanel() throws Exception {
        // Three keys, since the tooltip text changes with the toggle's state.
        AbstractButton dock = button(dividerToolbar(), "bars.dock.tooltip", "bars.dock.dock", "bars.dock.undock");
        assertNotNull(dock);
        assertTrue(dock.isSelected());
        assertTrue(runner.getPanelHost().getPanels().contains(panel));
        // Undocking leaves the panel with no dock parent and takes it out of the host; the tooltip
        // now offers docking and the view mode is TOP_VIEW.
        SwingUtilities.invokeAndWait(dock::doClick);
        assertNull(panel.getDockParent());
        assertFalse(runner.getPanelHost().getPanels().contains(panel));
        assertEquals(Messages2.get("bars.dock.dock"), dock.getToolTipText());
        assertEquals(ViewMode.TOP_VIEW, Actions.getViewMode());
        // A second click reverses all of it and sets VIEW3D.
        SwingUtilities.invokeAndWait(dock::doClick);
        assertNotNull(panel.getDockParent());
        assertTrue(runner.getPanelHost().getPanels().contains(panel));
        assertEquals(Messages2.get("bars.dock.undock"), dock.getToolTipText());
        assertEquals(ViewMode.VIEW3D, Actions.getViewMode());
    }

    @Test
    void theLayoutToggleTellsWhatItsNextClickDoes() throws Exception {
        AbstractButton layout = button(dividerToolbar(), "bars.layout.tooltip", "bars.layout.selected.tooltip");
        // The starting state is read because the expected tooltips depend on it: each click must
        // show the text for the opposite state.
        boolean before = layout.isSelected();
        SwingUtilities.invokeAndWait(layout::doClick);
        assertEquals(Messages2.get(before ? "bars.layout.tooltip" : "bars.layout.selected.tooltip"), layout.getToolTipText());
        SwingUtilities.invokeAndWait(layout::doClick);
        assertEquals(Messages2.get(before ? "bars.layout.selected.tooltip" : "bars.layout.tooltip"), layout.getToolTipText());
    }

    @Test
    void withoutAViewPanelTheDividerBarHasNoDockToggleButKeepsItsOtherToggles() throws Exception {
        List<ViewPanel> panels = runner.getGui().getViewPanels();
        // An array holder, so the lambda run on the EDT can hand the new bar back.
        DividerToolbar[] bar = new DividerToolbar[1];
        boolean autoSwitch = FeatureFlags.autoSwitch;
        // The list the GUI returned is cleared directly; the finally block puts the shared panel
        // back and restores the flag even if construction throws.
        panels.clear();
        FeatureFlags.autoSwitch = true; // an edition whose divider bar shows the pages toggle
        try {
            SwingUtilities.invokeAndWait(() -> bar[0] = new DividerToolbar(runner.getWindowContext(), 32));
        } finally {
            FeatureFlags.autoSwitch = autoSwitch;
            panels.add(panel);
        }
        assertNull(button(bar[0], "bars.dock.tooltip", "bars.dock.off.tooltip"));
        assertNotNull(button(bar[0], "bars.layout.tooltip"));
        assertNotNull(button(bar[0], "bars.pages.tooltip"));
    }

    @Test
    void theCreationModesComeFromTheSettingsListAndSphereSetsItsTypeId() throws Exception {
        // Fields are split on semicolons: the second becomes the action command, the fourth the
        // tooltip and the fifth the type id. The "short" entry has only three fields and is left
        // out; the plate entry's sixth field does not stop it being kept.
        runner.getProperties().put("bars.modes", List.of(
                "select;default;icons/modes/default;Select objects;0",
                "sphere;sphere;icons/modes/sphere;Make a sphere;3408",
                "short;line;icons/modes/grid",
                "plate;plate;icons/modes/plate;Make a plate;3501;corners"));
        RadioModePanel[] bar = new RadioModePanel[1];
        SwingUtilities.invokeAndWait(() -> bar[0] = new RadioModePanel(runner.getWindowContext(), 32));
        List<JRadioButton> radios = findAll(bar[0], JRadioButton.class);
        assertEquals(List.of("default", "sphere", "plate"), radios.stream().map(JRadioButton::getActionCommand).toList());
        assertEquals("Make a sphere", radios.get(1).getToolTipText());
        assertTrue(radios.get(0).isSelected());
        assertNull(runner.getCreateTypeId()); // the bar starts with no creation mode
        // Clicking the sphere sets the create type id to 3408, the fifth field of its entry.
        SwingUtilities.invokeAndWait(radios.get(1)::doClick);
        assertEquals(Integer.valueOf(3408), runner.getCreateTypeId());
        assertTrue(radios.get(1).isSelected());
        assertFalse(radios.get(0).isSelected());
        assertEquals("sphere", bar[0].currentCommand);
    }

    @Test
    void theMainWindowReadsTheCreationModesFromItsDefaults() {
        RadioModePanel bar = find(runner.getGui().getCommandFrame().getContentPane(), RadioModePanel.class);
        List<String> commands = findAll(bar, JRadioButton.class).stream().map(JRadioButton::getActionCommand).toList();
        assertEquals(List.of("default", "sphere"), commands); // the modes whose drag makes an object
    }

    @Test
    void aModeWhoseTypeIdIsNoNumberOrAnRfTagWithoutItsFeatureIsLeftOut() throws Exception {
        // The sphere's id holds the letter O, so it is no number; the tag entry is also expected
        // to be left out, so only grid stays.
        runner.getProperties().put("bars.modes", List.of(
                "sphere;sphere;icons/modes/sphere;Make a sphere;34O8",
                "tag;rftag;icons/modes/default;Place a tag;3425",
                "grid;grid;icons/modes/grid;Place a grid plane;3503"));
        RadioModePanel[] bar = new RadioModePanel[1];
        SwingUtilities.invokeAndWait(() -> bar[0] = new RadioModePanel(runner.getWindowContext(), 32));
        assertEquals(List.of("grid"), findAll(bar[0], JRadioButton.class).stream().map(JRadioButton::getActionCommand).toList());
    }

    @Test
    void aReadOnlyProjectGetsTheFixedModesInOneGroup() throws Exception {
        RadioModePanel[] bar = new RadioModePanel[1];
        // The feature is on only while the bar is built, and the finally block sets it back to
        // false.
        Feature.ProtectedProjectReading.setEnabled(true);
        try {
            SwingUtilities.invokeAndWait(() -> bar[0] = new RadioModePanel(runner.getWindowContext(), 32));
        } finally {
            Feature.ProtectedProjectReading.setEnabled(false);
        }
        List<JRadioButton> radios = findAll(bar[0], JRadioButton.class);
        assertEquals(List.of("default", "undo", "cloud.merge", "duplicate"), radios.stream().map(JRadioButton::getActionCommand).toList());
        // Clicking the second mode clears the first, which shows that all four share one button
        // group.
        SwingUtilities.invokeAndWait(radios.get(1)::doClick);
        assertFalse(radios.get(0).isSelected());
    }

    /** A selected object that the mode bar may move in the given ways. */
    static Bounds2 selectable(Mode... modes) {
        // Only getSupportedModes is overridden; the other constructor arguments just fill in a
        // plate object.
        return new Bounds2("Plate", "Objects", java.awt.Color.RED, new Point3d(0, 0, 0), new Point3d(1, 1, 1)) {
            @Override
            public Mode[] getSupportedModes() {
                return modes;
            }
        };
    }

    @Test
    void theOptionsFollowTheSelectionAndEnableGridAndRotateByItsModes() throws Exception {
        OptionsPanel3 bar = find(runner.getGui().getCommandFrame().getContentPane(), OptionsPanel3.class);
        AbstractButton grid = bar.getGridButton();
        AbstractButton rotate = button(bar, "options.rotate.tooltip");
        // With no selection both buttons are disabled; a TRANSLATE-only object enables grid but
        // not rotate, and a sphere enables both.
        SwingUtilities.invokeAndWait(() -> AppContext5.setSelector(null));
        assertFalse(grid.isEnabled());
        assertFalse(rotate.isEnabled());

        SwingUtilities.invokeAndWait(() -> AppContext5.setSelector(selectable(Mode.TRANSLATE)));
        assertTrue(grid.isEnabled());
        assertFalse(rotate.isEnabled());

        SwingUtilities.invokeAndWait(() -> AppContext5.setSelector(null));
        SwingUtilities.invokeAndWait(() -> AppContext5.setSelector(new SphereObject(null, null))); // a 3D object: moved and turned
        assertTrue(grid.isEnabled());
        assertTrue(rotate.isEnabled());
    }

    @Test
    void theFirstPressOfGridShowsTheSettingsRowBelowItAtTheRowsSize() throws Exception {
        AbstractButton grid = find(runner.getGui().getCommandFrame().getContentPane(), OptionsPanel3.class).getGridButton();
        // A sphere is selected first, so the grid button is enabled before it is clicked.
        SwingUtilities.invokeAndWait(() -> AppContext5.setSelector(new SphereObject(null, null)));
        SwingUtilities.invokeAndWait(grid::doClick);
        new Robot().waitForIdle(); // the X server's answers to the window's first size and its move both come back
        Window row = null;
        // The last showing JWindow that holds a SettingsPanel is taken as the settings row.
        for (Window w : Window.getWindows()) {
            if (w instanceof javax.swing.JWindow && w.isShowing() && find((Container) w, SettingsPanel.class) != null) {
                row = w;
            }
        }
        assertNotNull(row);
        SettingsPanel settings = find(row, SettingsPanel.class);
        assertTrue(settings.isShowing());
        assertEquals(settings.getPreferredSize(), settings.getSize());
        // The row's top on screen must equal the grid button's bottom edge.
        assertEquals(grid.getLocationOnScreen().y + grid.getHeight(), row.getY());
    }

    @Test
    void onATouchScreenTheBarHasNoSecondaryButtonAndSettingItsOptionLeavesItAsItIs() throws Exception {
        AppContext6 context = runner.getWindowContext();
        boolean before = context.isSecondaryOption();
        Feature.TOUCH_SCREEN.setEnabled(true);
        try {
            // The flag is set on a new bar built while the touch screen feature is on; the
            // context's option must keep its old value.
            SwingUtilities.invokeAndWait(() -> new OptionsPanel3(context, Gui.BAR_BUTTON_SIZE).setFlag(!before));
        } finally {
            Feature.TOUCH_SCREEN.setEnabled(false);
        }
        assertEquals(before, context.isSecondaryOption());
    }

    @Test
    void onlyARotatableSelectionEnablesRotateAndTheRotateModeSelectsIt() throws Exception {
        OptionsPanel3 bar = find(runner.getGui().getCommandFrame().getContentPane(), OptionsPanel3.class);
        AbstractButton grid = bar.getGridButton();
        AbstractButton rotate = button(bar, "options.rotate.tooltip");
        // Selector and overlay mode are set off the EDT; updateGridPanels then runs on the EDT to
        // refresh the bar from them.
        AppContext5.setSelector(selectable(Mode.ROTATE));
        SceneOverlay.getInstance().mode = Mode.ROTATE;
        SwingUtilities.invokeAndWait(bar::updateGridPanels);
        assertTrue(rotate.isEnabled());
        assertTrue(rotate.isSelected());
        assertFalse(grid.isSelected());
    }
}
