package unnamed;

import java.io.InputStream;

/** The archive of one model document, read from its bytes. */
public class DocumentReader extends ArchiveInput {

    public DocumentReader(InputStream in) {
        super(in);
    }
}
