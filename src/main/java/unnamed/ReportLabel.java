package unnamed;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * One kind of check in a file's report: its title, the number of failing lines and their numbers by category.
 */
public class ReportLabel extends JLabel {

    private static final long serialVersionUID = 1L;

    private final EntryKind kind;

    public ReportLabel(EntryKind kind) {
        this.kind = kind;
        setBorder(new EmptyBorder(4, 4, 4, 4));
    }

    /** Shows the kind's title above the content (text that {@link #formatCount} and the others made). */
    public void setContent(String content) {
        setText("<html><b>" + Messages.get(kind.getKey()) + "</b><br>" + content + "</html>");
    }

    /** The number of failing lines. */
    public static String formatCount(int count) {
        return Messages.format("fileReport.count", count);
    }

    /** The start of a category's part, on a line of its own, before its line numbers. */
    public static String formatCategory(String category) {
        return "<br>" + Messages.format("fileReport.category", category) + " ";
    }

    /** The numbers of the lines, in their order. */
    public static String formatLines(List<Integer> lines) {
        return Messages.format("fileReport.lines", lines.stream().map(String::valueOf).collect(Collectors.joining(", ")));
    }
}
