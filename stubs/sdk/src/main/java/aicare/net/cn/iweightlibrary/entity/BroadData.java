/* Stand-in for the aicare iWeight SDK's scan result of a scale (same address = same device). */
package aicare.net.cn.iweightlibrary.entity;

public class BroadData {
    private final String name;
    private final String address;
    private final int rssi;
    private final boolean bright;
    private final int deviceType;

    public BroadData(String name, String address, int rssi, boolean bright, int deviceType) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.bright = bright;
        this.deviceType = deviceType;
    }

    public String getName() { return name; }
    public String getAddress() { return address; }
    public int getRssi() { return rssi; }
    public boolean isBright() { return bright; }
    public int getDeviceType() { return deviceType; }

    @Override
    public boolean equals(Object o) {
        return o instanceof BroadData && address != null && address.equals(((BroadData) o).address);
    }

    @Override
    public int hashCode() {
        return address == null ? 0 : address.hashCode();
    }
}
