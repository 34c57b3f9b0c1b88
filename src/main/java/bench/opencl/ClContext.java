package bench.opencl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.jogamp.opencl.CLContext;
import com.jogamp.opencl.CLDevice;
import com.jogamp.opencl.CLMemory;
import com.jogamp.opencl.CLPlatform;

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
}
