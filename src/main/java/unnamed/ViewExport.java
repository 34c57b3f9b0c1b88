package unnamed;

import java.nio.file.Path;

/** What an object's view export writes (an opening's image of its face): folders, frame, camera and contents. */
public class ViewExport {

    public boolean enabled;
    public Path outputPath;
    public Path workingPath;
    public String fileName;
    public boolean includeGeometry;
    public boolean includeImages;
    public boolean includeLabels;
    public boolean includeNotes;
    public boolean includeGrid;
    public int version = 1;

    private Grid frame;
    private Grid cameraFrame;
    private DisplayConverter camera;
    private int resolution;
    private double quality;
    private double scale = 1.0;
    private double margin;

    public Grid getFrame() {
        return frame;
    }

    /** The frame the export looks at (its origin is the image's centre). */
    public void setFrame(Grid frame) {
        this.frame = frame;
    }

    /** Where the export's camera stands and how model points reach the view. */
    public void setCamera(Grid frame, DisplayConverter camera) {
        this.cameraFrame = frame;
        this.camera = camera;
    }

    public Grid getCameraFrame() {
        return cameraFrame;
    }

    public DisplayConverter getCamera() {
        return camera;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public double getQuality() {
        return quality;
    }

    public void setQuality(double quality) {
        this.quality = quality;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public double getMargin() {
        return margin;
    }

    public void setMargin(double margin) {
        this.margin = margin;
    }
}
