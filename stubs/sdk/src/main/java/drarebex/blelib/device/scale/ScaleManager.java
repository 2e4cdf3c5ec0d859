// Stand-in for the Sunsen scale SDK (drarebex.blelib), not served by any registry; written for this project from
// its callers. It scans through the platform adapter, connects over GATT and turns the scale's weight
// notifications into WeightBeans for its listeners.
//
// The scale this stand-in speaks to offers service 0000ffb0-... with the notifying characteristic 0000ffb2-...;
// each notification is [flags][weight hi][weight lo][impedance hi][impedance lo]: flags bit 0 set = stable,
// weight in tenths of a kilogram, impedance in ohms (0 until measured). With the broadcast open, a scale that
// advertises the same five bytes as manufacturer data (after its two-byte company id) reports them while scanned.
package drarebex.blelib.device.scale;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import drarebex.blelib.device.SSFatBean;
import drarebex.blelib.model.BleDevice;
import drarebex.blelib.model.WeightBean;
import drarebex.blelib.scan.BleScan;
import drarebex.blelib.scan.SSBleScanCallback;

public class ScaleManager {
    public static final UUID SERVICE = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    public static final UUID WEIGHT = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** States passed to onScaleState. */
    public static final int STATE_DISCONNECTED = 0, STATE_CONNECTED = 1, STATE_SERVICES_DISCOVERED = 2,
            STATE_INDICATION_SUCCESS = 3, STATE_CONNECTING = 4, STATE_TIME_OUT = 5;

    /** Commands the scale answers through onCommandReply; the app sends none. */
    public enum CommandType {}

    public interface OnScaleListener<T> {
        void onScaleState(int state);

        void onWeighting(WeightBean weightBean, T fatBean);

        void onCommandReply(CommandType command, String message);
    }

    private static ScaleManager instance;

    /** Keeps the application context; a second call keeps the first manager and its listeners. */
    public static void init(Context context) {
        if (instance == null) instance = new ScaleManager(context.getApplicationContext());
    }

    public static ScaleManager getInstance() {
        return instance;
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnScaleListener> listeners = new ArrayList<>();
    private boolean broadcastOpen;
    private BluetoothGatt gatt;

    private ScaleManager(Context context) {
        this.context = context;
    }

    public void addOnScaleListener(OnScaleListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeOnScaleListener(OnScaleListener listener) {
        listeners.remove(listener);
    }

    /** Names a broadcasting scale family; every family here reports in the same frame. */
    public ScaleManager addDeviceType(BleDevice.DeviceType type) {
        return this;
    }

    /** Lets scales report over the air while scanned, as well as over a connection. */
    public void openBroadcast() {
        broadcastOpen = true;
    }

    public BleScan getBleScan(SSBleScanCallback callback) {
        return new BleScan(callback, this::advertised);
    }

    /** Reads a weight frame from the manufacturer data (AD type 0xFF) of an advertisement, if the broadcast is open. */
    private void advertised(byte[] record) {
        if (!broadcastOpen || record == null) return;
        for (int i = 0; i + 1 < record.length && record[i] != 0; i += (record[i] & 0xFF) + 1) {
            int len = record[i] & 0xFF;
            if ((record[i + 1] & 0xFF) == 0xFF && len >= 8 && i + len < record.length) {
                weighing(java.util.Arrays.copyOfRange(record, i + 4, i + 9));
            }
        }
    }

    /** Connects to the device, dropping an earlier connection. */
    public void connect(BleDevice device) {
        if (gatt != null) gatt.close();
        state(STATE_CONNECTING);
        gatt = device.getBluetoothDevice().connectGatt(context, false, callback);
    }

    private void state(int state) {
        main.post(() -> {
            for (OnScaleListener l : new ArrayList<>(listeners)) l.onScaleState(state);
        });
    }

    @SuppressWarnings("unchecked")
    private void weighing(byte[] frame) {
        if (frame == null || frame.length < 5) return;
        WeightBean bean = new WeightBean(((frame[1] & 0xFF) << 8) | (frame[2] & 0xFF),
                ((frame[3] & 0xFF) << 8) | (frame[4] & 0xFF), (frame[0] & 1) != 0);
        SSFatBean fat = bean.getSsFatBean();
        main.post(() -> {
            for (OnScaleListener l : new ArrayList<>(listeners)) l.onWeighting(bean, fat);
        });
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                state(STATE_CONNECTED);
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                state(STATE_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE);
            BluetoothGattCharacteristic weight = service == null ? null : service.getCharacteristic(WEIGHT);
            if (weight == null) {
                state(STATE_TIME_OUT);
                return;
            }
            state(STATE_SERVICES_DISCOVERED);
            g.setCharacteristicNotification(weight, true);
            BluetoothGattDescriptor cccd = weight.getDescriptor(CCCD);
            if (cccd != null) {
                cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(cccd);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) state(STATE_INDICATION_SUCCESS);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            if (WEIGHT.equals(characteristic.getUuid())) weighing(characteristic.getValue());
        }
    };
}
