/*
 * Checks the OpenCL benchmark's main entry point in two settings. The first test runs it
 * in-process with System.out captured, then parses the per-group sums and the total from the text.
 * The second test starts it in a child JVM whose environment offers no OpenCL vendor, and expects
 * a clean exit with a message instead of results.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import bench.opencl.OpenClBenchmark;

/** The OpenCL benchmark's main, on the machine's CPU device (pocl) and on a machine without OpenCL. */
class PointCloudBenchmarkTest {

    @Test
    void theSumBenchmarkPrintsEachGroupsSumTheirTotalAndTheTimingTable() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The capturing stream flushes on each line and writes UTF-8. The finally block restores
        // the real stream even if main throws.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            OpenClBenchmark.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        Matcher groups = Pattern.compile("Work group sum: (\\d+)").matcher(text);
        int sum = 0;
        int count = 0;
        while (groups.find()) {
            sum += Integer.parseInt(groups.group(1));
            count++;
        }
        Matcher total = Pattern.compile("Total: (\\d+)").matcher(text);
        assertTrue(count > 0 && total.find(), text);
        int first = Integer.parseInt(total.group(1));
        // Two runs each print their group sums, so the groups add up to twice one total.
        assertEquals(sum, first * 2, "two runs, each group's sum adding up to the total");
        // The total must be a positive multiple of 2048, such as 2048 or 4096.
        assertTrue(first >= 2048 && first % 2048 == 0, "one per work item: " + first);
        // The timing table's words and percent sign must appear, and the output must end with "Run
        // complete" and a line separator.
        assertTrue(text.contains("fill") && text.contains("sum") && text.contains("%") && text.endsWith("Run complete" + System.lineSeparator()), text);
    }

    @Test
    void withoutAnOpenClDeviceItSaysSoAndEnds() throws Exception {
        // A separate JVM with the same java binary and classpath, so the changed environment
        // affects only that child process.
        ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), OpenClBenchmark.class.getName());
        // The OpenCL ICD loader looks for vendor files in the directory named by this variable. A
        // directory that does not exist leaves it with no platform to offer.
        builder.environment().put("OCL_ICD_VENDORS", "/nonexistent");
        builder.redirectErrorStream(true);
        Process process = builder.start();
        // All output is read before waitFor, so a full pipe cannot stall the child. Merging stderr
        // in catches the message on either stream.
        String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor());
        assertTrue(text.contains("No OpenCL device"), text);
        assertFalse(text.contains("Total:"), text);
    }
}
