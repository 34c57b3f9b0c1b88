package resources;

import java.io.IOException;
import java.io.InputStream;

/**
 * Turns the bytes of a resource into a value.
 */
public interface Reader<T> {

    T read(InputStream in) throws IOException;
}
