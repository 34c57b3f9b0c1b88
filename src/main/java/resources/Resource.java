package resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import unnamed.Log;

/**
 * An opened resource, to be read as a value of some kind.
 */
public class Resource {

    private final ResourcePath path;
    private final URL url;

    Resource(ResourcePath path, URL url) {
        this.path = path;
        this.url = url;
    }

    public <T> Typed<T> as(Reader<T> reader) {
        return new Typed<>(reader);
    }

    /** The resource read by one reader. */
    public class Typed<T> {

        private final Reader<T> reader;

        Typed(Reader<T> reader) {
            this.reader = reader;
        }

        public T read() throws IOException {
            if (url == null) {
                throw new FileNotFoundException(path.getName());
            }
            try (InputStream in = url.openStream()) {
                return reader.read(in);
            }
        }

        /** The value, or null when the resource cannot be read; the failure is logged. */
        public T readQuietly() {
            try {
                return read();
            } catch (IOException e) {
                Log.log.error(Log.stackTrace(e));
                return null;
            }
        }
    }
}
