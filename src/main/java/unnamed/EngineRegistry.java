package unnamed;

import java.util.List;

/**
 * The video formats that recordings can be written in.
 */
public class EngineRegistry {

    private static final EngineRegistry current = new EngineRegistry(List.of(
            new RecordingFormat("MP4 (H.264), 25 fps", 25),
            new RecordingFormat("MP4 (H.264), 30 fps", 30),
            new RecordingFormat("MP4 (H.264), 12 fps", 12)));

    private final List<RecordingFormat> engines;

    private EngineRegistry(List<RecordingFormat> engines) {
        this.engines = engines;
    }

    /** The program's registry. */
    public static EngineRegistry current() {
        return current;
    }

    /** The formats, the default first. */
    public List<RecordingFormat> engines() {
        return engines;
    }
}
