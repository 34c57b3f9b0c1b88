package unnamed;

import java.io.File;

/**
 * A tiling job: the panorama file to cut, the page and name its tiles are written under, the
 * tiling settings and the format of its preview; the job's progress and status as it runs.
 */
public class Flags {

    private final int pageIndex;
    private final String fileName;
    private final Settings settings;
    private final File file;
    private final ImageFormat format;
    private volatile int progress;
    private volatile String status;

    public Flags(int pageIndex, String fileName, Settings settings, File file, ImageFormat format) {
        this.pageIndex = pageIndex;
        this.fileName = fileName;
        this.settings = settings;
        this.file = file;
        this.format = format;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /** The name that the tiles' folder and files take. */
    public String getFileName() {
        return fileName;
    }

    public Settings getSettings() {
        return settings;
    }

    /** The panorama image to cut. */
    public File getFile() {
        return file;
    }

    /** The format of the job's preview image. */
    public ImageFormat getFormat() {
        return format;
    }

    /** The job's progress, in percent. */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int value) {
        progress = value;
    }

    /** What the job does now. */
    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        status = value;
    }
}
