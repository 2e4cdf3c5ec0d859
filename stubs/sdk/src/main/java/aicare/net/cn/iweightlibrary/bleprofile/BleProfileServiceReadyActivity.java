/*
 * Stand-in for the aicare iWeight SDK's base activity: it binds the scale connection (WBYService) when created,
 * connects by address, scans through the platform's LE scan, and hands the scale's frames to the subclass's callbacks
 * on the main thread. Called members only.
 */
package aicare.net.cn.iweightlibrary.bleprofile;

import aicare.net.cn.iweightlibrary.entity.AlgorithmInfo;
import aicare.net.cn.iweightlibrary.entity.BodyFatData;
import aicare.net.cn.iweightlibrary.entity.BroadData;
import aicare.net.cn.iweightlibrary.entity.DecimalInfo;
import aicare.net.cn.iweightlibrary.entity.WeightData;
import aicare.net.cn.iweightlibrary.wby.WBYService;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BleProfileServiceReadyActivity<E> extends AppCompatActivity {
    private WBYService service;
    private final BluetoothAdapter.LeScanCallback scanCallback = (device, rssi, scanRecord) ->
            runOnUiThread(() -> getAicareDevice(new BroadData(device.getName(), device.getAddress(), rssi, false, 0)));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindService(null);
    }

    @SuppressWarnings("unchecked")
    public void bindService(String address) {
        if (service == null) {
            // In this stub, the service is a plain object made in-process, and onServiceBinded is
            // posted at once with its binder; the SDK instead binds WBYService as an Android
            // service and reports the binder once that binding connects.
            service = new WBYService(this);
            E binder = (E) service.getBinder();
            runOnUiThread(() -> onServiceBinded(binder));
        }
        if (address != null) startConnect(address);
    }

    public void startConnect(String address) {
        bindService(null);
        service.connect(address);
    }

    public boolean isDeviceConnected() {
        return service != null && service.isConnected();
    }

    public boolean isBLEEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean ensureBLESupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public void showBLEDialog() {
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
    }

    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) adapter.startLeScan(scanCallback);
    }

    public void stopScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) adapter.stopLeScan(scanCallback);
    }

    @Override
    protected void onDestroy() {
        stopScan();
        if (service != null) {
            service.getBinder().disconnect();
            service = null;
            onServiceUnbinded();
        }
        super.onDestroy();
    }

    /** 0 disconnected, 1 connected, 2 services discovered, 3 indication ok, 4 connecting, 5 timed out. */
    public void onStateChanged(String deviceAddress, int state) {
    }

    public void onGetCMD(String cmd) {
    }

    public abstract void onError(String errorMsg, int errorCode);

    public abstract void onGetWeightData(WeightData weightData);

    public abstract void onGetSettingStatus(int status);

    public abstract void onGetResult(int index, String result);

    public abstract void onGetFatData(boolean isHistory, BodyFatData bodyFatData);

    public abstract void onGetDecimalInfo(DecimalInfo decimalInfo);

    public abstract void onGetAlgorithmInfo(AlgorithmInfo algorithmInfo);

    public abstract void onServiceBinded(E binder);

    public abstract void onServiceUnbinded();

    public abstract void getAicareDevice(BroadData broadData);
}
