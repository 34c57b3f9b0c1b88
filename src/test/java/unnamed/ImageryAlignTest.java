package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opencv.calib3d.Calib3d;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.MatOfPoint3f;
import org.opencv.core.Point;
import org.opencv.core.Point3;

import app.inpaint.DockPanel;
import app.inpaint.FrameAligner;
import geometry.Transform;

/**
 * The frame aligner: frames of known poses located against a calibration scene give each one's rotation
 * and translation error; without a calibration file, or without frames to agree, it logs and stops.
 */
class ImageryAlignTest {

    /** The folder the aligner's table names (input frames, scene cache, calibration file). */
    static final Path ROOT = Paths.get("alignment");

    /** The aligner's camera: 1920x1440 fisheye frames. */
    static final double[] K = {847, 0, 959.5, 0, 847, 719.5, 0, 0, 1};
    /**
     * Four fisheye distortion coefficients, as Calib3d.fisheye_projectPoints takes them. The
     * principal point 959.5, 719.5 is the centre of a 1920x1440 pixel grid: (1920 - 1) / 2 and
     * (1440 - 1) / 2.
     */
    static final double[] D = {0.054477718, 0.023057126, -0.021910382, 0.0056422194};

    @BeforeAll
    static void natives() {
        // OpenCV's native library must be loaded before any Mat is made.
        nu.pattern.OpenCV.loadLocally();
    }

    @AfterEach
    void clean() throws IOException {
        // ROOT is relative to the working directory and shared by all tests. Removing it keeps one
        // test's calibration file from reaching the next, and the test without a calibration file
        // needs that.
        if (Files.exists(ROOT)) {
            try (Stream<Path> files = Files.walk(ROOT)) {
                // Reverse order deletes files before their folders, since Files.delete fails on a
                // non-empty directory.
                for (Path p : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) {
                    Files.delete(p);
                }
            }
        }
    }

