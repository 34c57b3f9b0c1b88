package bench.opencl;

import com.jogamp.opencl.CLCommandQueue;
import com.jogamp.opencl.CLKernel;

/** A kernel of the context's program, with its arguments, run on the context's queue. */
public class ClKernel {

    private final CLKernel kernel;
    private final CLCommandQueue queue;

    ClKernel(CLKernel kernel, CLCommandQueue queue) {
        this.kernel = kernel;
        this.queue = queue;
    }

    CLKernel getCLKernel() {
        return kernel;
    }

    /** Starts the arguments anew: the next put sets the first one. */
    public void clearArgs() {
        kernel.rewind();
    }

    /** Sets the next argument to an int. */
    public ClKernel putInt(int value) {
        kernel.putArg(value);
        return this;
    }

    /** Sets the next argument to a buffer. */
    public ClKernel putBuffer(ClBuffer buffer) {
        kernel.putArg(buffer.getCLBuffer());
        return this;
    }

    /** Sets the next argument to local memory of as many ints. */
    public ClKernel putLocal(int count) {
        kernel.putNullArg(count * Integer.BYTES);
        return this;
    }

    /** Sets the argument at the index to an int. */
    public void setInt(int index, int value) {
        kernel.setArg(index, value);
    }

    /** Sets the argument at the index to a buffer. */
    public void setBuffer(int index, ClBuffer buffer) {
        kernel.setArg(index, buffer.getCLBuffer());
    }

    /** Runs the kernel over the global size from the offset, in work groups of the local size (0: the device's choice). */
    public void run(int offset, int globalSize, int localSize) {
        queue.put1DRangeKernel(kernel, offset, globalSize, localSize);
    }
}
