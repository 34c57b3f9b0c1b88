package unnamed;

import java.nio.file.Path;

/** What the downloads report records of the last review: the folder shown, whether it was loaded and fresh. */
public class ReportOptions {

    /** The import folder that the downloads dialog showed last. */
    public Path path;
    /** True once the dialog has read its folder: the counts then select the new and changed entries. */
    public boolean loaded;
    /** True when ignored entries are not kept out of the review. */
    public boolean fresh;
    /** Whether every entry is reviewed, and whether the review is on. */
    public boolean all, active = true;
    /** The template folder of the report. */
    public Path templateLocation;
}
