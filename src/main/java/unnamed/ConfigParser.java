package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads the program's settings files: one {@code key=value} line a setting; blank lines and
 * lines that start with {@code #} are skipped.
 */
public class ConfigParser {

    private static final String SEPARATOR = "=";
    private static final String COMMENT = "#";

    private ConfigParser() {
    }

    /**
     * Puts each setting of the file into the map as text, over the values it holds already, and
     * returns the file's text.
     *
     * @throws UncheckedIOException when the file cannot be read
     */
    public static String load(File file, PropertyMap target) {
        String text;
        try {
            text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        int number = 0;
        for (String line : text.split("\\R")) {
            number++;
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith(COMMENT)) {
                continue;
            }
            int separator = trimmed.indexOf(SEPARATOR);
            if (separator <= 0) {
                Log.log.warn("Skipped line " + number + " of " + file + ": " + line);
                continue;
            }
            target.put(trimmed.substring(0, separator).trim(), trimmed.substring(separator + 1).trim());
        }
        return text;
    }

    /**
     * The number that a text holds, with a point or a comma as its decimal separator; zero for
     * a blank text.
     *
     * @throws NumberFormatException when the text holds no number
     */
    public static Number parseNumber(String text) {
        if (text == null || text.isBlank()) {
            return 0;
        }
        String value = text.trim().replace(',', '.');
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return Double.valueOf(value);
        }
    }
}
