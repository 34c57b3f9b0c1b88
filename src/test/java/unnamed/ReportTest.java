/*
 * Tests for ReportExporter's text and XML reports of an item tree holding two coloured boxes, for
 * a file-type filter and a size formatter, and for build information read from a manifest. site()
 * first creates a QuietRunner, so the exports log through a runner that shows nothing and asks
 * nothing.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.swing.Icon;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Reports of object trees, file-type filters and the program's build information. */
class ReportTest {

    /** A runner for the tests: it asks nothing. */
    static class QuietRunner extends AppContext2 {
        @Override
        public void showDialog(Messages message, Messages title, Severity severity, Icon icon) {
        }

        /**
         * Every question is answered no.
         */
        @Override
        public boolean showQuestion(Messages question, Messages title, Severity severity) {
            return false;
        }

        @Override
        public ModelContext createModel(Map<String, String> opts, AppSession session, CatalogStore catalog) {
            // These tests never create a model.
            return null;
        }
    }

    @Test
    void reportListsTheTreeAndKeepsOnlyTheChosenColours(@TempDir Path dir) throws Exception {
        ItemBuilder site = site();
        File report = dir.resolve("report.txt").toFile();

        assertTrue(ReportExporter.writeReport(report, site, new AppContext.Transform()));
        String all = Files.readString(report.toPath());
        // Sizes are the box's extents times 1000, so (1, 2, 0.5) gives 1000.0 x 2000.0 x 500.0;
        // the box one level down is indented four spaces, with a tab before its size.
        assertTrue(all.contains("Box A\t1000.0 x 2000.0 x 500.0"), all);
        assertTrue(all.contains("    Box B\t500.0 x 250.0 x 1000.0"), all);

        // With a colour list only blue boxes are kept, so the floor's Box B stays and the red Box
        // A goes.
        assertTrue(ReportExporter.writeReport(report, site, new ArrayList<>(List.of(Color.BLUE)), new AppContext.Transform()));
        String blue = Files.readString(report.toPath());
        assertTrue(blue.contains("Box B") && !blue.contains("Box A"), blue);
    }

    @Test
    void xmlExportWritesTheTreeToTheFile(@TempDir Path dir) throws Exception {
        File xml = dir.resolve("tree.xml").toFile();

        assertTrue(ReportExporter.exportXml(xml, site(), new AppContext.Transform()));
        String written = Files.readString(xml.toPath());
        // Elements are named after the items, and the empty ones are self-closed.
        assertTrue(written.contains("<report>") && written.contains("<Floor1/>") && written.contains("<Boxes/>"), written);
    }

    /** A site with a red box on it and a blue box on its floor, behind the runner that the exports log through. */
    static ItemBuilder site() {
        // Created only for its effect as the current runner; the instance itself is not kept.
        new QuietRunner();
        ItemBuilder site = new ItemBuilder("Site");
        ItemBuilder floor = new ItemBuilder("Floor1");
        site.add(floor);
        site.add(new Bounds2("Box A", "Boxes", Color.RED, new Point3d(0, 0, 0), new Point3d(1, 2, 0.5)));
        floor.add(new Bounds2("Box B", "Boxes", Color.BLUE, new Point3d(1, 1, 1), new Point3d(1.5, 1.25, 2)));
        return site;
    }

    @Test
    void filtersKnowTheirFileTypes() {
        EntryFilterImpl pid = new EntryFilterImpl("pid");
        assertEquals(".pid", pid.getSuffix());
        // The suffix gets a leading dot and matches regardless of case and folder.
        assertTrue(pid.accepts(Paths.get("/run/123.PID")));
        assertFalse(pid.accepts(Paths.get("123.txt")));
        assertEquals("Tables", ReportExporter.widthType.getLabel());
        assertEquals("report_Tables", BuildInfo2.outputBase);
        // 1234 cm is formatted as 12.34 m with the French decimal comma.
        assertEquals("12,34 m", ReportExporter.format(new UnitConverter<>(Unit.CENTIMETER, 1234), Locale.FRENCH, 5));
    }

    @Test
    void versionComesFromTheManifest() {
        Manifest manifest = new Manifest();
        Attributes info = new Attributes();
        info.putValue("Implementation-Version", "2.4.1");
        info.putValue("Implementation-Title", "MySurvey");
        info.putValue("Build-Date", "2026-12-01");
        // The attributes sit in a named section, "Build-Info", not in the main attributes; the
        // version text joins version and title with a space.
        manifest.getEntries().put("Build-Info", info);
        BuildInfo2.parseManifest(manifest);
        assertEquals("2.4.1 MySurvey", BuildInfo2.getVersionText());
        assertEquals("2026-12-01", BuildInfo2.getBuildDate());
    }
}
