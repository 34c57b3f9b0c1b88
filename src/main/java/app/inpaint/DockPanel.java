package app.inpaint;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import imaging.DoubleImage;
import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Vector3d;
import org.opencv.calib3d.Calib3d;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDMatch;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.core.DMatch;
import org.opencv.core.KeyPoint;
import org.opencv.features2d.DescriptorMatcher;
import org.opencv.features2d.Feature2D;
import org.opencv.features2d.SIFT;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import geometry.Transform;

import unnamed.Log;

/**
 * Helpers of the inpainting and localisation experiments: images read as matrices, the surface a frame and its depths
 * give, and frames located against calibration scenes by their features.
 */
public class DockPanel {

    /** Lowe's ratio: a match counts when its distance is below this share of the second best's. */
    private static final double MATCH_RATIO = 0.75;

    /** Fewest agreeing matches with which a scene locates a frame (fewer: the next image scale is tried). */
    private static final int MIN_LOCATED_MATCHES = 30;

    /** The calibration scenes' features, by image file and scale: each is detected once a run. */
    private static final Map<String, Features> SCENE_FEATURES = new HashMap<>();

    /** An image's keypoints (at full resolution) and their descriptors. */
    private static class Features {
        final KeyPoint[] points;
        final Mat descriptors;

        Features(KeyPoint[] points, Mat descriptors) {
            this.points = points;
            this.descriptors = descriptors;
        }
    }

    /**
     * The image {@code folder/name+suffix} read with the OpenCV flags, brought down to {@code bits} bits a channel when
     * it has more; an empty matrix (logged with {@code what}) when it can't be read.
     */
    public static Mat loadMat(Path folder, String name, int bits, String suffix, int flags, String what) {
        Path file = folder.resolve(name + suffix);
        Mat mat = Imgcodecs.imread(file.toString(), flags);
        if (mat.empty()) {
            Log.log.warn(what + ": " + file);
            return mat;
        }
        if (bits == 8 && CvType.depth(mat.type()) == CvType.CV_16U) {
            Mat down = new Mat();
            mat.convertTo(down, CvType.CV_8U, 1.0 / 256);
            return down;
        }
        return mat;
    }

    /**
     * The surface of the frame: its pixels inside the mask (non-zero) and the image, those with a depth (non-zero
     * disparity), and the widest run of masked pixels without one along a row.
     */
    public static Scene3 createScene(Mat image, Mat mask, DoubleImage disparity) {
        int rows = Math.min(Math.min(image.rows(), mask.rows()), disparity.getHeight());
        int cols = Math.min(Math.min(image.cols(), mask.cols()), disparity.getWidth());
        int points = 0;
        int pixels = 0;
        int largestHole = 0;
        for (int y = 0; y < rows; y++) {
            int hole = 0;
            for (int x = 0; x < cols; x++) {
                if (mask.get(y, x)[0] == 0) {
                    hole = 0;
                    continue;
                }
                pixels++;
                if (disparity.get(x, y) != 0) {
                    points++;
                    hole = 0;
                } else {
                    largestHole = Math.max(largestHole, ++hole);
                }
            }
        }
        return new Scene3(points, pixels, largestHole);
    }

    /** The feature detector (and descriptor extractor) of the type. */
    public static Feature2D createDetector(FeatureType type) {
        return SIFT.create();
    }

    /** A matcher for the type's descriptors: brute force on their L2 distances. */
    public static DescriptorMatcher createMatcher(FeatureType type) {
        return DescriptorMatcher.create(DescriptorMatcher.BRUTEFORCE);
    }

    /** Frame {@code number}: the grey image {@code folder/fileName}; empty (logged) when it can't be read. */
    public static Mat loadFrame(Path folder, String fileName, int number) {
        Path file = folder.resolve(fileName);
        Mat frame = Imgcodecs.imread(file.toString(), Imgcodecs.IMREAD_GRAYSCALE);
        if (frame.empty()) {
            Log.log.warn("Frame " + number + " cannot be read: " + file);
        }
        return frame;
    }