    @Test
    void framesOfKnownPosesGiveTheirErrors() throws Exception {
        // A fixed seed gives the same scene on every run, so the thresholds below hold steadily.
        Random random = new Random(7);
        List<double[]> points = new ArrayList<>();
        List<int[]> patches = new ArrayList<>();
        for (int i = 0; i < 700; i++) {
            // Points fill x -7..7, y -5..5 and z 5..13, in front of a camera at the origin looking
            // along +z.
            points.add(new double[] {-7 + 14 * random.nextDouble(), -5 + 10 * random.nextDouble(), 5 + 8 * random.nextDouble()});
            int[] patch = new int[25];
            for (int j = 0; j < 25; j++) {
                patch[j] = random.nextInt(256);
            }
            patches.add(patch);
        }
        // the calibration scene: a station at the origin, heading 0, and its image
        Path scene = ROOT.resolve("cache").resolve("scene1");
        Files.createDirectories(scene);
        Files.writeString(scene.resolve(GeoPosition.FILE_NAME), "x=0\ny=0\nz=0\nheading=0\n", StandardCharsets.UTF_8);
        GeoPosition station = new GeoPosition(scene.resolve(GeoPosition.FILE_NAME));
        station.load(null, null, null);
        Files.createDirectories(ROOT.resolve("cache").resolve("calibration"));
        render(station.getTransform(), points, patches, ROOT.resolve("cache").resolve("calibration").resolve("1.jpg"));
        // six frames one unit from the scene's camera, turned a little, and the calibration file with their poses
        Files.createDirectories(ROOT.resolve("frames"));
        StringBuilder calibrations = new StringBuilder();
        for (int n = 1; n <= 6; n++) {
            // Frame n faces 25 + 22n degrees, from 47 for n=1 up to 157 for n=6, and turns 2n - 6
            // degrees, from -4 to 6.
            double direction = Math.toRadians(25 + 22 * n);
            double yaw = Math.toRadians(2 * n - 6);
            Transform pose = new Transform();
            pose.rotY(yaw);
            // This is a unit offset: for n=1 it is (0.682, 0.219, 0.698). The max keeps the root's
            // argument from dropping below zero through rounding.
            pose.setTranslation(new org.jogamp.vecmath.Vector3d(Math.cos(direction), 0.3 * Math.sin(direction),
                    Math.sqrt(Math.max(0, 1 - Math.pow(Math.cos(direction), 2) - Math.pow(0.3 * Math.sin(direction), 2)))));
            render(pose, points, patches, ROOT.resolve("frames").resolve("frame" + n + ".jpg"));
            calibrations.append("scene ").append(n).append(" rotation");
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    calibrations.append(' ').append(pose.getElement(r, c));
                }
            }
            calibrations.append(" translation");
            for (int r = 0; r < 3; r++) {
                calibrations.append(' ').append(pose.getElement(r, 3));
            }
            // Each frame gets a pose line and a test line pairing frame n with scene n. Line
            // endings are CRLF here and LF in the test without frames.
            calibrations.append("\r\ntest ").append(n).append(" scene ").append(n).append("\r\n");
        }
        Files.writeString(ROOT.resolve("calibrations.txt"), calibrations, StandardCharsets.UTF_8);

        List<String> lines = run();

        // Only result lines for scene 1 are counted.
        Pattern result = Pattern.compile("Frame (\\d+) in 1 hits (\\d+), rotation error (\\S+) deg, translation error (\\S+)");
        int frames = 0;
        for (String line : lines) {
            Matcher m = result.matcher(line);
            if (m.matches()) {
                frames++;
                // Every one of the six frames needs at least 5 hits, under 1 degree of rotation
                // error and under 0.1 of translation error.
                assertTrue(Integer.parseInt(m.group(2)) >= 5, line);
                assertTrue(Double.parseDouble(m.group(3)) < 1.0, line);
                assertTrue(Double.parseDouble(m.group(4)) < 0.1, line);
            }
        }
        assertEquals(6, frames, String.join("\n", lines));
    }

    @Test
    void noCalibrationFileIsLogged() {
        List<String> lines = run();
        assertTrue(lines.stream().anyMatch(l -> l.contains("calibrations.txt")), String.join("\n", lines));
    }

    @Test
    void framesThatNeverAgreeEndWithoutAlignment() throws Exception {
        Files.createDirectories(ROOT);
        Files.writeString(ROOT.resolve("calibrations.txt"),
                "scene 4 rotation 1 0 0 0 1 0 0 0 1 translation 0 0 0\ntest 9 scene 4\n", StandardCharsets.UTF_8);
        List<String> lines = run();
        // Frame 9 has no image, so it is not located and nothing can agree.
        assertTrue(lines.stream().anyMatch(l -> l.contains("Frame 9: not located")), String.join("\n", lines));
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("No consensus")), String.join("\n", lines));
    }

    @Test
    void rotationErrorLeavesTheScaleOut() {
        Transform turned = new Transform();
        turned.rotY(Math.toRadians(10));
        Transform scaled = new Transform(turned);
        scaled.setScale(1.2);
        Transform straight = new Transform();
        straight.setIdentity();
        // The 1.2 scale must not count: the same rotation gives 0 degrees, and the identity
        // against it gives the full 10.
        assertEquals(0, DockPanel.rotationError(turned, scaled), 1e-9);
        assertEquals(10, DockPanel.rotationError(straight, scaled), 1e-9);
        assertEquals(0, DockPanel.translationError(turned, scaled), 1e-12);
    }

    /** Runs the aligner and gives back what it logged. */
    static List<String> run() {
        List<String> lines = new ArrayList<>();
        AbstractAppender appender = new AbstractAppender("align-test", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                lines.add(event.getMessage().getFormattedMessage());
            }
        };
        // log4j passes no events to an appender that is not started.
        appender.start();
        // addAppender exists only on the log4j core Logger, hence the cast.
        Logger logger = (Logger) Log.log;
        logger.addAppender(appender);
        try {
            FrameAligner.runAlignment();
        } finally {
            // Removed even when the aligner throws, so later runs do not add to this list.
            logger.removeAppender(appender);
        }
        return lines;
    }

    /** The points seen by a fisheye camera placed by the pose, each a 15 px patch of its own grey pattern, far ones first. */
    static void render(Transform pose, List<double[]> points, List<int[]> patches, Path file) throws IOException {
        Transform toCamera = new Transform(pose);
        // The inverse maps world points into the camera's frame.
        toCamera.invert();
        List<Point3> inCamera = new ArrayList<>();
        List<Integer> index = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            Point3d p = new Point3d(points.get(i));
            toCamera.transform(p);
            // Points at most one unit ahead are left out, and with them any behind the camera.
            if (p.z > 1) {
                inCamera.add(new Point3(p.x, p.y, p.z));
                index.add(i);
            }
        }
        Mat k = new Mat(3, 3, CvType.CV_64F);
        k.put(0, 0, K);
        MatOfPoint2f projected = new MatOfPoint2f();
        // Rotation and translation are zero because the points are already in camera coordinates.
        Calib3d.fisheye_projectPoints(new MatOfPoint3f(inCamera.toArray(new Point3[0])), projected,
                Mat.zeros(3, 1, CvType.CV_64F), Mat.zeros(3, 1, CvType.CV_64F), k, new MatOfDouble(D));
        Point[] pixels = projected.toArray();
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < pixels.length; i++) {
            order.add(i);
        }
        // Farthest first, so nearer patches paint over farther ones.
        order.sort(Comparator.comparingDouble(i -> -inCamera.get(i).z));
        BufferedImage image = new BufferedImage(1920, 1440, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < 1440; y++) {
            for (int x = 0; x < 1920; x++) {
                image.getRaster().setSample(x, y, 0, 128);
            }
        }
        for (int i : order) {
            int[] patch = patches.get(index.get(i));
            // The patch's 15 pixels run from 7 left of the rounded projection to 7 right of it.
            int x0 = (int) Math.round(pixels[i].x) - 7;
            int y0 = (int) Math.round(pixels[i].y) - 7;
            for (int y = 0; y < 15; y++) {
                for (int x = 0; x < 15; x++) {
                    if (x0 + x >= 0 && x0 + x < 1920 && y0 + y >= 0 && y0 + y < 1440) {
                        // Each of the 5x5 values fills a 3x3 block: pixel (14, 14) takes value 24
                        // = 4 * 5 + 4.
                        image.getRaster().setSample(x0 + x, y0 + y, 0, patch[(y / 3) * 5 + x / 3]);
                    }
                }
            }
        }
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
        ImageIO.write(image, name.endsWith(".jpg") ? "jpg" : "png", file.toFile());
    }
}
