/*
 * Base screen for fitness-device activities that listens on the RxBus for BleData events, feeds
 * matching payloads to BleSDK for parsing, and gets the parsed results back through DataListener
 * callbacks that subclasses override. Commands go the other way through BleManager after a
 * connection check, built by BleSDK from a SendCmdState and optional SendData. The bus
 * subscription is opened in onCreate and disposed in onDestroy, tying it to the activity's
 * lifetime. Helpers cover toasts, dialogs, a reused progress dialog, fields of parsed result maps
 * and weekday bitmasks.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.jstyle.blesdk.Util.BleSDK
import com.jstyle.blesdk.callback.DataListener
import com.jstyle.blesdk.cmdenum.SendCmdState
import com.jstyle.blesdk.model.DeviceBean
import com.jstyle.blesdk.model.SendData
import com.lanveren.drtrustscaleconnect.models.BleData
import com.lanveren.drtrustscaleconnect.utils.BleManager
import com.lanveren.drtrustscaleconnect.utils.RxBus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

open class BaseFitnessActivity : AppCompatActivity(), DataListener {
    private var subscription: Disposable? = null
    /**
     * Created on the first showProgressDialog call and reused afterwards, so its message stays the
     * one passed on that first call.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribe()
    }

    protected fun subscribe() {
        // Subscribed on the IO scheduler but observed on the main thread, so BleSDK parsing and
        // the dataCallback overrides it triggers run on the UI thread, where they can touch views
        // and dialogs.
        subscription = RxBus.getInstance().toObservable(BleData::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { bleData ->
                if (bleData.action == "com.nureca.drtrust.bpService.ACTION_DATA_AVAILABLE") {
                    // The activity itself is passed as the DataListener, so parsed output arrives
                    // in one of the dataCallback methods below.
                    BleSDK.DataParsingWithData(bleData.value, this@BaseFitnessActivity)
                }
            }
    }

    protected fun unSubscribe(disposable: Disposable?) {
        // Skips null handles and ones already disposed, so repeated calls do nothing extra.
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unSubscribe(subscription)
    }


    /**
     * Without sendData, the one-argument BleSDK.sendData builds the command; otherwise the payload
     * is included. When not connected, only a toast is shown and nothing is written.
     */
    protected fun sendData(sendCmdState: SendCmdState, sendData: SendData?=null) {
        // The !! throws if BleManager has no instance yet.
        val mBleManager = BleManager.getInstance()!!

        if (!mBleManager.isConnected()) {
            showToast("Pair Device")
            return
        }
        if(sendData == null){
            mBleManager.writeValue(BleSDK.sendData(sendCmdState))
        }else{
            mBleManager.writeValue(BleSDK.sendData(sendCmdState, sendData))
        }
    }

    protected fun sendValue(value: ByteArray?) {
        val mBleManager = BleManager.getInstance()!!

        if (!mBleManager.isConnected()) {
            showToast("Pair Device")
            return
        }

        // Because the connection check comes first, a disconnected device shows the toast even for
        // a null value; a null value while connected is dropped silently.
        if (value == null) {
            return
        }
        mBleManager.writeValue(value)
    }


    protected fun showToast(text: String?) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    protected fun showDialog(sendCmdState: SendCmdState, message: String?) {
        AlertDialog.Builder(this)
            .setTitle(sendCmdState.name)
            .setMessage(message)
            .setPositiveButton("Ok", null)
            .create()
            .show()
    }

    protected fun showDialogInfo( message: String?) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton("Ok", null)
            .create()
            .show()
    }

    /**
     * Reads the DataType key of a parsed result map; a missing key yields null through the
     * nullable cast.
     */
    protected fun getDataType(maps: Map<String, Any>): String? {
        return maps["DataType"] as String?
    }

    protected fun getEnd(maps: Map<String, Any>): Boolean {
        return maps["End"] as Boolean
    }

    protected fun getData(maps: Map<String, Any>): Map<String, String>? {
        return maps["Data"] as Map<String, String>?
    }

    /**
     * Empty bodies let subclasses override only the callback shapes they need.
     */
    override fun dataCallback(deviceBean: DeviceBean, sendCmdState: SendCmdState) {
    }

    override fun dataCallback(maps: Map<String, String>, sendCmdState: SendCmdState) {
    }

    override fun dataCallback(maps: Map<String, Any>) {
    }

    protected fun offerData(value: ByteArray?) {
        BleManager.getInstance()!!.offerValue(value)
    }

    protected fun offerData() {
        BleManager.getInstance()!!.writeValue()
    }

    /** Lets the user tick days of [weekArray] (bit i of [week] for day i) and hands the ticked days' bits to [chosen]. */
    protected fun chooseWeek(weekArray: Array<String>, week: Int, chosen: (Int) -> Unit) {
        // Bit i of week seeds checkbox i: week = 5 (binary 101) checks days 0 and 2, and if left
        // unchanged the Ok handler sums 1 shl 0 plus 1 shl 2 back to 5.
        val checked = BooleanArray(weekArray.size) { (week shr it) and 1 == 1 }
        AlertDialog.Builder(this)
            .setMultiChoiceItems(weekArray, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton("Ok") { _, _ -> chosen(checked.indices.filter { checked[it] }.sumOf { 1 shl it }) }
            .show()
    }

    /** The names of the days whose bits are set in [week]. */
    protected fun weekText(weekArray: Array<String>, week: Int): String =
        weekArray.indices.filter { (week shr it) and 1 == 1 }.joinToString(",") { weekArray[it] }

    protected fun showProgressDialog(message: String?) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            progressDialog!!.setMessage(message)
        }
        // Showing only when hidden lets callers invoke this repeatedly without issuing a second
        // show.
        if (!progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    protected fun disMissProgressDialog() {
        // Does nothing if no dialog was ever created or it is already hidden.
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }
}
