package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A table read from a CSV file: the names of its header line and its rows, each line split at its commas. */
public class ArrayHolder {

    private final List<String> headers;
    private final String[][] rows;

    private ArrayHolder(List<String> headers, String[][] rows) {
        this.headers = headers;
        this.rows = rows;
    }

    /** Reads the file (UTF-8): its first line is the header, each further line that is not blank a row. */
    public static ArrayHolder load(Path file) throws IOException {
        List<String> headers = new ArrayList<>();
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank()) {
                continue;
            }
            // A limit of -1 keeps trailing empty cells, so "a,b," gives three cells. Commas inside
            // quotes still split.
            String[] cells = line.split(",", -1);
            // The first line that is not blank is the header, and blank lines never become rows.
            // Header names are trimmed; row cells are not.
            if (headers.isEmpty()) {
                Arrays.stream(cells).map(String::trim).forEach(headers::add);
            } else {
                rows.add(cells);
            }
        }
        // An empty file gives no headers and no rows.
        return new ArrayHolder(headers, rows.toArray(new String[0][]));
    }

    /** The rows below the header, each cell as the file has it. */
    public String[][] getRows() {
        // Returns the held array itself, so changes to it show here.
        return rows;
    }

    /** The header's names, trimmed. */
    public List<String> getHeaders() {
        return headers;
    }
}
