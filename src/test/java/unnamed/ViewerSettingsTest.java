/*
 * Checks the 3D view's settings dialog against a single runner that all tests share. @BeforeAll
 * starts the runner with user.home set to a class-wide temporary folder and enables the features
 * that add the highlight preview, the OpenCL tab and the patch tools; settings stored by one test
 * stay there for later tests. Helpers find components by type, by slider range or by button text,
 * and fromXml sends ViewSettings through a DOM element and back. To check what a later start
 * reads, nextStart launches another Java process on the same home running NextStart, which prints
 * one "job=" line that nextStart returns. @AfterAll disposes every window.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The 3D view's settings dialog as the main window keeps it: its sliders write the
 * shown level's settings, the Rendering tab saves the render settings for the next start, the
 * highlight presets, the OpenCL tab and its patch buttons.
 */
class ViewerSettingsTest {

    @TempDir
    static Path home;
    static AppContext3 runner;

    @BeforeAll
    static void startBehindTheLicence() throws Exception {
        // The home is set before the runner is built, so the runner's stored files, including
        // render-setup.cfg, go under the temporary folder.
        System.setProperty("user.home", home.toString());
        // the tabs that features bring: the highlight preview, the OpenCL tab and its patch tools
        Feature.view3D.setEnabled(true);
        Feature.DEMOL_VIEW.setEnabled(true);
        Feature.DEMOL_EDIT.setEnabled(true);
        // The one runner whose main window, panel host and editor all tests use.
        runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
    }

