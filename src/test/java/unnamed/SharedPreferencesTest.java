/*
 * Tests of the Preferences dialog, driven through the real main window on the Swing event thread.
 * start points user.home at a temporary folder, builds the runner and returns its frame;
 * openPreferences clicks the first Edit item and polls until the dialog shows. The tests reach
 * private fields by reflection, fake typing by calling key listeners directly, and answer option
 * panes from the test thread. Steps that may raise a question run through invokeLater, so the test
 * thread is free to answer it. The static runner, user.home and the locales are shared between
 * tests, and closeWindows resets the windows and locales after each one.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.Predicate;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Edit > Preferences behind the licence, and the folders, locks and pins that it rests on. */
class SharedPreferencesTest {

    /**
     * Tests switch the message language, so both it and the JVM default go back to English, and
     * every window is disposed so the next waitFor cannot find a stale dialog.
     */
    @AfterEach
    void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
        Messages2.setLocale(Locale.ENGLISH);
        Locale.setDefault(Locale.ENGLISH);
    }

    /**
     * Set by each call to start; the theme test reads its window context.
     */
    private static AppContext3 runner;

    /** Starts a runner behind the licence with a project in {@code dir}, the user's home there too; its main window. */
    private static JFrame start(Path dir) throws Exception {
        // Set before the runner is built, so the preferences file and default folders end up under
        // dir, as in dir/.mysurvey.
        System.setProperty("user.home", dir.toString());
        runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(dir.resolve("Quay"), true));
        // invokeAndWait means the GUI exists before getGui is read on the next line.
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new java.util.HashMap<>()));
        return (JFrame) runner.getGui().getComponent();
    }

    /** Clicks Edit > Preferences and waits for the dialog. */
    private static PreferencesDialog openPreferences(JFrame frame) throws Exception {
        JMenuBar bar = frame.getJMenuBar();
        JMenu edit = null;
        // Matches the menu by its localized title, so this only works while the English locale
        // from closeWindows is active; if several match, the last one wins.
        for (int i = 0; i < bar.getMenuCount(); i++) {
            if (Messages.get("gui.menu.edit").equals(bar.getMenu(i).getText())) {
                edit = bar.getMenu(i);
            }
        }
        assertNotNull(edit);
        // Item 0 of Edit is taken to be Preferences; invokeLater keeps the test thread free to
        // poll in waitFor.
        SwingUtilities.invokeLater(edit.getItem(0)::doClick);
        return (PreferencesDialog) waitFor(w -> w instanceof PreferencesDialog);
    }

    /**
     * Polls up to 100 times with 100 ms pauses, about 10 s in all, and returns the first showing
     * window that passes the test; otherwise it fails with an AssertionError.
     */
    private static Window waitFor(Predicate<Window> test) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && test.test(w)) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no such window");
    }

    /** Waits for a message or question over the dialog, and gives it the answer; the text it showed. */
    private static String answer(Object value) throws Exception {
        // Any showing JDialog that holds a JOptionPane matches, so only one question may be open
        // at a time.
        Window shown = waitFor(w -> w instanceof javax.swing.JDialog && find(w, JOptionPane.class) != null);
        JOptionPane pane = find(shown, JOptionPane.class);
        String text = String.valueOf(pane.getMessage());
        // Setting the value of a JOptionPane closes a dialog built around it, and the code that
        // asked gets this value as its answer.
        SwingUtilities.invokeAndWait(() -> pane.setValue(value));
        return text;
    }

    /**
     * Depth-first search in component order that returns the first match; root itself is not
     * tested, and null means no match.
     */
    static <T extends Component> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(PreferencesDialog dialog, String name) throws Exception {
        // Fails with NoSuchFieldException if the private field is renamed; the unchecked cast
        // surfaces as a ClassCastException at the caller's assignment.
        Field f = PreferencesDialog.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(dialog);
    }

    /** Gives the field its text as if the user typed it: the field's key listeners hear the last key. */
    private static void type(JTextField field, String text) throws Exception {
        // setText alone fires no key events. One synthetic KEY_RELEASED for 'a' is handed straight
        // to each KeyListener, whatever the text, so key bindings and the event queue are
        // bypassed.
        SwingUtilities.invokeAndWait(() -> {
            field.setText(text);
            java.awt.event.KeyEvent key = new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                    java.awt.event.KeyEvent.VK_A, 'a');
            for (java.awt.event.KeyListener listener : field.getKeyListeners()) {
                listener.keyReleased(key);
            }
        });
    }

    private static void click(javax.swing.AbstractButton button) throws Exception {
        // Asynchronous, because OK or a choice may open a message that the test must then answer.
        SwingUtilities.invokeLater(button::doClick);
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times with 50 ms pauses, about 5 s; the last check turns a timeout into
        // an assertion failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    void preferencesApplyLanguageAndThemeAtOnceAndOkMakesTheFoldersAndSaves(@TempDir Path dir) throws Exception {
        JFrame frame = start(dir);
        PreferencesDialog dialog = openPreferences(frame);
        JTabbedPane tabs = find(dialog.getContentPane(), JTabbedPane.class);
        assertEquals(5, tabs.getTabCount());
        // The sharing tab is expected second among the five.
        assertEquals(Messages.get("preferencesDialog.tab.sharing"), tabs.getTitleAt(1));

        LanguageComboBox languages = field(dialog, "languageCombo");
        SwingUtilities.invokeLater(() -> languages.selectLocale("de"));
        // Choosing a language raises a question; after OK the locale switches while the dialog is
        // still open.
        answer(JOptionPane.OK_OPTION);
        waitUntil(() -> "de".equals(Messages2.getLocale().getLanguage()));

        JRadioButton large = field(dialog, "themeRadio3");
        click(large);
        // The third theme radio stores mode 48 at once, before OK is pressed.
        waitUntil(() -> AppSession.loadThemeMode() == 48);
        assertEquals(48, runner.getWindowContext().getThemeMode()); // the bars' icons take the size at once

        // tabList is static, so it is reached without the dialog; the index of a ThemeType picks
        // that look and feel.
        SwingUtilities.invokeAndWait(() -> PreferencesDialog.tabList.setSelectedIndex(ThemeType.NIMBUS.getIndex()));
        waitUntil(() -> javax.swing.UIManager.getLookAndFeel().getClass().getName().equals(ThemeType.NIMBUS.getClassName()));

        Path share = dir.resolve("shared");
        Path bindings = dir.resolve("bindings2");
        JTextField shareField = field(dialog, "sharePathField");
        JTextField bindingsField = field(dialog, "bindingsField");
        type(shareField, share.toString());
        type(bindingsField, bindings.toString());
        // The default button is OK: it creates the typed folders, saves the settings and disposes
        // the dialog.
        click(dialog.getRootPane().getDefaultButton());
        waitUntil(() -> !dialog.isDisplayable());
        assertTrue(Files.isDirectory(share));
        assertTrue(Files.isDirectory(bindings));
        assertEquals(share, AppSession.getCurrent().getSharePath(AppContext4.getContext().getCamera()));
        assertEquals(bindings, AppSession.getCurrent().getBindingsPath());
        assertEquals("de", AppSession.loadPreference());
        assertEquals(ThemeType.NIMBUS, AppSession.getCurrent().getToken());
    }

    @Test
    void cancelAsksAndNoGoesBackToTheStoredLanguage(@TempDir Path dir) throws Exception {
        JFrame frame = start(dir);
        // Stored before the dialog opens, so this is the value that answering No restores.
        AppSession.storePreference("en");
        PreferencesDialog dialog = openPreferences(frame);
        LanguageComboBox languages = field(dialog, "languageCombo");
        SwingUtilities.invokeLater(() -> languages.selectLocale("fr"));
        answer(JOptionPane.OK_OPTION);
        waitUntil(() -> "fr".equals(Messages2.getLocale().getLanguage()));
        // confirmClose asks whether to save; the returned text identifies the question.
        SwingUtilities.invokeLater(dialog::confirmClose);
        assertEquals(Messages.get("preferencesDialog.confirm.save"), answer(JOptionPane.NO_OPTION));
        waitUntil(() -> !dialog.isDisplayable());
        assertEquals("en", Messages2.getLocale().getLanguage());
        assertEquals("en", AppSession.loadPreference());
    }

    private static String read(Path file) throws Exception {
        // A missing file reads as null, so before and after still compare when the file was never
        // written.
        return Files.exists(file) ? Files.readString(file) : null;
    }

    @Test
    void aMissingInterfaceFolderIsRefusedAndCancelThenNoLeavesThePreferencesFileAsItWas(@TempDir Path dir) throws Exception {
        JFrame frame = start(dir);
        Path file = dir.resolve(".mysurvey").resolve(Storage.FILE_NAME);
        String before = read(file);
        PreferencesDialog dialog = openPreferences(frame);
        click(SharedPreferencesTest.<JRadioButton>field(dialog, "themeRadio3"));
        waitUntil(() -> AppSession.loadThemeMode() == 48);
        SwingUtilities.invokeAndWait(() -> PreferencesDialog.tabList.setSelectedIndex(ThemeType.NIMBUS.getIndex()));
        type(field(dialog, "sharePathField"), dir.resolve("shared").toString());
        type(field(dialog, "bindingsField"), dir.resolve("bindings2").toString());
        // Unlike the share and bindings folders, a missing interface folder is refused rather than
        // created.
        Path missing = dir.resolve("no-such-interface");
        JTextField interfaceField = field(dialog, "interfaceField");
        type(interfaceField, missing.toString());
        click(dialog.getRootPane().getDefaultButton());
        String error = answer(JOptionPane.OK_OPTION);
        assertTrue(error.contains(Messages.get("preferencesDialog.error.noInterface")), error);
        assertTrue(error.contains(missing.toString()), error);
        // No event marks a dialog that stays open, so a fixed pause gives it time to close if it
        // were going to.
        Thread.sleep(200);
        assertTrue(dialog.isShowing());
        assertFalse(Files.exists(missing));
        assertEquals(dir.resolve(".mysurvey").resolve("interface"), AppSession.getCurrent().getInterfacePath());
        // A refused OK saves nothing, not even the theme and folder changes made before it.
        assertEquals(before, read(file));

        SwingUtilities.invokeLater(dialog::confirmClose);
        answer(JOptionPane.NO_OPTION);
        waitUntil(() -> !dialog.isDisplayable());
        assertEquals(before, read(file));
        // After No, the theme mode, the theme and the share path all return to their starting
        // values.
        assertEquals(32, AppSession.loadThemeMode());
        assertEquals(ThemeType.ALUMINIUM, AppSession.getCurrent().getToken());
        assertEquals(dir.resolve(".mysurvey").resolve("share"), AppSession.getCurrent().getSharePath(null));
    }

    @Test
    void aShareFolderThatCannotBeMadeIsShownAndTheDialogStaysOpen(@TempDir Path dir) throws Exception {
        JFrame frame = start(dir);
        PreferencesDialog dialog = openPreferences(frame);
        // writeString returns the plain file's path, so "shared" resolves beneath a regular file
        // and that folder cannot be made.
        Path blocked = Files.writeString(dir.resolve("plain-file"), "").resolve("shared");
        type(field(dialog, "sharePathField"), blocked.toString());
        click(dialog.getRootPane().getDefaultButton());
        String error = answer(JOptionPane.OK_OPTION);
        assertTrue(error.contains(blocked.toString()), error);
        Thread.sleep(200);
        assertTrue(dialog.isShowing());
    }

    @Test
    void aLockedSharePathKeepsItsFolderAndCannotBeChosen(@TempDir Path dir) throws Exception {
        // Set here as well as in start, because Storage is written before start runs.
        System.setProperty("user.home", dir.toString());
        // The lock is the share key with LOCKED appended, set to "true".
        Storage.getInstance().set(AppSession.SHARE_KEY + AppSession.LOCKED, "true");
        Storage.getInstance().set(AppSession.SHARE_KEY, dir.resolve("admin-share").toString());
        JFrame frame = start(dir);
        PreferencesDialog dialog = openPreferences(frame);
        JTextField shareField = field(dialog, "sharePathField");
        assertFalse(shareField.isEnabled());
        // The field is disabled, so the text is set directly and markChanged makes OK treat the
        // dialog as changed.
        SwingUtilities.invokeAndWait(() -> {
            shareField.setText(dir.resolve("mine").toString());
            dialog.markChanged();
        });
        click(dialog.getRootPane().getDefaultButton());
        waitUntil(() -> !dialog.isDisplayable());
        // The locked value wins over the text in the field.
        assertEquals(dir.resolve("admin-share"), AppSession.getCurrent().getSharePath(AppContext4.getContext().getCamera()));
    }

    @Test
    void theProjectPinMovesWithTheInterfaceFolder(@TempDir Path dir) throws Exception {
        BuildInfo project = BuildInfo.fromPath(dir.resolve("Pier"), true);
        Path before = dir.resolve("ui1");
        Path after = dir.resolve("ui2");
        ProjectBinding pin = new ProjectBinding(project, before);
        // Relocating to the current folder gives UNCHANGED; a new folder gives SUCCESS.
        assertEquals(ResultCode.SUCCESS, pin.relocate(before.toFile()));
        assertEquals(ResultCode.UNCHANGED, pin.relocate(before.toFile()));
        assertEquals(ResultCode.SUCCESS, pin.relocate(after.toFile()));
        // The pin file is named after the project plus EXTENSION and holds the project file's
        // path; migrateFrom removes the copy in the old folder.
        pin.migrateFrom(before);
        assertFalse(Files.exists(before.resolve("Pier" + ProjectBinding.EXTENSION)));
        assertEquals(project.getFile().toString(), Files.readString(after.resolve("Pier" + ProjectBinding.EXTENSION)));
    }
}
