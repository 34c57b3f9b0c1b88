package unnamed;

/** Hears a device's frames: each start and end, and pauses. */
public interface FrameListener {

    void onFrameStart(DeviceEvent event);

    void onFrameEnd(DeviceEvent event);

    void onPause(DeviceEvent event);

    void onResume(DeviceEvent event);
}
