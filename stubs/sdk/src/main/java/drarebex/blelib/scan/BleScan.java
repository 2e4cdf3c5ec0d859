// Stand-in for the Sunsen scale SDK (drarebex.blelib), not served by any registry; written for this project from
// its callers. A timed LE scan through the platform Bluetooth adapter.
package drarebex.blelib.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import drarebex.blelib.model.BleDevice;

public class BleScan {
    /** onScanFail code when Bluetooth is missing or off. */
    public static final int SCAN_FAILED_BLUETOOTH_OFF = 1;

    private final SSBleScanCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter.LeScanCallback leScanCallback;
    private final Runnable stop = this::scanStopDevice;
    private boolean scanning;

    /** {@code advertisement} receives each scan record, for scales that report while advertising. */
    public BleScan(SSBleScanCallback callback, java.util.function.Consumer<byte[]> advertisement) {
        this.callback = callback;
        this.leScanCallback = (BluetoothDevice device, int rssi, byte[] scanRecord) -> {
            callback.onScanResult(new BleDevice(device, rssi));
            advertisement.accept(scanRecord);
        };
    }

    /** Scans for {@code timeoutMs}, then stops by itself. A scan already running goes on with the new timeout. */
    public void scanStartDevice(long timeoutMs) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            callback.onScanFail(SCAN_FAILED_BLUETOOTH_OFF);
            return;
        }
        handler.removeCallbacks(stop);
        if (!scanning) {
            callback.onScanStartPrepare();
            scanning = adapter.startLeScan(leScanCallback);
        }
        handler.postDelayed(stop, timeoutMs);
    }

    public void scanStopDevice() {
        handler.removeCallbacks(stop);
        if (!scanning) return;
        scanning = false;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) adapter.stopLeScan(leScanCallback);
        callback.onScanStop();
    }
}
