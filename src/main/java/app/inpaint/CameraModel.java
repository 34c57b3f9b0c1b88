package app.inpaint;

import org.opencv.calib3d.Calib3d;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfPoint2f;

/** A frame camera: its intrinsic matrix, its distortion coefficients and the lens model they belong to. */
public class CameraModel {

    private final Mat matrix;
    private final MatOfFloat distortion;
    private final LensModel lens;

    public CameraModel(Mat matrix, MatOfFloat distortion, LensModel lens) {
        this.matrix = matrix;
        this.distortion = distortion;
        this.lens = lens;
    }

    /** The image points (pixels) as normalized, undistorted ones: the rays' x/z and y/z in the camera's frame. */
    public MatOfPoint2f normalize(MatOfPoint2f pixels) {
        MatOfPoint2f rays = new MatOfPoint2f();
        // Only the fisheye model uses OpenCV's fisheye variant; any other lens goes through the
        // pinhole undistortion. Neither call gets a new projection matrix, so both return
        // normalized coordinates, not pixels.
        if (lens == LensModel.FISHEYE) {
            Calib3d.fisheye_undistortPoints(pixels, rays, matrix, distortion);
        } else {
            Calib3d.undistortPoints(pixels, rays, matrix, distortion);
        }
        return rays;
    }

    /** The focal length in pixels (along x). */
    public double focalLength() {
        // fx sits at row 0, column 0 of the 3x3 intrinsic matrix.
        return matrix.get(0, 0)[0];
    }
}
