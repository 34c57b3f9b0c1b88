package app.inpaint;

/** How a camera's lens bends the rays: the model its distortion coefficients belong to. */
public enum LensModel {
    /** The equidistant fisheye model (four coefficients, OpenCV's {@code fisheye} functions). */
    FISHEYE
}