    /**
     * Locates the frame against the calibration scenes {@code root/cacheDir/<number>.jpg}: at each image scale in turn
     * (the frame and the scenes shrunk by it) the frame's features are matched with every scene's, and the scene with
     * the most matches that agree with one relative pose (essential matrix on the camera's undistorted rays) gives the
     * result; the first scale at which that scene has enough of them wins. The transform takes the scene camera's
     * points to the frame camera's; its translation is of unit length (the pose gives no scale). Without a scene
     * reaching a pose: the best one tried, score 0 (not reliable).
     */
    public static Scene3 locateScene(Path root, String cacheDir, int[] sceneNumbers, Feature2D detector,
            DescriptorMatcher matcher, Mat frame, CameraModel camera, float[] scales) {
        Scene3 best = new Scene3(null, sceneNumbers.length == 0 ? 0 : sceneNumbers[0], 0, 1.0);
        if (frame.empty()) {
            return best;
        }
        for (float scale : scales) {
            Features frameFeatures = detect(detector, frame, scale);
            for (int number : sceneNumbers) {
                Path file = root.resolve(cacheDir).resolve(number + ".jpg");
                Features scene = sceneFeatures(detector, file, scale);
                if (scene == null) {
                    continue;
                }
                Scene3 located = relativePose(scene, frameFeatures, matcher, camera, number);
                if (located.getScore() > best.getScore()) {
                    best = located;
                }
            }
            if (best.getScore() >= MIN_LOCATED_MATCHES) {
                break;
            }
        }
        return best;
    }

    /** The scene image's features at the scale, read and detected once; null when there is no such image. */
    private static Features sceneFeatures(Feature2D detector, Path file, float scale) {
        String key = file + "@" + scale;
        if (!SCENE_FEATURES.containsKey(key)) {
            Mat image = Files.isRegularFile(file) ? Imgcodecs.imread(file.toString(), Imgcodecs.IMREAD_GRAYSCALE) : new Mat();
            SCENE_FEATURES.put(key, image.empty() ? null : detect(detector, image, scale));
        }
        return SCENE_FEATURES.get(key);
    }

    /** The image's features found on it shrunk by {@code scale}, their places given back at full resolution. */
    private static Features detect(Feature2D detector, Mat image, float scale) {
        Mat small = image;
        if (scale != 1) {
            small = new Mat();
            Imgproc.resize(image, small, new Size(image.cols() / scale, image.rows() / scale), 0, 0, Imgproc.INTER_AREA);
        }
        MatOfKeyPoint points = new MatOfKeyPoint();
        Mat descriptors = new Mat();
        detector.detectAndCompute(small, new Mat(), points, descriptors);
        KeyPoint[] found = points.toArray();
        for (KeyPoint point : found) {
            point.pt = new Point(point.pt.x * scale, point.pt.y * scale);
        }
        return new Features(found, descriptors);
    }

