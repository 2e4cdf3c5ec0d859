/*
 * Runs one Bluetooth LE link for bound clients and republishes what the device sends as BleData
 * events on RxBus. A client binds, which fetches the adapter, then calls initBluetoothDevice. From
 * there the GATT callback drives the chain: connect, discover services, enable notifications on
 * the fff7 characteristic, and, once the descriptor write succeeds, mark the link connected and
 * post CONNECTED. Incoming bytes collect in the frames buffer, are cut into checksummed frames and
 * posted as one event per frame, while outgoing commands are queued with offerValue and sent one
 * at a time. A disconnect closes the gatt, empties the queue and then either posts DISCONNECTED or
 * reconnects, depending on needReconnect.
 */
package com.lanveren.drtrustscaleconnect.services

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.util.Log

import com.lanveren.drtrustscaleconnect.BTUtils
import com.lanveren.drtrustscaleconnect.models.BleData
import com.lanveren.drtrustscaleconnect.utils.BPDU
import com.lanveren.drtrustscaleconnect.utils.BP_CMD
import com.lanveren.drtrustscaleconnect.utils.RxBus

import java.util.Queue
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

class BleService : Service() {
    private var mBluetoothAdapter: BluetoothAdapter? = null
    private var isScaning :Boolean = false
    private val gattHash = HashMap<String, BluetoothGatt>()
    /**
     * Becomes true only after the notification descriptor write succeeds, not when the link itself
     * comes up, and goes false on any disconnect; initBluetoothDevice stops early while it is
     * true.
     */
    var isConnected = false
        private set

    var hasp: HashMap<BluetoothDevice, BluetoothGatt> = HashMap<BluetoothDevice, BluetoothGatt>()

    private var isNeedPacket = false
    private var packetCount = 0
    private var time: Long = 0
    private var writebBluetoothGattCharacteristic: BluetoothGattCharacteristic? = null

    private var discoverCount = 0
    /**
     * The single current connection that every read, write and notification setup goes through; it
     * is nulled after close, so later calls return early.
     */
    private var mGatt: BluetoothGatt? = null
    private var bluetoothManager: BluetoothManager? = null
    /**
     * Kept so reconnect can open a new gatt to the same device after the old one was closed.
     */
    var deviceAddress: String? = null
        private set
    private val kBinder: IBinder = LocalBinder()

    /**
     * Lets a client in the same process reach the service object directly from the binder that
     * onBind returns.
     */
    inner class LocalBinder : Binder() {
        val service: BleService
            get() = this@BleService
    }

    /**
     * Fetching the adapter here is what makes initBluetoothDevice and reconnect usable, since both
     * dereference mBluetoothAdapter with !!.
     */
    override fun onBind(intent: Intent): IBinder? {
        initAdapter()
        return kBinder
    }

    override fun onUnbind(intent: Intent): Boolean {
        return super.onUnbind(intent)
    }

    protected var services: List<BluetoothGattService>? = null

    private val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    private val handler = Handler()
    private val mLeScanCallback = BluetoothAdapter.LeScanCallback { device, rssi, scanRecord ->
        if (device.address != deviceAddress) {
            return@LeScanCallback
        } else {
            Math.abs(rssi)
        }
    }

    private val ob = Any()

    /**
     * Clears leftover partial frames so bytes from an earlier link cannot join the first new
     * notification; the address is stored even when the call returns early because a link is
     * already up.
     */
    fun initBluetoothDevice(address: String?, context: Context?) {
        deviceAddress = address
        frames.Clear()
        val device = mBluetoothAdapter!!.getRemoteDevice(address)
        if (isConnected) {
            return
        }
        // Closing the previous gatt first leaves at most one live mGatt; autoConnect false asks
        // for a direct connection attempt.
        mGatt?.close()
        this.mGatt = device.connectGatt(context, false, bleGattCallback)
        // Kept so that disconnect(address) finds and closes it.
        mGatt?.let { arrayGatts.add(it) }

        if (mGatt == null) {
            println(device.address + "gatt is null")
        }
    }

