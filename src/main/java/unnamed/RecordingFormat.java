package unnamed;

/**
 * A video format that the record dialog offers: an MP4 file of H.264 frames at a frame rate.
 */
public class RecordingFormat {

    private final String name;
    private final int framesPerSecond;

    public RecordingFormat(String name, int framesPerSecond) {
        this.name = name;
        this.framesPerSecond = framesPerSecond;
    }

    /** The name the dialog lists the format under. */
    public String getName() {
        return name;
    }

    /** How many frames of the view a second of the video holds. */
    public int getFramesPerSecond() {
        return framesPerSecond;
    }

    @Override
    public String toString() {
        return name;
    }
}
