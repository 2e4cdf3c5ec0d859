package com.lanveren.drtrustscaleconnect.devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for classic Bluetooth devices in range, under Robolectric: while the adapter discovers,
 * [announce] reports each one, as the system does, with an ACTION_FOUND broadcast.
 */
public class ClassicDevices {
    /** Address to name. */
    public final Map<String, String> devices = new LinkedHashMap<>();

    public ClassicDevices add(String address, String name) {
        devices.put(address, name);
        return this;
    }

    /** Reports every device once; nothing while the adapter is not discovering. Returns how many. */
    public int announce(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isDiscovering()) return 0;
        for (Map.Entry<String, String> e : devices.entrySet()) {
            BluetoothDevice device = adapter.getRemoteDevice(e.getKey());
            shadowOf(device).setName(e.getValue());
            context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothDevice.EXTRA_NAME, e.getValue()));
        }
        return devices.size();
    }
}
