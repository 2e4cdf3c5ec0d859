// Stand-in for the Sunsen scale SDK (drarebex.blelib), not served by any registry; written for this project from
// its callers. A scanned device: the platform BluetoothDevice and its signal strength.
package drarebex.blelib.model;

import android.bluetooth.BluetoothDevice;

public class BleDevice {

    /** The scale families a scan may be narrowed to (ScaleManager.addDeviceType). */
    public enum DeviceType { BroadBodyScale, BroadFatScaleDC }

    /** Left out of JSON forms of the device: the platform object is no data. */
    private final transient BluetoothDevice bluetoothDevice;
    private final int rssi;

    public BleDevice(BluetoothDevice bluetoothDevice, int rssi) {
        this.bluetoothDevice = bluetoothDevice;
        this.rssi = rssi;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public int getRssi() {
        return rssi;
    }

    /** One device per address, whatever its latest signal strength. */
    @Override
    public boolean equals(Object o) {
        return o instanceof BleDevice && ((BleDevice) o).bluetoothDevice.getAddress().equals(bluetoothDevice.getAddress());
    }

    @Override
    public int hashCode() {
        return bluetoothDevice.getAddress().hashCode();
    }
}
