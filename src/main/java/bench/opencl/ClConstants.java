package bench.opencl;

/** The element types of the benchmark's OpenCL buffers. */
public final class ClConstants {

    public static final int CL_UCHAR = 1;
    public static final int CL_INT = 2;
    public static final int CL_FLOAT = 3;

    private ClConstants() {
    }
}
