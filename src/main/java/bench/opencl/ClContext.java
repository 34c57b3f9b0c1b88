package bench.opencl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.jogamp.opencl.CLBuffer;
import com.jogamp.opencl.CLCommandQueue;
import com.jogamp.opencl.CLContext;
import com.jogamp.opencl.CLDevice;
import com.jogamp.opencl.CLException;
import com.jogamp.opencl.CLMemory;
import com.jogamp.opencl.CLMemory.Mem;
import com.jogamp.opencl.CLPlatform;
import com.jogamp.opencl.CLProgram;

import unnamed.Log;

/**
 * The program's OpenCL context: the devices that the installed OpenCL platforms offer, the one
 * the user selected and the context made on it, with its memory figures. Without OpenCL on the
 * machine it is there but not available.
 */
public class ClContext {

    private static ClContext instance;

    private final List<CLDevice> devices;
    private CLDevice selectedDevice;
    private CLContext context;
    /** What a tool runs on the context (see {@link #create}): its queue, sources, program, kernels and buffers. */
    private CLCommandQueue queue;
    private final StringBuilder sources = new StringBuilder();
    private final StringBuilder headers = new StringBuilder();
    private final StringBuilder defines = new StringBuilder();
    private CLProgram program;
    private final Map<String, ClKernel> kernels = new HashMap<>();
    private final List<ClBuffer> buffers = new ArrayList<>();

    private ClContext() {
        List<CLDevice> found = new ArrayList<>();
        try {
            if (CLPlatform.isAvailable()) {
                for (CLPlatform platform : CLPlatform.listCLPlatforms()) {
                    Collections.addAll(found, platform.listCLDevices());
                }
            }
        } catch (RuntimeException | LinkageError e) {
            Log.log.info("OpenCL is not available: " + e);
        }
        devices = Collections.unmodifiableList(found);
    }

    /** The program's context; the first call looks for the devices and selects the first one. */
    public static synchronized ClContext getInstance() {
        if (instance == null) {
            instance = new ClContext();
            if (!instance.devices.isEmpty()) {
                instance.selectDevice(instance.devices.get(0));
            }
        }
        return instance;
    }

    /** True when the machine has an OpenCL device. */
    public boolean isAvailable() {
        return !devices.isEmpty();
    }

    /** Every OpenCL device of the machine, in the order of their platforms. */
    public List<CLDevice> getDevices() {
        return devices;
    }

    /** The device the context runs on; null when none is selected. */
    public synchronized CLDevice getSelectedDevice() {
        return selectedDevice;
    }

    /** The context on the selected device; null when none is selected. */
    public synchronized CLContext getContext() {
        return context;
    }

    /**
     * Makes the context on the device and releases the one before; false when no context can be
     * made on it, in which case the device selected before stays.
     */
    public synchronized boolean selectDevice(CLDevice device) {
        if (device == null || !devices.contains(device)) {
            return false;
        }
        if (device == selectedDevice && context != null && !context.isReleased()) {
            return true;
        }
        CLContext created;
        try {
            created = CLContext.create(device);
        } catch (RuntimeException e) {
            Log.log.warn("No OpenCL context on " + device.getName() + ": " + e.getMessage());
            return false;
        }
        if (context != null && !context.isReleased()) {
            context.release();
        }
        context = created;
        selectedDevice = device;
        return true;
    }

    /** The selected device's global memory that the context's buffers leave free, in bytes; 0 without a device. */
    public synchronized long freeMemory() {
        if (selectedDevice == null || context == null) {
            return 0;
        }
        long used = 0;
        for (CLMemory<?> memory : context.getMemoryObjects()) {
            used += memory.getCLSize();
        }
        return Math.max(0, selectedDevice.getGlobalMemSize() - used);
    }

    /** The selected device's global memory in bytes; 0 without a device. */
    public synchronized long totalMemory() {
        return selectedDevice == null ? 0 : selectedDevice.getGlobalMemSize();
    }

    /** The largest buffer that the selected device allocates, in bytes; 0 without a device. */
    public synchronized long maxAllocation() {
        return selectedDevice == null ? 0 : selectedDevice.getMaxMemAllocSize();
    }

    /** A context of a tool of its own (not the program's), on no device until {@link #init}. */
    public static ClContext create() {
        return new ClContext();
    }

    /** Selects the first device and makes the queue; false without a device. */
    public boolean init() {
        if (devices.isEmpty() || !selectDevice(devices.get(0))) {
            return false;
        }
        queue = selectedDevice.createCommandQueue();
        return true;
    }

    /** The program built last; null before a build, after a failed one and after {@link #shutdown}. */
    public CLProgram getProgram() {
        return program;
    }

    /** Adds the source resource (a path on the class path) to the next build. */
    public void addSource(String resource) {
        sources.append(readResource(resource)).append('\n');
    }

    /** Adds the header resource to the next build, before the sources. */
    public void addHeader(String resource) {
        headers.append(readResource(resource)).append('\n');
    }