    /**
     * When true, a disconnect opens a new connection instead of posting DISCONNECTED; writeValue,
     * disconnect and onDestroy all clear it.
     */
    var needReconnect = false
    private fun reconnect(enable: Boolean) {
        Log.i(TAG, "reconnect: $enable")
        // With the adapter off a new connectGatt cannot succeed, so clients are told the link is
        // down instead.
        if (!mBluetoothAdapter!!.isEnabled)
        {
            broadcastUpdate(ACTION_GATT_DISCONNECTED)
            return
        }
        this.mGatt = mBluetoothAdapter!!.getRemoteDevice(deviceAddress).connectGatt(mContext, false, bleGattCallback)
        mGatt?.let { arrayGatts.add(it) }

    }

    private var mContext: Context? = null
    private fun initAdapter() {


        if (bluetoothManager == null) {
            bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager

            if (bluetoothManager == null)
                return
        }
        mBluetoothAdapter = bluetoothManager!!.adapter
    }
    /**
     * Only asks the stack to drop the link; closing the gatt and notifying clients happen later,
     * when STATE_DISCONNECTED arrives, and clearing needReconnect first makes that path post
     * DISCONNECTED rather than reconnect.
     */
    fun disconnect() {
        needReconnect = false
        if (mGatt == null)
        {
            return
        }
        mGatt!!.disconnect()
    }

    /**
     * Closes every gatt opened for this address, stale ones included, collecting them first so the
     * list is not changed while it is being iterated.
     */
    fun disconnect(address: String) {
        val deByaddress = ArrayList<BluetoothGatt>()
        for (gatt in arrayGatts) {
            if (gatt != null) {
                if (gatt.device.address == address) {
                    deByaddress.add(gatt)
                    gatt.close()
                }
            }
        }
        arrayGatts.removeAll(deByaddress)
    }

    private val bleGattCallback: BluetoothGattCallback = object : BluetoothGattCallback() {

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            Log.i(TAG, "onConnectionStateChange:  status$status newstate $newState")

            if (newState == BluetoothProfile.STATE_CONNECTED) {

                // 133: connection failed, retry from a fresh gatt
                if (status==133)
                {
                    mGatt!!.close()
                    mGatt = null
                    reconnect(true);
                    return;
                }


                // The result arrives in onServicesDiscovered, which goes on to enable
                // notifications.
                try {
                    gatt.discoverServices()
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                isConnected = false
                // Notify activity something is happening.
                Log.i(TAG, "onConnectionStateChange: $ACTION_GATT_DISCONNECTED")

                if (mGatt != null)
                {
                    mGatt!!.close()
                    mGatt = null
                }
                // Pending commands are dropped so none is written to the next connection.
                queues.clear()
                if (needReconnect == false) {
                    broadcastUpdate(ACTION_GATT_DISCONNECTED)
                } else {
                    reconnect(true)
                }


            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {

                val device = mBluetoothAdapter!!.getRemoteDevice(gatt.device.address)

                device.name

                setCharacteristicNotification(true)//设置特征通知

                println("discover services $status")
                discoverCount = 0
            } else {
                Log.w("servieDiscovered", "onServicesDiscovered received: $status")
            }
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic, gatt.device.address)
            } else {
                Log.i("onCharacteristicRead", "onCharacteristicRead false $status$characteristic")
            }

        }

