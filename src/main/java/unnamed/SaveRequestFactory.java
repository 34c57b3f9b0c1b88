package unnamed;

import java.awt.Window;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a published document's file (.sdx) into the share folder: the item's lines, which
 * {@link ItemBuilder#load} reads back, then the entry's data (name, owner, date, validation, notes),
 * which {@link DownloadEntry#refresh()} reads.
 */
public class SaveRequestFactory {

    private SaveRequestFactory() {
    }

    /**
     * Writes the entry's file for the document; the result is FILEOK when it is written, without
     * an outcome when it cannot be.
     *
     * @param label    the name the document is shown under; empty: the file name
     * @param content  text written after the document's own lines; empty: none
     * @param validate true to send the document for remote validation (its status becomes PENDING), false for none
     * @param status   the remote status text ("INVALIDATED, version 2", ...) that sets the entry's; empty: unchanged
     */
    public static ActionResult create(Window owner, ItemBuilder document, Storage workspace, String fileName,
            Path directory, String label, String content, String notes, DownloadEntry entry, boolean validate,
            String status) {
        ActionResult result = new ActionResult();
        Path file = entry.getPath();
        List<String> lines = new ArrayList<>(document.getContent());
        if (content != null && !content.isEmpty()) {
            lines.add(content);
        }
        entry.setName(label == null || label.isEmpty() ? fileName : label);
        entry.setNotes(notes);
        entry.setStatus(validate ? TaskStatus.PENDING : null, false);
        if (status != null && !status.isEmpty()) {
            TaskStatus given = TaskStatus.parse(status.replaceFirst("^(IN|OUT)", "").split(",")[0]); // "INVALIDATED, version 2"
            if (given != null) {
                entry.setStatus(given, false);
            }
        }
        try {
            Files.createDirectories(directory);
            Files.write(file, lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.log.error(file + ": " + Log.stackTrace(e));
            result.getStyle().setMessage(e.getMessage());
            return result;
        }
        if (entry.writeFile()) {
            Log.log.info("published " + file + " from " + workspace.getUserName());
            result.setOutcome(RemoteStatus.FILEOK);
        }
        return result;
    }
}
