package app;

import unnamed.BuildInfo2;
import unnamed.Camera;

/**
 * The environment the program runs in: the installed product.
 */
public class Environment {

    /** The product's name. */
    static final String PRODUCT = "MySurvey";

    private static final Environment instance = new Environment();

    public static Environment getInstance() {
        return instance;
    }

    /** Sets what Java3D needs in Swing windows: its OpenGL renderer, and no erasing of a canvas's background. */
    public void configure() {
        System.setProperty("j3d.rend", "jogl");
        System.setProperty("sun.awt.noerasebackground", "true");
    }

    /** The installed product, with its version. */
    public Camera getProduct() {
        return new Camera(PRODUCT, BuildInfo2.getVersionText());
    }
}
