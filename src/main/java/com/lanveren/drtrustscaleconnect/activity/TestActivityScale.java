/*
 * Runs a test screen that scans for supported scales, lists the named devices it finds and
 * connects to the one tapped. It then shows live weight and, for stable readings, body composition
 * figures. onCreate must run first: it initialises ScaleManager, registers this activity as its
 * listener, opens broadcast for two scale types and builds the scan object. Scan results fill the
 * devices list that backs the ListView adapter. ScaleManager then reports connection changes
 * through onScaleState and readings through onWeighting. onDestroy stops the scan and unregisters
 * the listener.
 */
package com.lanveren.drtrustscaleconnect.activity;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import chipsea.bias.v331.CSBiasAPI;

import com.lanveren.drtrustscaleconnect.ConvertUtils;
import com.lanveren.drtrustscaleconnect.R;
import com.fensanix.spring.utils.CouStru;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import drarebex.blelib.device.scale.ScaleManager;
import drarebex.blelib.model.BleDevice;
import drarebex.blelib.model.WeightBean;
import drarebex.blelib.scan.BleScan;
import drarebex.blelib.scan.SSBleScanCallback;

public class TestActivityScale extends AppCompatActivity implements ScaleManager.OnScaleListener {

    private static final String TAG = "TestActivityScale";

    @BindView(R.id.tvResult)
    TextView tvResult;