        // This service writes no descriptor other than the notification one, so a successful write
        // marks the link ready and clients get two events, onDescriptorWrite then CONNECTED.
        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                isConnected = true
                broadcastUpdate(ACTION_GATT_onDescriptorWrite)
                broadcastUpdate(ACTION_GATT_CONNECTED)
            } else {
                Log.i(TAG, "onDescriptorWrite: failed")

            }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // Notifications that arrive after the disconnect cleanup has nulled mGatt are ignored.
            if (mGatt == null) return
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic, gatt.device.address)
        }

        // A successful write sends the next queued command; after a failed one the chain stops
        // until nextQueue is called again.
        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                nextQueue()
            }

        }
    }

    /**
     * Calls BluetoothGatt's hidden refresh method by reflection to clear the stack's cached
     * services; any exception, a missing method included, yields false.
     */
    fun refreshDeviceCache(gatt: BluetoothGatt): Boolean {
        try {
            val localMethod = gatt.javaClass.getMethod("refresh")
            if (localMethod != null) {
                return localMethod.invoke(gatt) as Boolean
            }
        } catch (localException: Exception) {
            Log.e("s", "An exception occured while refreshing device")
        }

        return false
    }

    private fun broadcastUpdate(action: String) {

        val data = BleData()
        data.action = action
        RxBus.getInstance().post(data)

    }

    private fun broadcastUpdate(action: String,
                                characteristic: BluetoothGattCharacteristic,
                                mac: String) {
        val data2 = characteristic.value
        // Notifications may split or join BP monitor frames: each event carries the raw bytes, and
        // data carries one complete frame as space-separated hex ("04 06 78 50 48 00 00 00 1A").
        frames.AddRange(data2)
        // Every event carries the whole notification in value but only one frame in data. The
        // do-while posts at least once, so a notification that completes no frame still yields an
        // event with data null, and one that completes two frames yields two events with the same
        // value.
        var frame = nextFrame()
        do {
            val data = BleData()
            data.action = action
            data.value = data2
            data.data = frame?.ToArray()?.joinToString(" ") { String.format("%02X", BTUtils.and(it.toInt(), 0xFF)) }
            Log.d(TAG, "broadcastUpdate: $action  ${characteristic.uuid}  ${data.data}")
            RxBus.getInstance().post(data)
            frame = nextFrame()
        } while (frame != null)
    }

    /**
     * Byte buffer that persists across notifications: broadcastUpdate appends to it, nextFrame
     * consumes it and initBluetoothDevice clears it.
     */
    private val frames = BPDU()

    /** The next complete frame off the front of [frames]; a whole frame whose checksum fails is dropped. */
    private fun nextFrame(): BPDU? {
        // When verifyCRC yields nothing, the front is taken as a frame whose length is its second
        // byte plus three, and it is dropped before trying again; for example, a front of 04 06
        // gives 6 + 3 = 9, the size of the nine-byte frame shown above.
        while (true) {
            BP_CMD.verifyCRC(frames)?.let { return it }
            // Fewer than two bytes means the length byte has not arrived yet, so the rest waits
            // for the next notification.
            if (frames.Count() < 2) return null
            val length = BTUtils.and(frames.Peek(1).toInt(), 0xFF) + 3
            // A frame that is still incomplete is kept for later notifications instead of being
            // dropped.
            if (frames.Count() < length) return null
            repeat(length) { frames.Minus() }
        }
    }


    fun readValue(characteristic: BluetoothGattCharacteristic?) {
        if (mGatt == null) {
            return
        }

        mGatt!!.readCharacteristic(characteristic)
    }

    /**
     * Writes directly to the fff6 characteristic of the fff0 service; a null value, which
     * nextQueue passes when the queue is empty, ends the send chain without a write.
     */
    fun writeValue(value: ByteArray?) {

        if (mGatt == null||value==null)
        {
            return
        }
        val service = mGatt!!.getService(SERVICE_DATA)
        if (service != null) {
            val characteristic = service!!.getCharacteristic(DATA_Characteristic)
            if (characteristic != null) {
                // A command starting with 'G' turns reconnecting off, so a later disconnect is
                // reported to clients instead of retried.
                if (value[0]== 'G'.toByte())
                {
                    needReconnect = false
                }
                characteristic.value = value
                mGatt!!.writeCharacteristic(characteristic)
            }
        }

    }

    /**
     * Local delivery alone is not enough: the peer notifies only after its 0x2902 descriptor holds
     * the enable value, and the result of that write arrives in onDescriptorWrite.
     */
    fun setCharacteristicNotification(enabled: Boolean) {
        if (mGatt == null) {
            return
        }

        val service = mGatt!!.getService(SERVICE_DATA)
        if (service != null) {
            val notifyCharacteristic = service.getCharacteristic(NOTIY_Characteristic)
            if (notifyCharacteristic != null) {

                mGatt!!.setCharacteristicNotification(notifyCharacteristic, enabled)
                try {
                    Thread.sleep(20)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                val descriptor = notifyCharacteristic.getDescriptor(NOTIY)
                if (descriptor != null) {
                    descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    if (mGatt == null) {
                        return
                    }
                    mGatt!!.writeDescriptor(descriptor)
                }
            }
        }
    }


    fun getSupportedGattServices(): List<BluetoothGattService>? {
        return if (mGatt == null) null else mGatt!!.services
    }

    /**
     * Returns the one current connection, whatever device is passed.
     */
    private fun getBluetoothGatt(device: BluetoothDevice): BluetoothGatt? {
        return mGatt
    }

    fun readRssi(device: BluetoothDevice?) {
        mGatt!!.readRemoteRssi()
    }

    /**
     * Clearing needReconnect first means a disconnect callback that still arrives posts
     * DISCONNECTED instead of opening a new connection.
     */
    override fun onDestroy() {
        needReconnect = false
        mGatt?.close()
        mGatt = null
        super.onDestroy()
    }


    /**
     * A concurrent queue, because callers offer commands while GATT callbacks poll it from another
     * thread.
     */
    var queues: Queue<ByteArray> = ConcurrentLinkedQueue()
    /**
     * Only enqueues; nothing is sent until nextQueue runs, and after that each successful write
     * sends the next command.
     */
    fun offerValue(value: ByteArray) {
        queues.offer(value)
    }

    /**
     * Takes the head of the queue, or null when it is empty, and hands it to writeValue, which
     * ignores null.
     */
    fun nextQueue() {
        var data: ByteArray? = null
        data = if (queues != null) {
            queues.poll()
        } else {
            null
        }
        writeValue(data)
    }


    companion object {

        private const val TAG = "BleService"
        /**
         * Values posted in BleData.action, which clients compare against these constants.
         */
        const val ACTION_GATT_onDescriptorWrite = "com.nureca.drtrust.bpService.onDescriptorWrite"
        const val ACTION_GATT_CONNECTED = "com.nureca.drtrust.bpService.ACTION_GATT_CONNECTED"
        const val ACTION_GATT_DISCONNECTED = "com.nureca.drtrust.bpService.ACTION_GATT_DISCONNECTED"

        const val ACTION_GATT_SERVICES_DISCOVERED = "com.nureca.drtrust.bpService.ACTION_GATT_SERVICES_DISCOVERED"
        const val ACTION_DATA_AVAILABLE = "com.nureca.drtrust.bpService.ACTION_DATA_AVAILABLE"
        const val ACTION_GATT_CONNECTING = "com.nureca.drtrust.bpService.ACTION_GATT_CONNECTING"
        const val EXTRA_DATA = "com.nureca.drtrust.bpService.EXTRA_DATA"
        const val ACTION_GAT_RSSI = "com.nureca.drtrust.bpService.RSSI"
        const val RFSTAR_CHARACTERISTIC_ID = "com.nureca.drtrust.bpService.characteristic"

        /**
         * Shared by every BleService instance, so disconnect(address) can close gatts opened
         * through any of them.
         */
        private val arrayGatts = ArrayList<BluetoothGatt>()
        var colorCharacteristic: BluetoothGattCharacteristic? = null

        /**
         * 0x2902 is the standard Client Characteristic Configuration descriptor; the next three
         * UUIDs name the service, the characteristic that commands are written to and the one that
         * notifications come from.
         */
        private val NOTIY = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        private val SERVICE_DATA = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")
        private val DATA_Characteristic = UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb")
        private val NOTIY_Characteristic = UUID.fromString("0000fff7-0000-1000-8000-00805f9b34fb")

    }
}