    @AfterAll
    static void closeWindows() throws Exception {
        // Disposes every window the tests left behind, hidden ones included, so that AWT can let
        // the test process end.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /** The settings dialog of the main window's 3D views, shown as the view's settings button shows it. */
    private static ViewSettingsDialog dialog() throws Exception {
        ViewSettingsDialog[] dialog = new ViewSettingsDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            // The dialog is fetched from the panel host each time and made visible, as the view's
            // settings button would show it.
            dialog[0] = runner.getPanelHost().getSettingsDialog();
            dialog[0].setVisible(true);
        });
        return dialog[0];
    }

    private static void close(ViewSettingsDialog dialog) throws Exception {
        SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
    }

    /** Shows the level as a plan in the main window's page panel. */
    private static void show(Catalog level) throws Exception {
        // Shows the level in the active editor, which gives the dialog's sliders a level whose
        // settings they write.
        SwingUtilities.invokeAndWait(() -> runner.getActiveEditorPanel().getEditor().showNode(level, null, null));
    }

    /**
     * Adds matches to the given list in depth-first layout order and returns that same list.
     */
    private static <T extends Component> List<T> all(Container root, Class<T> type, List<T> found) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                all((Container) c, type, found);
            }
        }
        return found;
    }

    private static <T extends Component> T first(Container root, Class<T> type) {
        List<T> found = all(root, type, new ArrayList<>());
        // Fails with the type's name when nothing of that type is found.
        assertFalse(found.isEmpty(), "no " + type.getSimpleName());
        return found.get(0);
    }

    /**
     * Sliders carry no names, so each one is picked by its minimum and maximum; the first slider
     * with that range in layout order wins.
     */
    private static JSlider slider(Container root, int min, int max) {
        for (JSlider s : all(root, JSlider.class, new ArrayList<>())) {
            if (s.getMinimum() == min && s.getMaximum() == max) {
                return s;
            }
        }
        throw new AssertionError("no slider " + min + ".." + max);
    }

    private static AbstractButton button(Container root, String text) {
        for (AbstractButton b : all(root, AbstractButton.class, new ArrayList<>())) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Writes the settings under a "viewSettings" element in a new "level" root and reads them into
     * a fresh ViewSettings object, so that each field passes through both the writer and the
     * reader.
     */
    private static ViewSettings fromXml(ViewSettings settings) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("level");
        doc.appendChild(root);
        settings.writeXml(root, "viewSettings");
        ViewSettings read = new ViewSettings();
        read.readXml(root, "viewSettings");
        return read;
    }

    @Test
    void slidersWriteTheShownLevelsSettingsWhichSurviveXml() throws Exception {
        Catalog level = new Catalog("First floor");
        // Marks the catalog as a level, which is the kind of node whose settings the dialog
        // writes.
        level.setLevel(true);
        show(level);
        // The global zoom step is captured first, to show that the sliders leave it alone while a
        // level is shown.
        float globalWall = ViewSettings.getInstance().getZoomStep();
        ViewSettingsDialog dialog = dialog();
        SwingUtilities.invokeAndWait(() -> {
            // The 10..300 slider at 120 gives a zoom step of 12.0, so the value is divided by 10;
            // the 0..40 slider at 7 gives a font size of 7.0, unscaled.
            slider(dialog.getContentPane(), 10, 300).setValue(120);
            slider(dialog.getContentPane(), 0, 40).setValue(7);
        });
        ViewSettings written = level.getViewSettings();
        assertEquals(12.0f, written.getZoomStep(), 1e-4);
        assertEquals(7.0f, written.getFontSize(), 1e-4);
        // The global settings keep their zoom step, because the change went to the shown level
        // only.
        assertEquals(globalWall, ViewSettings.getInstance().getZoomStep());

        // Every field must come back from XML as it was written.
        ViewSettings read = fromXml(written);
        assertEquals(written.getZoomStep(), read.getZoomStep(), 1e-4);
        assertEquals(written.getFontSize(), read.getFontSize(), 1e-4);
        assertEquals(written.getScale(), read.getScale(), 1e-4);
        assertEquals(written.getSpeedY(), read.getSpeedY(), 1e-4);
        assertEquals(written.getRadius(), read.getRadius(), 1e-4);
        assertEquals(written.getMaxDistance(), read.getMaxDistance(), 1e-4);
        assertEquals(written.getEnabled(), read.getEnabled());
        assertEquals(written.getMode(), read.getMode());
        close(dialog);
    }

    /** The sliders' ends are the limits that reading XML checks: settings written at either end read back unchanged, not rescaled. */
    @Test
    void settingsAtTheSlidersEndsReadBackUnchangedFromXml() throws Exception {
        Catalog level = new Catalog("Roof");
        level.setLevel(true);
        show(level);
        ViewSettingsDialog dialog = dialog();
        javax.swing.JTabbedPane tabs = first(dialog.getContentPane(), javax.swing.JTabbedPane.class);
        // Only the sliders on the first tab are driven.
        List<JSlider> general = all((Container) tabs.getComponentAt(0), JSlider.class, new ArrayList<>());
        // Sets every slider to its minimum first and then to its maximum.
        for (boolean top : new boolean[] {false, true}) {
            SwingUtilities.invokeAndWait(() -> {
                for (JSlider s : general) {
                    s.setValue(top ? s.getMaximum() : s.getMinimum());
                }
            });
            ViewSettings written = level.getViewSettings();
            ViewSettings read = fromXml(written);
            // Names the end that is being checked, so a failing assertion says which end it was.
            String end = top ? "top" : "bottom";
            assertEquals(written.getScale(), read.getScale(), 1e-4, end);
            assertEquals(written.getZoomStep(), read.getZoomStep(), 1e-4, end);
            assertEquals(written.getFontSize(), read.getFontSize(), 1e-4, end);
            assertEquals(written.getMaxDistance(), read.getMaxDistance(), 1e-4, end);
            assertEquals(written.getSpeedX(), read.getSpeedX(), 1e-4, end);
            assertEquals(written.getSpeedY(), read.getSpeedY(), 1e-4, end);
            assertEquals(written.getRadius(), read.getRadius(), 1e-4, end);
        }
        close(dialog);
    }

    @Test
    void withoutAShownPlanTheGeneralSlidersAreKeptForTheNextOpening() throws Exception {
        // Clears the editor, so that no plan is shown, as at the start.
        SwingUtilities.invokeAndWait(() -> runner.getActiveEditorPanel().getEditor().clearNode()); // no plan, as at the start
        ViewSettingsDialog dialog = dialog();
        // The eye-height slider, 20..250, at 180 gives a scale of 1.8, so the value is divided by
        // 100.
        SwingUtilities.invokeAndWait(() -> slider(dialog.getContentPane(), 20, 250).setValue(180)); // the eye height
        close(dialog);
        // With no level shown, the global settings take the value.
        assertEquals(1.8f, ViewSettings.getInstance().getScale(), 1e-4);
        ViewSettingsDialog again = dialog();
        // A fresh opening of the dialog shows the kept 180.
        assertEquals(180, slider(again.getContentPane(), 20, 250).getValue());
        close(again);
    }

    @Test
    void renderingTabSavesTheRenderSettingsThatTheNextStartReads() throws Exception {
        ViewSettingsDialog dialog = dialog();
        // The Rendering tab's first combo is the quality and its second is the detail level.
        ExportPanel rendering = first(dialog.getContentPane(), ExportPanel.class);
        @SuppressWarnings("unchecked")
        JComboBox<String> quality = (JComboBox<String>) first(rendering, JComboBox.class);
        JComboBox<?> detail = all(rendering, JComboBox.class, new ArrayList<>()).get(1);
        // The current quality is kept, so the finally block can put it back for later tests.
        QualityLevel before = FeatureFlags.getQuality();
        // the highest quality offered, or the one below it when that is the current one
        int top = quality.getItemCount() - 1;
        // Picks an index different from the current one; for example, with four entries top is 3,
        // so the test picks 3 unless the current quality is already 3, and then it picks 2.
        int chosen = before.ordinal() == top ? top - 1 : top;
        QualityLevel saved = QualityLevel.fromIndex(chosen);
        try {
            SwingUtilities.invokeAndWait(() -> {
                quality.setSelectedIndex(chosen);
                detail.setSelectedIndex(DetailLevel.LOW.ordinal());
                // The save button is found by the text that Messages gives for its key.
                button(rendering, Messages.format("exportPanel.button.save")).doClick();
            });
            // Saving also applies the chosen quality at once.
            assertEquals(saved, FeatureFlags.getQuality());
        } finally {
            FeatureFlags.setQuality(before);
            close(dialog);
        }
        // The saved file holds a line such as "QUALITY=" followed by the level's name.
        Path file = AppSession.getCurrent().getUserDir().resolve("render-setup.cfg");
        assertTrue(Files.readAllLines(file).contains("QUALITY=" + saved.name()));

        // A separate start on the same home must read the saved quality and the LOW detail level
        // back.
        assertEquals("quality=" + saved.name() + " detail=LOW", nextStart("quality", false));
    }

    @Test
    void resetPutsTheDetectedRenderQualityBackAndAppliesIt() throws Exception {
        ViewSettingsDialog dialog = dialog();
        ExportPanel rendering = first(dialog.getContentPane(), ExportPanel.class);
        JComboBox<?> quality = first(rendering, JComboBox.class);
        AbstractButton reset = button(rendering, Messages.format("exportPanel.button.reset"));
        QualityLevel before = FeatureFlags.getQuality();
        try {
            // The first reset puts the detected quality into the combo, and that quality is read
            // from the combo's index.
            SwingUtilities.invokeAndWait(reset::doClick);
            QualityLevel detected = QualityLevel.fromIndex(quality.getSelectedIndex());
            // The last index, or 0 when the detected quality is already the last; for example,
            // with four entries and 3 detected, the test picks 0.
            int other = detected.ordinal() == quality.getItemCount() - 1 ? 0 : quality.getItemCount() - 1;
            SwingUtilities.invokeAndWait(() -> {
                quality.setSelectedIndex(other);
                // Resetting again after the change must bring back both the combo's index and the
                // applied quality.
                reset.doClick();
            });
            assertEquals(detected.ordinal(), quality.getSelectedIndex());
            assertEquals(detected, FeatureFlags.getQuality());
        } finally {
            FeatureFlags.setQuality(before);
            close(dialog);
        }
    }

    @Test
    void twoRenderSettingsAlikeAreOneKey() {
        // A HashSet finds the second detected config only when equals and hashCode agree between
        // two equal configs.
        java.util.Set<RenderQualityConfig> seen = new java.util.HashSet<>();
        seen.add(RenderQualityConfig.detectConfig());
        assertTrue(seen.contains(RenderQualityConfig.detectConfig()));
    }

    @Test
    void theStartReadsBackThatDepthOfFieldIsTurnedOff() {
        new Launcher(); // the start's launcher, in whose installation the start also looks for preferences
        // The flag is turned off before prepare, which must read it back as off.
        FeatureFlags.depthOfField = false;
        try {
            runner.prepare();
            assertFalse(FeatureFlags.depthOfField);
            // prepare leaves the flag false both in FeatureFlags and in AppContext2.
            assertFalse(AppContext2.depthOfField);
        } finally {
            // Both flags are set back to true for the tests that follow.
            FeatureFlags.depthOfField = AppContext2.depthOfField = true;
        }
    }

    @Test
    void presetSetsTheHighlightAndIsKeptForTheNextWindow() throws Exception {
        ViewSettingsDialog dialog = dialog();
        ColorPickerPanel preview = first(dialog.getContentPane(), ColorPickerPanel.class);
        @SuppressWarnings("unchecked")
        JComboBox<ColorPreset> presets = (JComboBox<ColorPreset>) first(preview, JComboBox.class);
        // Choosing the preset in the combo applies it to the window's highlight settings.
        SwingUtilities.invokeAndWait(() -> presets.setSelectedItem(PresetLevel.POWERFUL));
        HighlightSettings highlight = runner.getWindowContext().getSettings();
        // The highlight takes the preset's size and a scale equal to the preset's level divided by
        // 100.
        assertEquals(PresetLevel.POWERFUL.getSize(), highlight.getSize());
        assertEquals(PresetLevel.POWERFUL.getLevel() / 100.0, highlight.getScale(), 1e-6);
        assertEquals(PresetLevel.POWERFUL, presets.getSelectedItem());
        close(dialog);

        // Settings built anew read back the stored preset, which is what a next window starts
        // with.
        HighlightSettings next = new HighlightSettings(null);
        assertEquals(PresetLevel.POWERFUL.getSize(), next.getSize());
        assertEquals(PresetLevel.POWERFUL.getLevel() / 100.0, next.getScale(), 1e-6);
    }

    @Test
    void patchButtonOpensThePatchDialogWhoseOkAppliesTheSettings() throws Exception {
        ViewSettingsDialog dialog = dialog();
        CLDevicePanel devices = first(dialog.getContentPane(), CLDevicePanel.class);
        // The button text is the message for its key followed by "...".
        AbstractButton demoPatch = button(devices, Messages.get("clDevicePanel.button.demoPatch") + "...");
        // Clicked later, so that the test thread waits for the dialog with waitFor rather than
        // blocking on a dialog that may be modal.
        SwingUtilities.invokeLater(demoPatch::doClick);
        PatchSettingsDialog patch = (PatchSettingsDialog) waitFor(w -> w instanceof PatchSettingsDialog);
        // The patch dialog's title starts with the display name of the demo patch mode.
        assertTrue(patch.getTitle().startsWith(PatchMode.DEMO_PATCH.getDisplayName()));
        SwingUtilities.invokeAndWait(() -> button(patch.getContentPane(), Messages.format("patchSettingsDialog.type.flatten")).doClick());
        // OK is clicked later, because it opens a confirmation that the test must answer.
        SwingUtilities.invokeLater(button(patch.getContentPane(), Messages.format("patchSettingsDialog.button.ok"))::doClick);
        // The confirmation is a JDialog whose first content component is a JOptionPane.
        JDialog confirm = (JDialog) waitFor(w -> w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane);
        // Setting YES_OPTION as the pane's value answers it as a click on Yes would, which closes
        // the dialog.
        SwingUtilities.invokeAndWait(() -> ((JOptionPane) confirm.getContentPane().getComponent(0)).setValue(JOptionPane.YES_OPTION));
        // An empty task runs after the events that the answer queued, so the checks below see
        // their effect.
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(patch.isShowing());
        // Applying the patch sets the state to MAX and stores FLATTEN as the demo patch's type.
        assertEquals(PatchState.MAX, PatchManager.getInstance().getState());
        assertEquals(PatchSettings.FLATTEN, new PatchSettings(Storage.getInstance().loadSettings(PatchMode.DEMO_PATCH)).getType());
        close(dialog);
    }

    @Test
    void thePatchStrengthAtItsMaximumIsKeptForTheNextDialog() throws Exception {
        ViewSettingsDialog dialog = dialog();
        SwingUtilities.invokeLater(button(first(dialog.getContentPane(), CLDevicePanel.class),
                Messages.get("clDevicePanel.button.demoPatch") + "...")::doClick);
        PatchSettingsDialog patch = (PatchSettingsDialog) waitFor(w -> w instanceof PatchSettingsDialog);
        // The strength slider, 1..128, is put at its maximum.
        SwingUtilities.invokeAndWait(() -> slider(patch.getContentPane(), 1, 128).setValue(128));
        SwingUtilities.invokeLater(button(patch.getContentPane(), Messages.format("patchSettingsDialog.button.ok"))::doClick);
        JDialog confirm = (JDialog) waitFor(w -> w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane);
        SwingUtilities.invokeAndWait(() -> ((JOptionPane) confirm.getContentPane().getComponent(0)).setValue(JOptionPane.YES_OPTION));
        SwingUtilities.invokeAndWait(() -> { });
        PatchSettingsDialog[] next = new PatchSettingsDialog[1];
        // A new patch dialog with no owner reads the stored strength.
        SwingUtilities.invokeAndWait(() -> next[0] = new PatchSettingsDialog(null, PatchMode.DEMO_PATCH));
        assertEquals(128, slider(next[0].getContentPane(), 1, 128).getValue());
        SwingUtilities.invokeAndWait(next[0]::dispose);
        close(dialog);
    }

    @Test
    void withoutAnOpenClDeviceTheDevicePanelIsDisabled() throws Exception {
        // On a start where the OpenCL loader finds no platform, no devices are listed and none of
        // the panel's combos or buttons is enabled.
        assertEquals("devices=0 enabled=0", nextStart("devices", true));
    }

    /** The first showing window that the test accepts, as soon as it shows. */
    private static Window waitFor(java.util.function.Predicate<Window> wanted) throws Exception {
        // Tries 100 times, with 100 ms between tries, so about ten seconds in all. Because the
        // scan does not stop at the first match, the last matching window in getWindows order is
        // the one returned.
        for (int i = 0; i < 100; i++) {
            Window[] found = new Window[1];
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && wanted.test(w)) {
                        found[0] = w;
                    }
                }
            });
            if (found[0] != null) {
                return found[0];
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window shows");
    }

    /** Starts the program anew (another Java machine on the same home) and returns what {@link NextStart} prints. */
    private static String nextStart(String job, boolean withoutOpenCl) throws Exception {
        // An empty folder that serves as the OpenCL vendor folder when the start is to run without
        // OpenCL.
        Path vendors = Files.createDirectories(home.resolve("no-opencl-vendors"));
        // Uses the same Java binary and class path and the same home, with English set as the
        // language so that message texts match.
        ProcessBuilder builder = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + home, "-Duser.language=en", "-cp", System.getProperty("java.class.path"),
                NextStart.class.getName(), job).redirectErrorStream(true);
        if (withoutOpenCl) {
            // the OpenCL loader finds no platform in an empty vendor folder
            builder.environment().put("OCL_ICD_VENDORS", vendors.toString());
        }
        // Output goes to one log per job; stderr is merged into it, so errors from the start show
        // up in the failure message.
        Path log = home.resolve("next-start-" + job + ".log");
        Process process = builder.redirectOutput(log.toFile()).start();
        // Closing the child's input means the child gets end of input if it ever reads, instead of
        // waiting.
        process.getOutputStream().close();
        // Kills the start if it has not ended within 60 seconds.
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            throw new AssertionError("the next start did not end");
        }
        String output = Files.readString(log, StandardCharsets.UTF_8);
        // Returns the first line that starts with the job's name and "=", such as "devices=0
        // enabled=0".
        for (String line : output.split("\n")) {
            if (line.startsWith(job + "=")) {
                return line.trim();
            }
        }
        // Without such a line, the whole output becomes the failure message.
        throw new AssertionError(output);
    }

    /** The next start, behind the licence: prints the render quality it read, or the OpenCL tab's state. */
    static class NextStart {
        public static void main(String[] args) throws Exception {
            // Only the OpenCL tab's feature is enabled here, before the runner is built.
            Feature.DEMOL_VIEW.setEnabled(true);
            AppContext3 runner = new AppContext3();
            ModelContext model = new ModelContext(BuildInfo.fromPath(Path.of(System.getProperty("user.home"), "Quay"), true));
            SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
            SwingUtilities.invokeAndWait(() -> {
                ViewSettingsDialog dialog = runner.getPanelHost().getSettingsDialog();
                // The argument picks what to print: the render quality and detail for "quality",
                // and the OpenCL tab's state otherwise.
                if ("quality".equals(args[0])) {
                    JComboBox<?> detail = all(first(dialog.getContentPane(), ExportPanel.class), JComboBox.class, new ArrayList<>()).get(1);
                    System.out.println("quality=" + FeatureFlags.getQuality().name() + " detail=" + DetailLevel.fromIndex(detail.getSelectedIndex()));
                } else {
                    CLDevicePanel panel = first(dialog.getContentPane(), CLDevicePanel.class);
                    int enabled = 0;
                    // Counts the combos and buttons in the OpenCL panel that are enabled.
                    for (Component c : all(panel, Component.class, new ArrayList<>())) {
                        if ((c instanceof JComboBox || c instanceof AbstractButton) && c.isEnabled()) {
                            enabled++;
                        }
                    }
                    System.out.println("devices=" + bench.opencl.ClContext.getInstance().getDevices().size() + " enabled=" + enabled);
                }
                dialog.dispose();
            });
            // Flushes the output before halt, which ends the process at once, without shutdown
            // hooks and without waiting for Swing's threads, which would otherwise keep it
            // running.
            System.out.flush();
            Runtime.getRuntime().halt(0);
        }
    }
}
