package app.inpaint;

import java.nio.file.Path;

import imaging.DoubleImage;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;

import unnamed.Log;

/** Helpers of the inpainting experiment: images read as matrices, and the surface a frame and its depths give. */
public class DockPanel {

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
}
