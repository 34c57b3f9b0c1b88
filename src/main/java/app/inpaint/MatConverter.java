package app.inpaint;

import java.awt.image.BufferedImage;

import imaging.ImageFormat;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

/** Converts between OpenCV matrices and the program's values and images. */
public class MatConverter {

    /** The values, row by row, as a one-channel matrix of doubles. */
    public static Mat toMat(double[][] rows) {
        Mat mat = new Mat(rows.length, rows.length == 0 ? 0 : rows[0].length, CvType.CV_64FC1);
        for (int y = 0; y < rows.length; y++) {
            mat.put(y, 0, rows[y]);
        }
        return mat;
    }

    /** A one-channel matrix of values as a 16-bit grey image in {@link ImageFormat#FORMAT_V1}. */
    public static BufferedImage fromMat(Mat mat) {
        BufferedImage image = new BufferedImage(mat.cols(), mat.rows(), BufferedImage.TYPE_USHORT_GRAY);
        for (int y = 0; y < mat.rows(); y++) {
            for (int x = 0; x < mat.cols(); x++) {
                image.getRaster().setSample(x, y, 0, ImageFormat.FORMAT_V1.encode(mat.get(y, x)[0]));
            }
        }
        return image;
    }
}
