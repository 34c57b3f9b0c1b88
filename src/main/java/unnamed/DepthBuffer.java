package unnamed;

import java.nio.FloatBuffer;

/** The depth of each pixel of a panorama, in metres (0 where nothing was measured), row by row. */
public class DepthBuffer {

    private FloatBuffer data = FloatBuffer.allocate(0);
    private int width;
    private int height;

    public FloatBuffer getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Makes the buffer hold a width x height depth map, all 0. */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        this.data = FloatBuffer.allocate(width * height);
    }
}
