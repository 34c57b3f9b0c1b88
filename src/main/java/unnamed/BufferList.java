package unnamed;

import java.nio.Buffer;
import java.util.ArrayList;

/**
 * The data buffers of a scene object's geometry (coordinates, normals, colours), in the order they were added.
 */
public class BufferList extends ArrayList<Buffer> {

    private static final long serialVersionUID = 1L;
}
