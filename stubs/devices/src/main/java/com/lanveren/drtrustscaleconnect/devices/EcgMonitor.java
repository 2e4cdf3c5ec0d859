package com.lanveren.drtrustscaleconnect.devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for the ECG monitor, under Robolectric: a BLE device with service 0xFFF0, whose 0x2A37
 * characteristic takes commands and whose 0x2A36 characteristic notifies the replies once its
 * client configuration enables them. Frames are [format][cmd][len][len bytes][sum]. It measures
 * with the heart rate, pressures and ECG samples it is given, keeps user 1's records (header and
 * samples) to list, send and erase, keeps the time it is set to, and tells its id and firmware.
 */
public class EcgMonitor {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("00002a36-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final int CH_HR = 0x46, CH_MMHG = 0x47, CH_ECG = 0x49;
    static final int SAMPLES_PER_BLOCK = 6;

    /** One stored record: when, the analysis and the readings, and its ECG samples. */
    public static class Record {
        public int entry, year, month, day, hour, minute;
        public int analysisType, heartRate, rhythm, systolic, diastolic, bpHeartRate;
        public short[] samples = new short[0];
    }

    public final String address;
    public final String name;
    public int deviceId;
    public String firmware = "";
    public int heartRate, systolic, diastolic;
    public short[] ecg = new short[0];
    public final List<Record> records = new ArrayList<>();
    /** The clock as last set: year (less 2000), month, day, hour, minute, second. */
    public int[] time;
    /** Commands to leave unanswered, as if lost on the air. */
    public int dropCommands;
    /** Every command received, in order. */
    public final List<byte[]> commands = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private boolean notifying;

    public EcgMonitor(String address, String name) {
        this.address = address;
        this.name = name;
    }

    /** Switches Bluetooth on and puts the monitor in range: a connection to its address reaches it. */
    public BluetoothDevice install() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::attach);
        return device;
    }

    /** Reports the monitor to each running LE scan, as its advertising would. */
    public void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks()) scan.onLeScan(device, -60, new byte[0]);
    }

    private void attach(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                app.onConnectionStateChange(g, status, state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                if (WRITE.equals(c.getUuid())) receive(c.getValue().clone());
            }
        });
        main.post(() -> shadow.notifyConnection(address));
    }

    private void receive(byte[] frame) {
        if (frame.length < 4 || frame.length != (frame[2] & 0xFF) + 4 || sum(frame, frame.length - 1) != (frame[frame.length - 1] & 0xFF)) return;
        commands.add(frame);
        if (dropCommands > 0) {
            dropCommands--;
            return;
        }
        int format = frame[0] & 0xFF, cmd = frame[1] & 0xFF;
        int[] p = new int[frame[2] & 0xFF];
        for (int i = 0; i < p.length; i++) p[i] = frame[i + 3] & 0xFF;
        switch (format) {
            case 3: measure(); break;
            case 4:
                if (cmd == 1 || cmd == 6) listRecords(cmd);
                else if (cmd == 3) sendBlocks(p[0], (p[1] << 8) | p[2]);
                break;
            case 5: time = p; send(5, cmd); break;
            case 6: if (cmd == 1) records.clear(); send(6, cmd); break;
            case 7:
                if (cmd == 1) send(7, 1, deviceId >>> 24, deviceId >>> 16, deviceId >>> 8, deviceId);
                else send(7, 2, firmware.getBytes(StandardCharsets.US_ASCII));
                break;
            default:
        }
    }

    /**
     * Two ECG samples a frame with the heart rate and the cuff pressure, which falls from the
     * systolic to the diastolic value; then the result header (analysis 39: blood pressure).
     */
    private void measure() {
        int frames = (ecg.length + 1) / 2;
        for (int f = 0; f < frames; f++) {
            int mmHg = systolic - (systolic - diastolic) * f / Math.max(frames - 1, 1);
            short second = 2 * f + 1 < ecg.length ? ecg[2 * f + 1] : ecg[2 * f];
            send(3, 0, CH_ECG, ecg[2 * f] >> 8, ecg[2 * f], CH_ECG, second >> 8, second,
                    CH_HR, heartRate >> 8, heartRate, CH_MMHG, mmHg >> 8, mmHg);
        }
        send(1, 1, 39, heartRate, systolic, diastolic, heartRate, 0);
    }

    /** The record count of the user (records are user 1's), then each header in four parts. */
    private void listRecords(int cmd) {
        List<Record> list = cmd == 1 ? records : new ArrayList<>();
        send(4, cmd, list.size() >> 8, list.size());
        for (Record r : list) {
            send(4, 2, 1, r.entry, r.year - 2000, r.month, r.day, r.hour, r.minute);
            send(4, 2, 2, r.analysisType, r.heartRate, r.rhythm);
            send(4, 2, 3, r.systolic, r.diastolic, r.bpHeartRate);
            send(4, 2, 4, deviceId >>> 24, deviceId >>> 16, deviceId >>> 8, deviceId);
        }
    }

    /** The samples of record [entry] as 16-bit values, from block [from] to the last. */
    private void sendBlocks(int entry, int from) {
        for (Record r : records) {
            if (r.entry != entry) continue;
            int blocks = (r.samples.length + SAMPLES_PER_BLOCK - 1) / SAMPLES_PER_BLOCK;
            for (int b = from; b < blocks; b++) {
                ByteArrayOutputStream payload = new ByteArrayOutputStream();
                payload.write(b >> 8);
                payload.write(b);
                payload.write(blocks >> 8);
                payload.write(blocks);
                for (int i = b * SAMPLES_PER_BLOCK; i < Math.min(r.samples.length, (b + 1) * SAMPLES_PER_BLOCK); i++) {
                    payload.write(r.samples[i] >> 8);
                    payload.write(r.samples[i]);
                }
                send(4, 3, payload.toByteArray());
            }
        }
    }

    private void send(int format, int cmd, int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) bytes[i] = (byte) payload[i];
        send(format, cmd, bytes);
    }

    private void send(int format, int cmd, byte[] payload) {
        byte[] frame = new byte[payload.length + 4];
        frame[0] = (byte) format;
        frame[1] = (byte) cmd;
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        frame[frame.length - 1] = (byte) sum(frame, frame.length - 1);
        main.post(() -> {
            if (!notifying) return;
            notify.setValue(frame);
            app.onCharacteristicChanged(gatt, notify);
        });
    }

    private static int sum(byte[] frame, int n) {
        int s = 0;
        for (int i = 0; i < n; i++) s += frame[i] & 0xFF;
        return s & 0xFF;
    }
}
