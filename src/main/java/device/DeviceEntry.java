/*
 * Immutable value built per scanned device; the getters return the name and address exactly as
 * given.
 */
package device;

/** A device found by the BLE scan, as the wizard's device list shows it: name and MAC address. */
public final class DeviceEntry {
    private final String name;
    private final String address;
    private final String description;

    /**
     * No argument is checked, so null values are stored and returned unchanged.
     */
    public DeviceEntry(String name, String address, String description) {
        this.name = name;
        this.address = address;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
