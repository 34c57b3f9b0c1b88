package unnamed;

import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

/** Collects the files of a folder tree whose names match a glob pattern, such as "*.sdx". */
public class SubscriptionWalker extends SimpleFileVisitor<Path> {

    /** The paths found, in the order walked. */
    public final List<String> files = new ArrayList<>();
    private final PathMatcher matcher;

    public SubscriptionWalker(String pattern) {
        matcher = FileSystems.getDefault().getPathMatcher("glob:" + pattern);
    }

    @Override
    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
        if (attrs.isRegularFile() && matcher.matches(file.getFileName())) {
            files.add(file.toAbsolutePath().toString());
        }
        return FileVisitResult.CONTINUE;
    }
}
