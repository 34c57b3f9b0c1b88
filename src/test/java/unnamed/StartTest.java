/*
 * Runs start-up services that keep state in shared singletons and in files under the home folder.
 * Before each test, user.home points at a fresh temporary folder and the session language is
 * cleared, so what one test saves does not reach the next.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start's parts: preferences, theme, licence, catalogue and resources. */
class StartTest {

    @TempDir
    Path home;

    @BeforeEach
    void userHome() {
        // Set before any code reads it, so the .mysurvey folder checked below lands in the
        // temporary folder.
        System.setProperty("user.home", home.toString());
        AppSession.setLanguage(null);
    }

    @Test
    void languageIsStoredOnlyWhenTheSessionIsSaved() {
        assertEquals("", Storage.getPreferencesPath());
        AppSession.setLanguage("de");
        assertEquals("de", AppSession.getLanguageCode());
        AppSession.getCurrent().save();
        // Clearing the language after saving shows that the code is then read back from the saved
        // preferences.
        AppSession.setLanguage(null);
        assertEquals("de", AppSession.getLanguageCode());
        assertTrue(Files.exists(home.resolve(".mysurvey/preferences.properties")));
    }

    @Test
    void themeIsAppliedByNameAndStored() {
        LookAndFeelManager.setLookAndFeelByName("Graphite");
        assertEquals("com.jtattoo.plaf.graphite.GraphiteLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
        assertEquals("Graphite", LookAndFeelManager.currentThemeName);
        // The stored value is the enum constant's name, not the display name.
        assertEquals("GRAPHITE", Storage.getInstance().get("theme"));
        // An unknown name leaves the current theme and the session's token as they were.
        LookAndFeelManager.setLookAndFeelByName("no such theme");
        assertEquals("Graphite", LookAndFeelManager.currentThemeName);
        assertEquals(ThemeType.GRAPHITE, AppSession.getCurrent().getToken());
    }

    @Test
    void licenceServerRefusesEveryLicence() {
        LicenseUtils fromServer = new LicenseUtils(AppSession.getCurrent(), ProductType.MYSURVEYAPPLICATION);
        assertFalse(fromServer.isLoaded());
        // load(false) is what marks a server licence as loaded; the result is still invalid.
        fromServer.load(false);
        assertTrue(fromServer.isLoaded());
        assertFalse(fromServer.isValid());
        assertEquals(Strategy.CRYPTLEX, fromServer.getStrategy());
        // A licence made from a key counts as loaded without calling load, and this key is not
        // valid.
        LicenseUtils key = new LicenseUtils(AppSession.getCurrent(), ProductType.MYSURVEYAPPLICATION, "ABCD-EFGH");
        assertTrue(key.isLoaded());
        assertFalse(key.isValid());
        // A key of one space is not taken as loaded.
        assertFalse(new LicenseUtils(AppSession.getCurrent(), " ").isLoaded());
    }

    @Test
    void catalogueKeepsTheProjectsLastUsedFirst() throws Exception {
        BuildInfo first = BuildInfo.fromPath(home.resolve("first"), true);
        BuildInfo second = BuildInfo.fromPath(home.resolve("second"), true);
        CatalogStore catalog = new CatalogStore(home.toString(), "surveyor");
        catalog.load(AppSession.getCurrent());
        catalog.findOrCreate(AppSession.getCurrent(), first);
        // The pause gives the second project a later use time than the first.
        Thread.sleep(5);
        catalog.findOrCreate(AppSession.getCurrent(), second);
        catalog.save();
        // A new store on the same folder checks that the order survives save and load, with the
        // latest used project first.
        CatalogStore again = new CatalogStore(home.toString(), "surveyor");
        again.load(AppSession.getCurrent());
        List<CatalogEntry> entries = again.sortedEntries();
        assertEquals(2, entries.size());
        assertEquals(second.getRootPath(), entries.get(0).toPath());
        assertEquals("first", entries.get(1).getTitle());
    }

    @Test
    void iconsComeFromTheClassPath() {
        assertNotNull(ResourceLocator.getIconUrl());
        assertNull(ResourceLocator.findResource("no/such.png"));
        ImageIcon ok = IconLoader.loadIconFromDirectory("icons", "ok.png", 12);
        assertTrue(ok.getDescription().endsWith("icons/ok.png"));
        ImageIcon missing = IconLoader.loadIconFromDirectory("icons", "none.png", 12);
        // A missing icon still comes back, sized to the requested 12 pixels.
        assertEquals(12, missing.getIconWidth());
    }

    @Test
    void aFileNotGivenIsLocatedAsTheMissingResource() {
        // A null file falls back to the prefixed missing.png resource.
        assertNotNull(ResourceLocator.locateFile(null));
        assertEquals(ResourceLocator.getPrefixedResource("missing.png"), ResourceLocator.locateFile(null));
    }
}