    /** Defines a macro for the next build. */
    public void define(String name, String value) {
        defines.append("#define ").append(name).append(' ').append(value).append('\n');
    }

    /** Forgets the sources, headers and macros, and the program built of them. */
    public void clearSources() {
        sources.setLength(0);
        headers.setLength(0);
        defines.setLength(0);
        releaseProgram();
    }

    private static String readResource(String resource) {
        try (InputStream in = ClContext.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                Log.log.error("No OpenCL source " + resource);
                return "";
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.log.error(resource + ": " + Log.stackTrace(e));
            return "";
        }
    }

    /** Builds the macros, headers and sources into the named program; null (the log says why) when it fails. */
    public CLProgram build(String name) {
        releaseProgram();
        try {
            program = context.createProgram(defines.toString() + headers + sources).build(selectedDevice);
            return program;
        } catch (CLException e) {
            Log.log.error(name + ": " + e.getMessage());
            releaseProgram();
            return null;
        }
    }

    private void releaseProgram() {
        kernels.values().forEach(k -> k.getCLKernel().release());
        kernels.clear();
        if (program != null && !program.isReleased()) {
            program.release();
        }
        program = null;
    }

    /** The program's kernel of the name; null before a build or when it has none of that name. */
    public ClKernel getKernel(String name) {
        if (program == null) {
            return null;
        }
        try {
            return kernels.computeIfAbsent(name, n -> new ClKernel(program.createCLKernel(n), queue));
        } catch (CLException e) {
            Log.log.error(name + ": " + e.getMessage());
            return null;
        }
    }

    /** The size rounded up to a multiple of the group size. */
    public int roundUp(int groupSize, int size) {
        int rest = size % groupSize;
        return rest == 0 ? size : size + groupSize - rest;
    }

    /** The size rounded up to a multiple of the kernel's work group size on the device. */
    public int getGlobalSize(ClKernel kernel, int size) {
        return roundUp((int) kernel.getCLKernel().getWorkGroupSize(selectedDevice), size);
    }

    /** The largest work group of the device. */
    public int getMaxWorkGroupSize() {
        return selectedDevice.getMaxWorkGroupSize();
    }

    /** A buffer of size elements of the type (ClConstants), each of so many components. */
    public ClBuffer createBuffer(int size, int type, int components, Mem[] flags) {
        int count = size * components;
        CLBuffer<?> buffer = type == ClConstants.CL_INT ? context.createIntBuffer(count, flags)
                : type == ClConstants.CL_FLOAT ? context.createFloatBuffer(count, flags)
                : context.createByteBuffer(count, flags);
        return keep(new ClBuffer(buffer));
    }

    /** A buffer of floats (see {@link #createBuffer}). */
    public ClBuffer createFloatBuffer(int size, int type, int components, Mem flag) {
        return keep(new ClBuffer(context.createFloatBuffer(size * components, flag)));
    }

    /** A buffer of bytes of size elements of the type's components (four bytes a component). */
    public ClBuffer createByteBuffer(int size, int type, int components, Mem flag) {
        return keep(new ClBuffer(context.createByteBuffer(size * components * Integer.BYTES, flag)));
    }

    /** A buffer of size records of so many bytes each. */
    public ClBuffer createRawBuffer(int size, int recordBytes, Mem[] flags) {
        return keep(new ClBuffer(context.createByteBuffer(size * recordBytes, flags)));
    }

    private ClBuffer keep(ClBuffer buffer) {
        buffers.add(buffer);
        return buffer;
    }

    /** Copies the host buffer to the device (blocking: waits until done). */
    public void write(ClBuffer buffer, boolean blocking) {
        queue.putWriteBuffer(buffer.getCLBuffer(), blocking);
    }

    /** Copies the device's buffer to the host buffer (blocking: waits until done). */
    public void read(ClBuffer buffer, boolean blocking) {
        queue.putReadBuffer(buffer.getCLBuffer(), blocking);
    }

    /** Waits until the queue's work is done. */
    public void finish() {
        queue.finish();
    }

    public CLCommandQueue getQueue() {
        return queue;
    }

    /** Releases the buffer (null: nothing). */
    public void release(ClBuffer buffer) {
        if (buffer != null && buffers.remove(buffer) && !buffer.getCLBuffer().isReleased()) {
            buffer.getCLBuffer().release();
        }
    }

    /** Releases every buffer made on the context; the program and its kernels stay. */
    public void releaseAll() {
        new ArrayList<>(buffers).forEach(this::release);
    }

    /** Releases everything: buffers, program, queue and context. */
    public void shutdown() {
        releaseAll();
        releaseProgram();
        if (queue != null && !queue.isReleased()) {
            queue.release();
        }
        queue = null;
        if (context != null && !context.isReleased()) {
            context.release();
        }
        context = null;
        selectedDevice = null;
    }
}
