package unnamed;

/**
 * How a group of objects is written to its file: the file type, whether the file starts with
 * the column header, and whether an existing file is replaced.
 */
public class ExportOptions2 {

    /** Tab files with their header, replacing what is there. */
    public static final ExportOptions2 DEFAULT = new ExportOptions2(ReportExporter.widthType, true, true);

    private final EntryFilter fileType;
    private final boolean withHeader;
    private final boolean overwrite;

    public ExportOptions2(EntryFilter fileType, boolean withHeader, boolean overwrite) {
        this.fileType = fileType;
        this.withHeader = withHeader;
        this.overwrite = overwrite;
    }

    public EntryFilter getFileType() {
        return fileType;
    }

    public boolean isWithHeader() {
        return withHeader;
    }

    public boolean isOverwrite() {
        return overwrite;
    }
}
