// Stand-in for the Sunsen scale SDK (drarebex.blelib), not served by any registry; written for this project from
// its callers. What a BleScan reports.
package drarebex.blelib.scan;

import drarebex.blelib.model.BleDevice;

public abstract class SSBleScanCallback {

    public void onScanStartPrepare() {
    }

    public abstract void onScanResult(BleDevice device);

    public void onScanStop() {
    }

    public void onScanFail(int errorCode) {
    }
}
