package unnamed;

/** Something that writes a plain-text report of what it holds (the toolbar's Print prints it). */
public interface ReportSource {

    /** The report: a header, then one part for each thing reported. */
    String buildReport();
}
