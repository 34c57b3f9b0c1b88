/*
 * Runs the octree index writer from start to finish and checks the index it leaves behind.
 * writeInput makes two point files and returns their coordinates. readRecords parses the header,
 * the entries file and any per-node "r…bin" files, and places each stored record in its node's
 * cube through nodeCube. assertEachPointInOneNode then compares those records with the input
 * points shifted by the header's centre. The first two tests drive the console main in a separate
 * JVM through answers fed to its standard input; the others call runScan or Tree directly with a
 * Config they fill in.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Point3d;

/** The octree index writer: its console main as a user runs it, and the rules its index rests on. */
class PointCloudIndexTest {

    /** Writes point files into the folder: a locator file with a comment line, and a PTS file with a dense cluster. */
    private static List<double[]> writeInput(Path folder) throws IOException {
        // The fixed seed makes the same points on every run, so a failure can be repeated.
        Files.createDirectories(folder);
        List<double[]> points = new ArrayList<>();
        Random random = new Random(7);
        try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(folder.resolve("a.txt")))) {
            // A comment line that the reader has to skip before the first point.
            out.println("# x y z");
            for (int i = 0; i < 1500; i++) {
                // x lies in [0, 4), y in [0, 2) and z in [0, 1), so the points' box is not a cube;
                // the header check later expects the writer to widen it to one.
                double[] p = {random.nextDouble() * 4, random.nextDouble() * 2, random.nextDouble()};
                out.println(p[0] + " " + p[1] + " " + p[2]);
                points.add(p);
            }
        }
        try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(folder.resolve("b.pts")))) {
            // A PTS file starts with its point count.
            out.println(1300);
            for (int i = 0; i < 1300; i++) {
                // the first thousand are one place: more points in its leaf than the entries file takes for a node
                double[] p = i < 1000 ? new double[] {1.0, 1.0, 0.5}
                        : new double[] {random.nextDouble() * 3, random.nextDouble() * 3, random.nextDouble() * 3};
                // The four fields after x, y and z follow the PTS layout; readRecords reads back
                // only the three coordinates.
                out.println(p[0] + "," + p[1] + "," + p[2] + ",0.5,10,20,30");
                points.add(p);
            }
        }
        // The 1500 points of a.txt come first, then the 1300 of b.pts: 2800 in all, the count the
        // console and header must report.
        return points;
    }

    /** The header's values by key. */
    private static Map<String, String> header(Path output) throws IOException {
        Map<String, String> values = new HashMap<>();
        // Each line is key=value, split at the first '='; a value may therefore hold further '='
        // signs.
        for (String line : Files.readAllLines(output.resolve(Session.HEADER_NAME))) {
            int at = line.indexOf('=');
            values.put(line.substring(0, at), line.substring(at + 1));
        }
        return values;
    }

    /**
     * Parses three numbers separated by single spaces: "1.5 -2 0" gives {1.5, -2, 0}.
     */
    private static double[] triple(String text) {
        String[] parts = text.trim().split(" ");
        return new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2])};
    }

    /** The centre and half-size of the node of the key in the cube of the centre and half-size. */
    private static double[] nodeCube(long key, double[] center, double half) {
        // A key is a leading 1 bit followed by one 3-bit octant digit per level, so the level is
        // the top bit's index divided by three. Root key 1 gives (63 - 63) / 3 = 0; key 13 (binary
        // 1101) gives 3 / 3 = 1.
        int level = (63 - Long.numberOfLeadingZeros(key)) / 3;
        double[] c = center.clone();
        double h = half;
        // Walks the digits from the root down, halving the size and moving the centre by the new
        // half. Bit 1 of a digit picks +x, bit 2 picks +y and bit 4 picks +z. For centre 0, half 2
        // and key 13, digit 5 gives h = 1 and centre (1, -1, 1).
        for (int l = level - 1; l >= 0; l--) {
            int index = (int) (key >> (3 * l)) & 7;
            h /= 2;
            c[0] += (index & 1) != 0 ? h : -h;
            c[1] += (index & 2) != 0 ? h : -h;
            c[2] += (index & 4) != 0 ? h : -h;
        }
        return new double[] {c[0], c[1], c[2], h};
    }

    /**
     * Reads every point record of the index (entries file and node files), checks that each lies in its node's
     * cube, and gives them as "x y z" texts of the floats stored; the second list holds the spilled nodes' names.
     */
    private static List<String> readRecords(Path output, List<String> spilled) throws IOException {
        Map<String, String> header = header(output);
        double[] center = triple(header.get("center"));
        // The header's size is the full edge of the cube.
        double half = Double.parseDouble(header.get("size")) / 2;
        Map<Long, ByteBuffer> nodes = new HashMap<>();
        // Entries file layout: an int count, then count records of long key, int offset and int
        // size (16 bytes each), then the point data. Offsets count from the start of that data, so
        // with count 3 the data begins at byte 4 + 3 × 16 = 52.
        byte[] entries = Files.readAllBytes(output.resolve(PointType.XYZ_FLOAT.getFileName()));
        try (DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(entries))) {
            int count = in.readInt();
            int body = Integer.BYTES + count * (Long.BYTES + 2 * Integer.BYTES);
            for (int i = 0; i < count; i++) {
                long key = in.readLong();
                int offset = in.readInt();
                int size = in.readInt();
                // slice makes each node's buffer start at 0 with exactly size bytes remaining;
                // assertNull fails when a key is listed twice.
                assertNull(nodes.put(key, ByteBuffer.wrap(entries, body + offset, size).slice()), "one entry a node");
            }
        }
        // A node written to its own file is named "r", then its octant digits, then ".bin".
        File[] files = output.toFile().listFiles((dir, name) -> name.matches("r[0-7]*\\.bin"));
        for (File file : files) {
            String name = file.getName().substring(0, file.getName().length() - 4);
            long key = 1;
            // Rebuilds the key from the digits: "r" alone gives 1, the root, and "r53" gives ((1
            // << 3 | 5) << 3) | 3 = 107.
            for (char digit : name.substring(1).toCharArray()) {
                key = key << 3 | (digit - '0');
            }
            // A node found both in the entries file and in a file of its own fails here.
            assertNull(nodes.put(key, ByteBuffer.wrap(Files.readAllBytes(file.toPath()))), "a node in one place: " + name);
            spilled.add(name);
        }
        List<String> records = new ArrayList<>();
        for (Map.Entry<Long, ByteBuffer> node : nodes.entrySet()) {
            double[] cube = nodeCube(node.getKey(), center, half);
            ByteBuffer data = node.getValue();
            // Each record is three floats, 12 bytes in all. They are stored relative to the
            // header's centre, so the centre is added back before the point is compared with its
            // node's cube; the tolerance absorbs float rounding.
            while (data.remaining() >= 12) {
                float x = data.getFloat();
                float y = data.getFloat();
                float z = data.getFloat();
                double tolerance = 1e-4;
                assertTrue(Math.abs(center[0] + x - cube[0]) <= cube[3] + tolerance
                        && Math.abs(center[1] + y - cube[1]) <= cube[3] + tolerance
                        && Math.abs(center[2] + z - cube[2]) <= cube[3] + tolerance, "in its node's cube");
                // Float.toString text, the same form the expected list builds from its float
                // casts.
                records.add(x + " " + y + " " + z);
            }
            // A trailing partial record would leave bytes over and fail here.
            assertEquals(0, data.remaining());
        }
        return records;
    }

    /** Each input point is stored once, in one node: the stored records are the input points, neither more nor less. */
    private static void assertEachPointInOneNode(Path output, List<double[]> points, List<String> spilled) throws IOException {
        double[] center = triple(header(output).get("center"));
        List<String> expected = new ArrayList<>();
        for (double[] p : points) {
            // Shifting by the centre and casting to float reproduces the stored values' rounding,
            // so the texts can be compared exactly.
            expected.add((float) (p[0] - center[0]) + " " + (float) (p[1] - center[1]) + " " + (float) (p[2] - center[2]));
        }
        List<String> stored = readRecords(output, spilled);
        // Sorting both lists makes the comparison ignore node order. Equal lists then also rule
        // out a point that is missing or stored twice.
        Collections.sort(expected);
        Collections.sort(stored);
        assertEquals(expected, stored);
    }

    @Test
    void theToolAsksForItsFoldersTakesItsOptionsAndWritesTheIndex(@TempDir Path dir) throws Exception {
        List<double[]> points = writeInput(dir.resolve("in"));
        Path full = Files.createDirectories(dir.resolve("full"));
        Files.writeString(full.resolve("old.txt"), "kept");
        Path output = dir.resolve("out");
        // a blank answer is the working folder, which holds files
        String answers = dir.resolve("missing") + "\n" + dir.resolve("in") + "\n" + full.resolve("old.txt") + "\n" + full + "\n"
                + "\n" + output + "\n\n";

        File printed = dir.resolve("printed.txt").toFile();
        // A separate JVM with this test's class path, so that main's prompts, standard input and
        // exit behave as they do for a user. The options set the capacity to 20, give a spacing
        // that is not a number, and ask for concatenation.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), ChunkedIndexWriter.class.getName(),
                "--capacity", "20", "--spacing", "fine", "--concatenate")
                .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(printed).start();
        // Closing standard input after all the answers means the tool cannot wait for more.
        try (OutputStream in = process.getOutputStream()) {
            in.write(answers.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(process.waitFor(120, TimeUnit.SECONDS));
        String text = Files.readString(printed.toPath());
        assertEquals(0, process.exitValue(), text);

        // split with limit -1 keeps trailing empty parts, so the number of parts minus one counts
        // the occurrences of the prompt.
        assertEquals(2, text.split("Input file or folder of points:", -1).length - 1, "asked again after a missing one");
        assertTrue(text.contains("No such file or folder"), text);
        assertEquals(3, text.split("The output folder is not empty", -1).length - 1, "a file, a full folder, a blank refused: " + text);
        assertFalse(Files.exists(dir.resolve(Session.HEADER_NAME)), "the working folder is left alone");
        assertEquals(List.of("old.txt"), List.of(full.toFile().list()), "the full folder is left alone");
        assertEquals("kept", Files.readString(full.resolve("old.txt")));
        // A bad option value is reported, yet the run goes on and writes the index.
        assertTrue(text.contains("Not a number for --spacing: fine"), text);
        assertTrue(text.contains("Points: 2800") && text.contains("Input files: 2"), text);
        assertTrue(text.contains("Progress: ") && text.contains("Press Enter to end."), text);

        Map<String, String> header = header(output);
        assertEquals("20", header.get("nodeCapacity"));
        assertEquals("2800", header.get("points"));
        double[] min = triple(header.get("min"));
        double[] max = triple(header.get("max"));
        // Equal x and y extents show that the bounds were widened to a cube.
        assertEquals(max[0] - min[0], max[1] - min[1], 1e-9, "a cube");
        for (double[] p : points) {
            for (int i = 0; i < 3; i++) {
                assertTrue(min[i] <= p[i] && p[i] <= max[i], "the cube holds every point");
            }
        }
        assertEquals(List.of("a.txt", "b.pts"), Files.readAllLines(output.resolve(FileIndex.FILE_NAME)));
        assertTrue(Files.readString(output.resolve("tasks.log")).contains("done b.pts"));
        assertTrue(Files.exists(output.resolve("chunks.log")));

        List<String> spilled = new ArrayList<>();
        assertEachPointInOneNode(output, points, spilled);
        // The 1000 identical points of b.pts share one leaf, which gets the only file of its own.
        assertEquals(1, spilled.size(), "the cluster's leaf has a file of its own: " + spilled);
    }

    @Test
    void theToolEndsWhenAnInputFileCannotBeReadAsText(@TempDir Path dir) throws Exception {
        // a locator file written in Latin-1: the accent of its comment line is no UTF-8, so reading its points fails
        Files.createDirectories(dir.resolve("in"));
        Files.write(dir.resolve("in").resolve("a.txt"), "# relev\u00e9 x y z\n1 2 3\n4 5 6\n".getBytes(StandardCharsets.ISO_8859_1));
        String answers = dir.resolve("in") + "\n" + dir.resolve("out") + "\n\n";

        File printed = dir.resolve("printed.txt").toFile();
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), ChunkedIndexWriter.class.getName())
                .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(printed).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write(answers.getBytes(StandardCharsets.UTF_8));
        }
        // destroyForcibly in finally stops a hung tool from outliving the test; the wait's message
        // shows how far the tool got.
        try {
            assertTrue(process.waitFor(60, TimeUnit.SECONDS), "still running: " + Files.readString(printed.toPath()));
        } finally {
            process.destroyForcibly();
        }
        String text = Files.readString(printed.toPath());
        // The tool still exits with 0 after the failure; the printed exception's class name is the
        // only sign of it.
        assertEquals(0, process.exitValue(), text);
        assertTrue(text.contains("Press Enter to end."), text);
        assertTrue(text.contains("MalformedInputException"), "the failure is told: " + text);
    }

    @Test
    void blocksSpilledWhenTheirMemoryIsFullStillHoldEachPointOnce(@TempDir Path dir) throws Exception {
        // more than the writer's 10 MB of blocks: the smallest go to their nodes' files during the run. The corner
        // x, y < 2 m is sparse at first, so its leaves go first; the last points fill it up to below the entries
        // file's 200 points a node: those leaves must stay in their files.
        Files.createDirectories(dir.resolve("in"));
        List<double[]> points = new ArrayList<>();
        Random random = new Random(11);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 1_010_000; i++) {
            // Every 250th point of the first 900,000 (3600 points) and all of the last 110,000 lie
            // in the corner, in [0, 2) for x and y. The other points range over [0, 10).
            boolean corner = i >= 900_000 || i % 250 == 0;
            int range = corner ? 20_000 : 100_000;
            double[] p = {random.nextInt(range) / 10_000.0, random.nextInt(range) / 10_000.0,
                    random.nextInt(20_000) / 10_000.0};
            // A non-corner point that lands in the corner is moved 2 m along x, so only corner
            // points fill it.
            if (!corner && p[0] < 2 && p[1] < 2) {
                p[0] += 2;
            }
            text.append(p[0]).append(' ').append(p[1]).append(' ').append(p[2]).append('\n');
            points.add(p);
        }
        Files.writeString(dir.resolve("in").resolve("big.txt"), text);
        Config config = new Config();
        config.inputPath = dir.resolve("in");
        config.outputDir = dir.resolve("out");
        // A small capacity and spacing make many nodes; two threads run the scan.
        config.nodeCapacity = 100;
        config.pointSpacing = 0.0022f;
        config.maxThreads = 2;
        List<String> lines = new ArrayList<>();
        // runScan returns its error instead of throwing it; the printed lines serve as the
        // assertion's message.
        Exception error = new ChunkedIndexWriter(config).runScan(new ProgressListener(), lines::add);
        assertNull(error, String.join("\n", lines));
        List<String> spilled = new ArrayList<>();
        assertEachPointInOneNode(config.outputDir, points, spilled);
        // The entries file's first int is its node count.
        int entries = ByteBuffer.wrap(Files.readAllBytes(config.outputDir.resolve(PointType.XYZ_FLOAT.getFileName()))).getInt();
        assertTrue(!spilled.isEmpty() && entries > 0, "nodes in files of their own and in the entries file: "
                + spilled.size() + ", " + entries);
        assertEquals(config.outputDir, config.id, "the pipeline logs into the output folder");
    }

    @Test
    void aScanThatSucceedsEndsItsPipelinesMonitorThread(@TempDir Path dir) throws Exception {
        writeInput(dir.resolve("in"));
        Config config = new Config();
        config.inputPath = dir.resolve("in");
        config.outputDir = dir.resolve("out");
        List<String> lines = new ArrayList<>();
        assertNull(new ChunkedIndexWriter(config).runScan(new ProgressListener(), lines::add), String.join("\n", lines));
        // The monitor thread may end shortly after runScan returns, so the check polls for up to
        // 10 s before failing.
        long end = System.currentTimeMillis() + 10_000;
        while (monitorRuns() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertFalse(monitorRuns(), "the monitor still runs after the job");
    }

    /**
     * True while any live thread has JobRunner's monitor method on its stack.
     */
    private static boolean monitorRuns() {
        return Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream)
                .anyMatch(f -> f.getClassName().equals(JobRunner.class.getName()) && f.getMethodName().equals("monitor"));
    }

    @Test
    void anE57ScanSaysThatNoReaderIsServedAndWritesNothing(@TempDir Path dir) throws Exception {
        writeInput(dir.resolve("in"));
        Config config = new Config();
        config.format = InputFormat.E57;
        config.inputPath = dir.resolve("in");
        config.outputDir = dir.resolve("out");
        List<String> lines = new ArrayList<>();
        // The error comes back as a value; its text goes through the line sink as a localised
        // message.
        Exception error = new ChunkedIndexWriter(config).runScan(new ProgressListener(), lines::add);
        assertNotNull(error);
        assertTrue(lines.contains(Messages.get("pointcloud.e57.unsupported")), lines.toString());
        // No header is written for the refused format.
        assertFalse(Files.exists(config.outputDir.resolve(Session.HEADER_NAME)));
    }

    @Test
    void aPointOnTheCubesFarFacesHasALeafAndOneOutsideHasNone() {
        Config config = new Config();
        config.outputDir = Path.of("unused");
        config.nodeCapacity = 10;
        config.pointSpacing = 0.1f;
        ShapeGroup cube = new ShapeGroup(new Point3d(-2, -2, -2), new Point3d(2, 2, 2));
        Tree tree = new Tree(cube, config);
        assertEquals(2, tree.getDepth(), "leaves of spacing times capacity: 1 m in a 4 m cube");
        // Both far faces, the near corner, a point on a face and the centre. A point exactly on
        // the +2 faces still has to find a leaf.
        double[][] corners = {{2, 2, 2}, {-2, -2, -2}, {2, -2, 0.5}, {0, 0, 0}};
        for (double[] p : corners) {
            OctreeNode leaf = tree.locate(p[0], p[1], p[2]);
            assertNotNull(leaf);
            assertEquals(2, leaf.getLevel());
            Point3d c = leaf.getCenter();
            // Leaves of a depth-2 tree in a 4 m cube have a half-size of 0.5 m.
            assertTrue(Math.abs(p[0] - c.x) <= 0.5 && Math.abs(p[1] - c.y) <= 0.5 && Math.abs(p[2] - c.z) <= 0.5);
            assertEquals(leaf, tree.locate(p[0], p[1], p[2]), "the same leaf each time");
        }
        // Just past the +x face, outside the cube.
        assertNull(tree.locate(2.01, 0, 0));
    }
}