    /** The frame's pose from the scene's camera by their matched features (ratio test, then RANSAC on the rays). */
    private static Scene3 relativePose(Features scene, Features frame, DescriptorMatcher matcher, CameraModel camera,
            int number) {
        Scene3 none = new Scene3(null, number, 0, 1.0);
        if (scene.descriptors.rows() < 2 || frame.descriptors.rows() < 2) {
            return none;
        }
        List<MatOfDMatch> pairs = new ArrayList<>();
        matcher.knnMatch(scene.descriptors, frame.descriptors, pairs, 2);
        List<Point> from = new ArrayList<>();
        List<Point> to = new ArrayList<>();
        for (MatOfDMatch pair : pairs) {
            DMatch[] m = pair.toArray();
            if (m.length == 2 && m[0].distance < MATCH_RATIO * m[1].distance) {
                from.add(scene.points[m[0].queryIdx].pt);
                to.add(frame.points[m[0].trainIdx].pt);
            }
        }
        if (from.size() < 8) {
            return none;
        }
        MatOfPoint2f rays1 = camera.normalize(new MatOfPoint2f(from.toArray(new Point[0])));
        MatOfPoint2f rays2 = camera.normalize(new MatOfPoint2f(to.toArray(new Point[0])));
        Mat identity = Mat.eye(3, 3, CvType.CV_64F);
        Mat mask = new Mat();
        Mat essential = Calib3d.findEssentialMat(rays1, rays2, identity, Calib3d.RANSAC, 0.999,
                1.0 / camera.focalLength(), 1000, mask);
        if (essential.rows() != 3 || essential.cols() != 3) {
            return none;
        }
        Mat r = new Mat();
        Mat t = new Mat();
        int agreeing = Calib3d.recoverPose(essential, rays1, rays2, identity, r, t, mask);
        Transform pose = new Transform();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                pose.setElement(row, col, r.get(row, col)[0]);
            }
            pose.setElement(row, 3, t.get(row, 0)[0]);
        }
        pose.setElement(3, 3, 1);
        return new Scene3(pose, number, agreeing, 1.0 - (double) agreeing / from.size());
    }

    /**
     * The largest set of at least {@code minCount} scenes whose transforms lie within a unit (rotation in radians plus
     * translation) of one of them; its error is their mean distance from it. Too few agreeing: the largest set, error
     * infinite.
     */
    public static ConsensusResult findConsensus(List<Scene3> scenes, int minCount) {
        Set<Integer> bestSet = new HashSet<>();
        double bestError = Double.POSITIVE_INFINITY;
        for (Scene3 centre : scenes) {
            Set<Integer> set = new HashSet<>();
            double sum = 0;
            for (Scene3 other : scenes) {
                double d = rotationAngle(relative(centre.getTransform(), other.getTransform()))
                        + translationError(centre.getTransform(), other.getTransform());
                if (d < 1.0) {
                    set.add(other.getId());
                    sum += d;
                }
            }
            double error = sum / set.size();
            if (set.size() > bestSet.size() || set.size() == bestSet.size() && error < bestError) {
                bestSet = set;
                bestError = error;
            }
        }
        return new ConsensusResult(bestSet.size() >= minCount ? bestError : Double.POSITIVE_INFINITY, bestSet);
    }

    /** The indexes of the two scenes located with the most matches (the first two on a tie). */
    public static int[] selectReferencePair(List<Scene3> scenes) {
        int first = -1;
        int second = -1;
        for (int i = 0; i < scenes.size(); i++) {
            int score = scenes.get(i).getScore();
            if (first < 0 || score > scenes.get(first).getScore()) {
                second = first;
                first = i;
            } else if (second < 0 || score > scenes.get(second).getScore()) {
                second = i;
            }
        }
        return new int[] {first, second};
    }

    /** The distance between the two transforms' translations: along axis 0, 1 or 2, or in space for -1. */
    public static double distance(Scene3 a, Scene3 b, int axis) {
        Vector3d ta = new Vector3d();
        a.getTransform().get(ta);
        Vector3d tb = new Vector3d();
        b.getTransform().get(tb);
        ta.sub(tb);
        if (axis < 0) {
            return ta.length();
        }
        return Math.abs(axis == 0 ? ta.x : axis == 1 ? ta.y : ta.z);
    }

    /** The angle (degrees) of the rotation that turns one transform's rotation into the other's. */
    public static double rotationError(Transform a, Transform b) {
        return Math.toDegrees(rotationAngle(relative(a, b)));
    }

    /** The distance between the two transforms' translations. */
    public static double translationError(Transform a, Transform b) {
        Vector3d ta = new Vector3d();
        a.get(ta);
        Vector3d tb = new Vector3d();
        b.get(tb);
        ta.sub(tb);
        return ta.length();
    }

    /** The angle (radians) of the transform's rotation (its scale left out). */
    static double rotationAngle(Transform t) {
        Matrix3d r = new Matrix3d();
        t.get(r);
        double cos = (r.m00 + r.m11 + r.m22 - 1) / 2;
        return Math.acos(Math.max(-1, Math.min(1, cos)));
    }

    /** The rotation of {@code a} undone and that of {@code b} applied: a^T b (rotations only, scales left out). */
    private static Transform relative(Transform a, Transform b) {
        Matrix3d ra = new Matrix3d();
        a.get(ra);
        Matrix3d rb = new Matrix3d();
        b.get(rb);
        ra.transpose();
        ra.mul(rb);
        Transform t = new Transform();
        t.setIdentity();
        t.setRotationScale(ra);
        return t;
    }
}
