package bench.opencl;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import com.jogamp.opencl.CLBuffer;

/** A buffer of an OpenCL context: device memory and the host buffer that is read and written. */
public class ClBuffer {

    private final CLBuffer<?> buffer;

    ClBuffer(CLBuffer<?> buffer) {
        this.buffer = buffer;
    }

    CLBuffer<?> getCLBuffer() {
        return buffer;
    }

    /** The host buffer (an IntBuffer, FloatBuffer or ByteBuffer, as the buffer's type). */
    public Buffer getBuffer() {
        return buffer.getBuffer();
    }

    /** Writes the ints at the start of the host buffer (bytes of a byte buffer: four an int). */
    public void putInts(int[] values) {
        Buffer host = getBuffer();
        IntBuffer ints = host instanceof IntBuffer ? (IntBuffer) host : ((ByteBuffer) host).asIntBuffer();
        ints.rewind();
        ints.put(values, 0, Math.min(values.length, ints.remaining()));
        ints.rewind();
    }

    /** Writes the floats at the start of the host buffer. */
    public void putFloats(float[] values) {
        Buffer host = getBuffer();
        FloatBuffer floats = host instanceof FloatBuffer ? (FloatBuffer) host : ((ByteBuffer) host).asFloatBuffer();
        floats.rewind();
        floats.put(values, 0, Math.min(values.length, floats.remaining()));
        floats.rewind();
    }
}
