package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers on byte streams and the files behind them.
 */
public class StreamUtil {

    private StreamUtil() {
    }

    /**
     * Writes the contents of {@code first} and then of {@code second} into {@code target}, one
     * after the other. A folder gives the regular files that it holds, in the order of their
     * names (the target itself left out). Answers 0 when it succeeded, 1 when it did not.
     */
    public static int merge(String first, String second, String target) {
        Path out = Paths.get(target).toAbsolutePath();
        List<Path> sources = new ArrayList<>();
        sources.addAll(filesOf(Paths.get(first), out));
        sources.addAll(filesOf(Paths.get(second), out));
        try (OutputStream stream = Files.newOutputStream(out)) {
            for (Path source : sources) {
                Files.copy(source, stream);
            }
            return 0;
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
            return 1;
        }
    }

    /** The next line of the stream, read a byte at a time so that nothing after it is taken; null at its end. */
    public static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b = in.read();
        if (b < 0) {
            return null;
        }
        while (b >= 0 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
            b = in.read();
        }
        return line.toString(StandardCharsets.UTF_8).trim();
    }

    /** Writes the title and waits for a line: true when one came, false at the end of the stream. */
    public static boolean askConfirmation(InputStream in, String title, PrintStream out) {
        out.println(title);
        try {
            return readLine(in) != null;
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
            return false;
        }
    }

    private static List<Path> filesOf(Path source, Path target) {
        List<Path> files = new ArrayList<>();
        if (Files.isDirectory(source)) {
            File[] children = source.toFile().listFiles(File::isFile);
            if (children != null) {
                Arrays.sort(children);
                for (File child : children) {
                    if (!child.toPath().toAbsolutePath().equals(target)) {
                        files.add(child.toPath());
                    }
                }
            }
        } else if (Files.isRegularFile(source) && !source.toAbsolutePath().equals(target)) {
            files.add(source);
        }
        return files;
    }
}
