package unnamed;

/** Hears devices come and go. */
public interface DeviceListener {

    void onDeviceAttached(DeviceEvent event);

    void onDeviceDetached(DeviceEvent event);

    void onDeviceRemoved(DeviceEvent event);
}