    private Context context;
    @BindView(R.id.btnWeightUnit)
    Button btnWeightUnit;
    BleScan bleScan;
    /**
     * Shared by three parts of onCreate: the scan callback appends to it on the UI thread, the
     * adapter reads it for each row, and the item click handler picks the device to connect by
     * list position.
     */
    List<BleDevice> devices = new ArrayList<>();
    @BindView(R.id.lv_bles)
    ListView lvBles;
    @BindView(R.id.spinner)
    Spinner spinner;
    TextView textView;
    BaseAdapter adapter;
    @BindView(R.id.tv_scan)
    Button tvScan;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.btn_connection_status) Button btnConnectionStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        context = this;

        ButterKnife.bind(this);
        // ScaleManager.init is called before the first getInstance call, and every later step in
        // this method works through that instance.
        ScaleManager.init(this);
        ScaleManager.getInstance().addOnScaleListener(this);
        // Only the two listed device types are added before broadcast is opened.
        ScaleManager.getInstance()
                .addDeviceType(BleDevice.DeviceType.BroadBodyScale)
                .addDeviceType(BleDevice.DeviceType.BroadFatScaleDC)
                .openBroadcast();
        bleScan = ScaleManager.getInstance().getBleScan(new SSBleScanCallback() {

            @Override
            public void onScanStop() {
                super.onScanStop();
            }

            @Override
            public void onScanResult(final BleDevice device) {
                // A device with an empty or null advertised name returns here and never reaches
                // the list.
                if (TextUtils.isEmpty(device.getBluetoothDevice().getName())) {
                    return;
                }
                if (spinner != null) {
                    // The list and adapter are changed on the UI thread, where the ListView reads
                    // them. contains keeps a device that is already listed from being added again
                    // when a later scan result reports it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!devices.contains(device)) {
                                devices.add(device);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
        tvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a scan with 10000 passed as its argument, and its results arrive
                // in onScanResult above.
                bleScan.scanStartDevice(10000);

            }
        });
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return devices == null ? 0 : devices.size();
            }

            @Override
            public Object getItem(int position) {
                return devices == null ? null : devices.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0, so the click handler below identifies the device by
                // position, not by id.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row shows the name, MAC address and RSSI of the BleDevice at this position
                // in the devices list.
                View view = LayoutInflater.from(TestActivityScale.this).inflate(R.layout.adapter_ble_item, null);
                TextView name, mac, rssi;
                name = (TextView) view.findViewById(R.id.tv_name);
                mac = (TextView) view.findViewById(R.id.tv_mac);
                rssi = (TextView) view.findViewById(R.id.tv_rssi);
                BleDevice device = devices.get(position);
                name.setText(device.getBluetoothDevice().getName());
                mac.setText(device.getBluetoothDevice().getAddress());
                rssi.setText("Rssi：" + device.getRssi());
                return view;
            }
        };
        lvBles.setAdapter(adapter);
        lvBles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scanning stops before the connect call. The tapped position indexes the same
                // devices list that the adapter displays.
                bleScan.scanStopDevice();
                ScaleManager.getInstance().connect(devices.get(position));
            }
        });

        btnWeightUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Holds the body-analysis response from the latest stable reading. onWeighting writes it and
     * logEight reads it.
     */
    CSBiasAPI.CSBiasV331Resp cSBiasResp;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running scan and unregisters this listener, so ScaleManager no longer delivers
        // state or weight callbacks to the finished activity.
        bleScan.scanStopDevice();
        ScaleManager.getInstance().removeOnScaleListener(this);
    }

    @Override
    public void onCommandReply(ScaleManager.CommandType commandType, String msg) {

    }

    @Override
    public void onScaleState(int i) {
        Log.d(TAG, "onScaleState: ");
        // Only the connected and disconnected states update the button and show a toast.
        // Connecting, disconnecting and any other value leave the screen unchanged.
        switch (i) {
            case BluetoothProfile.STATE_DISCONNECTED:
                // disconnected
                btnConnectionStatus.setText("Disconnected");
                Toast.makeText(context, "Disconnected", Toast.LENGTH_SHORT).show();

                break;
            case BluetoothProfile.STATE_CONNECTED:
                // connected
                btnConnectionStatus.setText("Connected");
                Toast.makeText(context, "Connected", Toast.LENGTH_SHORT).show();
                break;
            case BluetoothProfile.STATE_CONNECTING:
                // connecting
                break;
            case BluetoothProfile.STATE_DISCONNECTING:
                // disconnecting
                break;
        }
    }

    @Override
    public void onWeighting(WeightBean weightBean, Object o) {

        Log.d(TAG, "onWeighting: " + weightBean.getWeightKG() + " " + weightBean.getWeightLB());
        // Runs for every reading, stable or not. getDivisionWeightKG returns a string, which
        // Double.parseDouble turns into a number for the pound conversion, so a non-numeric value
        // throws NumberFormatException. The pounds text comes from ConvertUtils, not from this
        // class's kgToLbConverter.
        tvWeight.setText(weightBean.getDivisionWeightKG() + "kg  " + ConvertUtils.INSTANCE.kgToLbConverter(Double.parseDouble(weightBean.getDivisionWeightKG())) + "lbs");

        // Analysis needs both a stable reading and a positive ZuKang. Any other reading updates
        // only the weight text above.
        if (weightBean.isStable() && weightBean.getZuKang() > 0) {
            // The toast passes getWeightKG divided by 10 with arguments 170f, 27 and 1. The result
            // text below passes the parsed division weight with 169f, 25 and 1 instead.
            Toast.makeText(this, "fat" + CouStru.CountGetFat2(weightBean.getZuKang(),weightBean.getWeightKG()/10,170f,27,1),Toast.LENGTH_LONG).show();
            // getcSBiasResp takes 0, 27 and 170 plus the raw getWeightKG value. The response is
            // kept in cSBiasResp and logged.
            cSBiasResp = weightBean.getSsFatBean().getcSBiasResp(0, 27, 170, weightBean.getWeightKG());
            Log.d(TAG, "onWeighting: cSBiasResp " + cSBiasResp);
            // BMI for a fixed height of 169 cm (169 * 169 = 28561)
            float bmi = Float.valueOf(weightBean.getDivisionWeightKG()) / 28561f * 10000;
            Log.d(TAG, "onWeighting: Weight  " + bmi);
            // Each figure parses the division weight string again with Float.valueOf and passes
            // the same ZuKang, 169f, 25 and 1 to a CouStru method. CountGetAMR2 takes one extra
            // trailing argument, 1.
            tvResult.setText(
                    "fat : " + CouStru.CountGetFat2(weightBean.getZuKang(), Float.valueOf(weightBean.getDivisionWeightKG()), 169f, 25, 1) + "%" +
                            "\nBMI: " + bmi +
                            "\nHydration :" + CouStru.CountGetMoisture2(weightBean.getZuKang(), Float.valueOf(weightBean.getDivisionWeightKG()), 169f, 25, 1) + "%" +
                            "\nMuscle : " + CouStru.CountGetMuscle2(weightBean.getZuKang(), Float.valueOf(weightBean.getDivisionWeightKG()), 169f, 25, 1) + "%" +
                            "\nMuscleMass :" + CouStru.CountGetMuscleMass2(weightBean.getZuKang(), Float.valueOf(weightBean.getDivisionWeightKG()), 169f, 25, 1) + "%" +
                            "\nSkeletalMuscle :" + CouStru.CountGetSkeletalMuscle2(weightBean.getZuKang(), Float.valueOf(weightBean.getDivisionWeightKG()), 169f, 25, 1) +
                            "\nBoneMass :" + CouStru.CountGetBoneMass2(weightBean.getZuKang(), Float.valueOf(weightBean.getDivisionWeightKG()), 169f, 25, 1) + "%" +
                            "\nBMR :" + CouStru.CountGetBMR2(weightBean.getZuKang(), Float.valueOf(weightBean.getDivisionWeightKG()), 169f, 25, 1) + "KCAL" +
                            "\nAMR :" + CouStru.CountGetAMR2(weightBean.getZuKang(), Float.valueOf(weightBean.getDivisionWeightKG()), 169f, 25, 1, 1) + "KCAL" +
                            "\nSubFat :" + CouStru.CountGetSubFat2(weightBean.getZuKang(), Float.valueOf(weightBean.getDivisionWeightKG()), 169f, 25, 1) +
                            "\nBodyAge :" + CouStru.CountGetBodyAge2(weightBean.getZuKang(), Float.valueOf(weightBean.getDivisionWeightKG()), 169f, 25, 1) +
                            "\nProtein :" + CouStru.CountGetProtein2(weightBean.getZuKang(), Float.valueOf(weightBean.getDivisionWeightKG()), 169f, 25, 1) +
                            "\nBodyScore :" + CouStru.CountGetBodyScore2(weightBean.getZuKang(), Float.valueOf(weightBean.getDivisionWeightKG()), 169f, 25, 1) +
                            "\nBodyType :" + CouStru.CountGetBodyType2(weightBean.getZuKang(), Float.valueOf(weightBean.getDivisionWeightKG()), 169f, 25, 1) +
                            "\n");
        }
    }

    /**
     * Builds one log message from cSBiasResp: every data field when result is 0, otherwise the
     * non-zero result code. cSBiasResp must already hold a response from a stable reading, because
     * it is dereferenced without a null check.
     */
    private void logEight() {
        StringBuilder tempSB = new StringBuilder();
        if (cSBiasResp.result == 0) {//输入 成功
            // Any exception while reading the data fields is appended as text instead of
            // propagating, so the Log.d call at the end still runs.
            try {
                tempSB.append("输入\r\n");
                tempSB.append("**************************************\r\n");
                tempSB.append("**************************************\r\n");

                tempSB.append("bfp:" + cSBiasResp.data.bfp + "\r\n");
                tempSB.append("slm:" + cSBiasResp.data.slm + "\r\n");
                tempSB.append("bwp:" + cSBiasResp.data.bwp + "\r\n");
                tempSB.append("bmc:" + cSBiasResp.data.bmc + "\r\n");
                tempSB.append("vfr:" + cSBiasResp.data.vfr + "\r\n");
                tempSB.append("pp:" + cSBiasResp.data.pp + "\r\n");
                tempSB.append("smm:" + cSBiasResp.data.smm + "\r\n");

                tempSB.append("bmi:" + cSBiasResp.data.bmi + "\r\n");
                tempSB.append("sbw:" + cSBiasResp.data.sbw + "\r\n");
                tempSB.append("mc:" + cSBiasResp.data.mc + "\r\n");
                tempSB.append("wc:" + cSBiasResp.data.wc + "\r\n");
                tempSB.append("fc:" + cSBiasResp.data.fc + "\r\n");
                tempSB.append("rafp:" + cSBiasResp.data.rafp + "\r\n");
                tempSB.append("lafp:" + cSBiasResp.data.lafp + "\r\n");
                tempSB.append("rlfp:" + cSBiasResp.data.rlfp + "\r\n");
                tempSB.append("llfp:" + cSBiasResp.data.llfp + "\r\n");
                tempSB.append("ramm:" + cSBiasResp.data.ramm + "\r\n");
                tempSB.append("lamm:" + cSBiasResp.data.lamm + "\r\n");
                tempSB.append("rlmm:" + cSBiasResp.data.rlmm + "\r\n");
                tempSB.append("llmm:" + cSBiasResp.data.llmm + "\r\n");
                tempSB.append("tmm:" + cSBiasResp.data.tmm + "\r\n");
                tempSB.append("whr:" + cSBiasResp.data.whr + "\r\n");
                tempSB.append("bmr:" + cSBiasResp.data.bmr + "\r\n");
                tempSB.append("ma:" + cSBiasResp.data.ma + "\r\n");
                tempSB.append("sbc:" + cSBiasResp.data.sbc + "\r\n");
                tempSB.append("**************************************\r\n");
            } catch (Exception e) {
                tempSB.append("输入错误，错误码：" + e.getLocalizedMessage());
            }
        } else {
            tempSB.append("输入错误，错误码：" + cSBiasResp.result);
        }
        Log.d(TAG, "logEight: " + tempSB.toString());
    }

    /**
     * 格式化小数
     *
     * @param num 小数
     **/
    private double format(double num) {
        // Rounds to at most one decimal place with the pattern ###.#. Locale.US fixes the decimal
        // separator to a dot, so Double.valueOf can parse the text back. Example: 154.3235834
        // formats as "154.3" and returns 154.3. An input of exactly 0 returns -1.0 instead.
        double temp = num;
        if (num != 0) {
            DecimalFormat df = new DecimalFormat("###.#", DecimalFormatSymbols.getInstance(Locale.US));
            String result = df.format(temp);
            temp = Double.valueOf(result);
        } else {
            temp = -1.0;
        }
        return temp;
    }

    /**
     * kg转lb
     *
     * @param kg 公斤
     **/
    public double kgToLbConverter(double kg) {
        //公斤乘与2.20462262得到磅(lb)
        double IbValue = 2.20462262 * kg;
        // Example: 70 kg times 2.20462262 is 154.3235834, which format rounds to 154.3. An input
        // of 0 kg returns -1.0 through format's zero case.
        return format(IbValue);
    }
}
