/*
 * Walks the user through switching Bluetooth on, finding the scale whose address comes in the
 * "address" intent extra, and connecting to it. It then shows live weight and saves one
 * body-composition row to Realm when Done is pressed. onCreate wires the listeners and starts a
 * scan, and a result matching the address stops the scan and connects. onScaleState moves to the
 * connected view, and onWeighting fills the measure fields from stable readings that carry
 * impedance. The Done handler reads those shared fields. The Bluetooth receiver, the switch and
 * the enable-request result move the screen between the first two steps, while realm lives from
 * onCreate to onDestroy.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.smartScale;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import chipsea.bias.v331.CSBiasAPI;

import com.lanveren.drtrustscaleconnect.R;
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data;
import com.fensanix.spring.utils.CouStru;

import io.realm.Realm;
import io.realm.Sort;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import drarebex.blelib.device.scale.ScaleManager;
import drarebex.blelib.model.BleDevice;
import drarebex.blelib.model.WeightBean;
import drarebex.blelib.scan.BleScan;
import drarebex.blelib.scan.SSBleScanCallback;

/**
 * Registered with ScaleManager as its scale listener in onCreate and removed in onDestroy, so
 * onScaleState and onWeighting reach this instance only while it exists.
 */
public class SmartScalePairSunsenActivity extends AppCompatActivity implements ScaleManager.OnScaleListener {
    private static final String TAG = "SmartScalePairSunsenAct";

    @BindView(R.id.llProgressLayout)
    LinearLayout llProgressLayout;

    @BindView(R.id.llPairSuccessLayout)
    LinearLayout llSuccessLayout;

    @BindView(R.id.llBtTurnOn)
    LinearLayout llBtTurnOn;
    @BindView(R.id.llDisplayOn)
    LinearLayout llDisplayOn;
    @BindView(R.id.sbPairProgress)
    SeekBar sbPairProgress;
    @BindView(R.id.swBluetooth)
    Switch swBluetooth;
    @BindView(R.id.tvStepValue)
    TextView tvStepValue;

    @BindView(R.id.clNonMeasuringLayout)
    ConstraintLayout clNonMeasuringLayout;

    @BindView(R.id.clMeasuringLayout)
    ConstraintLayout clMeasuringLayout;

    @BindView(R.id.ivWave)
    ImageView ivWave;

    @BindView(R.id.ivWave2)
    ImageView ivWave2;
    @BindView(R.id.btnDone)
    AppCompatButton btnDone;

    /**
     * Request code that onActivityResult matches to recognise the answer to the system
     * enable-Bluetooth prompt.
     */
    protected int REQUEST_ENABLE_BT = 1;

    BleScan bleScan;

    @BindView(R.id.llSuccess)

    LinearLayout llSuccess;
    /**
     * Bluetooth address of the scale to connect to, compared case-insensitively with each named
     * scan result.
     */
    private String addressString = "";
    /**
     * Devices already seen during scanning; the contains check means each device, as judged by
     * BleDevice equality, is compared with the address only once.
     */
    List<BleDevice> devices = new ArrayList<>();
    @BindView(R.id.llDataLayout)
    LinearLayout llDataLayout;

    @BindView(R.id.tvMeasurng)
    TextView tvMeasurng;

    @BindView(R.id.tvWeight)
    TextView tvWeight;

    ValueAnimator animator;

    Realm realm;

    View include_add_user;
    boolean isAdded = false;
    /**
     * Guards animateWave so the looping animator is built once, although onWeighting runs for
     * every reading.
     */
    boolean isAnimationCalled = false;
    /**
     * Hold the most recent stable reading; each stable callback overwrites them all, and Done
     * saves whatever they hold at that moment.
     */
    double weightMeasure = 0, bmiMeasure = 0, fatMeasure=0.0, muscleMass=0, bodyWater=0,
            boneMass=0, metabolicRate=0, metabolicAge=0, visceralFat=0, subCutaneousFat=0,
            weightControl=0, proteinMass=0;

    /** The signed-in user, read once in onCreate: readings are stored for and compared with this id. */
    private String userId;

    CSBiasAPI.CSBiasV331Resp cSBiasResp;
    /**
     * The matched scan result, kept after the connect call.
     */
    private BleDevice myDevice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_scale_pair_sunsen);
        ButterKnife.bind(this);
        include_add_user = findViewById(R.id.include_add_user);
        // Saves one row under a random UUID key. If Done is pressed before any stable reading,
        // weight, BMI and fat are stored as -1 (via format) and the other measures as 0.
        // The reading belongs to the signed-in user, whose id UserPreferences mirrors for Java readers.
        userId = getSharedPreferences("java_file_access", Context.MODE_PRIVATE).getString("user_id", "");
        btnDone.setOnClickListener(view -> {
            Long tsLong = Calendar.getInstance().getTimeInMillis();
            String scanID = UUID.randomUUID().toString();
            // The row is created with scanID as its key and filled inside the write transaction,
            // because a managed Realm object may be changed only within one.
            realm.executeTransaction(realm -> {
                fat_scale_data scaleData = new fat_scale_data();
                scaleData = realm.createObject(fat_scale_data.class, scanID);

                scaleData.setCreatedAt(new Date(tsLong));
                scaleData.setUserId(userId);
                scaleData.setMeasuredWeight(format(weightMeasure));
                scaleData.setBmi(format(bmiMeasure));
                scaleData.setBfr(format(fatMeasure));
                scaleData.setMuscleMass(muscleMass);
                scaleData.setBodyWater(bodyWater);
                scaleData.setBoneMass(boneMass);
                scaleData.setMetabolism(metabolicRate);
                // The cast truncates, so a body age of 31.7 is stored as 31.
                scaleData.setBodyAge((int) metabolicAge);
                scaleData.setVFat(visceralFat);
                scaleData.setSubcutaneousFat(subCutaneousFat);
                scaleData.setControlWeight(weightControl);
                scaleData.setProtein(proteinMass);
            });

            // RESULT_OK tells the caller that a row was written before this screen closes.
            setResult(RESULT_OK);
            finish();
        });
        addressString = getIntent().getStringExtra("address");
        // init must run before getInstance is used, and the listener is added before any scan so
        // no connection state is missed.
        ScaleManager.init(this);
        ScaleManager.getInstance().addOnScaleListener(this);
        // Opened before scanning starts because both onWeighting and the Done handler query or
        // write through realm.
        initRealm();

        // The screen starts on step one; checkBtEnabled may move it to step two 200 ms later if
        // Bluetooth is already on.
        setFirstView();

        checkBtEnabled();
        bleScan = ScaleManager.getInstance().getBleScan(new SSBleScanCallback() {
            @Override
            public void onScanStop() {
                super.onScanStop();
            }

            @Override
            public void onScanResult(final BleDevice device) {

                // Scan results whose device has no name are ignored before any address check.
                if (TextUtils.isEmpty(device.getBluetoothDevice().getName()))
                    return;

                // Hops to the main thread so the devices list, the scan stop and the connect call
                // all run there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!devices.contains(device)) {
                            devices.add(device);
                            // On a match, scanning stops before connecting; the outcome of the
                            // connection arrives later through onScaleState.
                            if (addressString.equalsIgnoreCase(device.getBluetoothDevice().getAddress())) {
                                bleScan.scanStopDevice();
                                myDevice = device;
                                ScaleManager.getInstance().connect(device);
                            }
                        }


                    }
                });
            }
        });
        // Two steps in all: setFirstView sets progress 1 and setSecondView sets 2, so the label
        // reads "1/2" or "2/2".
        sbPairProgress.setMax(2);
        sbPairProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvStepValue.setText(progress + "/2");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Added after checkBtEnabled has already ticked the switch, so that initial
        // setChecked(true) does not call setBluetooth.
        swBluetooth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setBluetooth(isChecked);
            }
        });
        // Starts the first scan; setSecondView starts it again with a larger argument.
        bleScan.scanStartDevice(10000);
    }

    /**
     * When the adapter is on, the switch is ticked and step two is posted after 200 ms; otherwise
     * step one is shown.
     */
    private void checkBtEnabled() {
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            swBluetooth.setChecked(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setSecondView();
                }
            }, 200);


        } else {
            setFirstView();
        }

    }

    @Override
    protected void onStart() {
        // Bluetooth state changes are followed only between onStart and onStop. Because onStart
        // runs after onCreate, bleScan already exists when the receiver calls setSecondView.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mReceiver, filter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(mReceiver);
        super.onStop();
    }

    private void initRealm() {
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onCommandReply(ScaleManager.CommandType commandType, String s) {

    }

    /**
     * State 0 closes the screen and state 2 shows the connected view; any other value is only
     * logged.
     */
    @Override
    public void onScaleState(int i) {
        Log.d(TAG, "onScaleState: ");
        switch (i) {
            // disconnected
            case 0:
                finish();
                Toast.makeText(SmartScalePairSunsenActivity.this, "Disconnected", Toast.LENGTH_SHORT).show();
                break;

            // connected
            case 2:
                setThirdView();
                Toast.makeText(SmartScalePairSunsenActivity.this, "Connected", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Every reading switches to the measuring layout. Only a stable reading with positive
     * impedance computes and displays values.
     */
    @Override
    public void onWeighting(WeightBean weightBean, Object o) {
        Log.d(TAG, "onWeighting: " + weightBean);
        clNonMeasuringLayout.setVisibility(View.GONE);
        clMeasuringLayout.setVisibility(View.VISIBLE);
        if (!isAnimationCalled) {

            isAnimationCalled = true;
            animateWave();
        }


        if (weightBean.isStable() && weightBean.getZuKang() > 0) {
            include_add_user.setVisibility(View.VISIBLE);

            // Fat takes getWeightKG divided by 10 as the weight, with height 170 and age 27,
            // unlike the 169 and 25 used for the other figures.
            float mFat = CouStru.CountGetFat2(weightBean.getZuKang(), (float) weightBean.getWeightKG() / 10.0f, 170.0f, 27, 1);
            cSBiasResp = weightBean.getSsFatBean().getcSBiasResp(0, 27, 170, weightBean.getWeightKG());

            Log.d(TAG, "onWeighting: cSBiasResp " + cSBiasResp);

            int impedance = weightBean.getZuKang();
            float weight = Float.valueOf(weightBean.getDivisionWeightKG());
            // Weight in kg divided by height in cm squared, times 10000: with 72 kg, 72 / 28561 *
            // 10000 ≈ 25.2.
            float bmi = (Float.valueOf(weightBean.getDivisionWeightKG()) / (169 * 169)) * 10000;
            Log.d(TAG, "onWeighting: Weight  " + bmi);
            Long tsLong = Calendar.getInstance().getTimeInMillis();
            // Weight control is the change since the user's last stored reading; without one it is
            // 0, which format stores as -1.
            fat_scale_data lastReading = realm.where(fat_scale_data.class)
                    .equalTo("userId", userId)
                    .sort("createdAt", Sort.DESCENDING).findFirst();
            // The query runs before this reading is saved, so it finds this user's previous Done
            // save. If that save stored -1 for weight, a 72 kg reading gives a weight-control
            // value of 73.
            double previousWeight = lastReading != null ? lastReading.getMeasuredWeight() : weight;

            // These three are kept unrounded and go through format only when Done saves them; the
            // measures below are formatted now.
            weightMeasure = weight;
            bmiMeasure = bmi;
            fatMeasure = mFat;

            // Height 169, age 25 and sex 1 are passed as literals to each of these calculations.
            muscleMass = format(CouStru.CountGetMuscleMass2(impedance, weight, 169, 25, 1));
            bodyWater = format(CouStru.CountGetMoisture2(impedance, weight, 169, 25, 1));;
            boneMass = format(CouStru.CountGetBoneMass2(impedance, weight, 169, 25, 1));
            metabolicRate = format(CouStru.CountGetBMR2(impedance, weight, 169, 25,1));
            metabolicAge = format(CouStru.CountGetBodyAge2(impedance, weight, 169, 25,1));
            visceralFat = format(CouStru.CountGetVisceralFat(impedance, weight, 169, 25,1));
            subCutaneousFat = format(CouStru.CountGetSubFat2(impedance, weight, 169, 25,1));
            // For example, a previous 70.0 kg and a current 72.46 kg give 2.46, which is stored as
            // 2.5; an unchanged weight gives 0, which becomes -1.
            weightControl = format(weightMeasure-previousWeight);
            proteinMass = format(CouStru.CountGetProtein2(impedance, weight, 169, 25,1));

            final AtomicReference<fat_scale_data> scaleDataObj = new AtomicReference<>();

            if (!isAdded) {

                isAdded = true;

            }


            // Once a stable value exists, the wave and the "measuring" label give way to the
            // weight panel.
            ivWave.setVisibility(View.GONE);
            ivWave2.setVisibility(View.GONE);
            tvMeasurng.setVisibility(View.GONE);
            llDataLayout.setVisibility(View.VISIBLE);
            // Shows the raw float weight, not the one-decimal value that gets saved.
            tvWeight.setText(weight + " Kgs");


            llSuccess.setVisibility(View.VISIBLE);
            include_add_user.setVisibility(View.VISIBLE);

            // fixed body profile used for the calculations
            int sex = 1;
            int age= 25;
            float height=169.0f;

            float rate = CouStru.CountGetFat2(impedance, weight, height, age, sex);
            float countGetMoisture2 = CouStru.CountGetMoisture2(impedance, weight, height, age, sex);
            float countGetMuscle2 = CouStru.CountGetMuscle2(impedance, weight, height, age, sex);
            float countGetMuscleMass2 = CouStru.CountGetMuscleMass2(impedance, weight, height, age, sex);
            float countGetSkeletalMuscle2 = CouStru.CountGetSkeletalMuscle2(impedance, weight, height, age, sex);
            float countGetBoneMass2 = CouStru.CountGetBoneMass2(impedance, weight, height, age, sex);
            float countGetBMR2 = CouStru.CountGetBMR2(impedance, weight, height, age, sex);
            float countGetAMR2 = CouStru.CountGetAMR2(impedance, weight, height, age, 1,sex);
            float countGetSubFat2 = CouStru.CountGetSubFat2(impedance, weight, height, age, sex);
            float countGetBodyAge2 = CouStru.CountGetBodyAge2(impedance, weight, height, age, sex);
            float getProtiein = CouStru.CountGetProtein2(impedance, weight, height, age, sex);
            int bodyScore = (int) CouStru.CountGetBodyScore2(impedance, weight, height, age, sex);
            int bodyType = (int) CouStru.CountGetBodyType2(impedance, weight, height, age, sex);

        }
    }

    ;

    /**
     * Runs from 0 to 1 linearly every 9 seconds, forever. ivWave moves from 0 to its full width
     * while ivWave2 trails one width behind, so the two images tile. At width 300 and value 0.5,
     * they sit at 150 and -150.
     */
    private void animateWave() {
        animator = ValueAnimator.ofFloat(0, 1.0f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(9000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (float) animation.getAnimatedValue();
                float width = ivWave.getWidth();

                ivWave.setTranslationX(value * width);
                ivWave2.setTranslationX((value * width) - width);

            }
        });
        animator.start();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * animator stays null if no reading ever arrived; the catch absorbs the exception from cancel,
     * so realm is still closed and the listener is still removed.
     */
    @Override
    protected void onDestroy() {
        try {
            animator.cancel();
        } catch (Exception e) {
        }
        realm.close();
        ScaleManager.getInstance().removeOnScaleListener(this);
        super.onDestroy();
    }

    /**
     * Step one: asks for Bluetooth to be turned on.
     */
    private void setFirstView() {
        Log.d(TAG, "setFirstView: ");
        llProgressLayout.setVisibility(View.VISIBLE);
        llSuccessLayout.setVisibility(View.GONE);
        llBtTurnOn.setVisibility(View.VISIBLE);
        llDisplayOn.setVisibility(View.GONE);
        sbPairProgress.setProgress(1);
    }

    /**
     * Step two asks for the scale display to be turned on and restarts the scan. It can be reached
     * from checkBtEnabled, the receiver and onActivityResult, so the scan may be started more than
     * once.
     */
    private void setSecondView() {
        Log.d(TAG, "setSecondView: ");
        llSuccessLayout.setVisibility(View.GONE);
        llBtTurnOn.setVisibility(View.GONE);
        llDisplayOn.setVisibility(View.VISIBLE);
        sbPairProgress.setProgress(2);
        bleScan.scanStartDevice(100000);

    }

    /**
     * Connected view, shown when onScaleState reports state 2.
     */
    private void setThirdView() {
        Log.d(TAG, "setThirdView: ");
        llProgressLayout.setVisibility(View.GONE);
        llSuccessLayout.setVisibility(View.VISIBLE);
        llBtTurnOn.setVisibility(View.GONE);
        llDisplayOn.setVisibility(View.GONE);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Defaults to ERROR, so an intent without the extra matches no case.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.ERROR);

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {

                switch (state) {
                    case BluetoothAdapter.STATE_OFF:

                        setFirstView();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                    // TURNING_ON already moves to step two, before the adapter reports ON.
                    case BluetoothAdapter.STATE_ON:
                        setSecondView();

                        break;
                }
            }
        }
    };

    /**
     * Turning on goes through the system prompt, whose answer arrives in onActivityResult. Turning
     * off calls disable directly. When nothing needs to change, the method returns true.
     */
    private boolean setBluetooth(boolean enable) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isEnabled = bluetoothAdapter.isEnabled();
        if (enable && !isEnabled) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            return true;
        } else if (!enable && isEnabled) {
            return bluetoothAdapter.disable();
        }
        // No need to change bluetooth state
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result other than OK or CANCELED leaves the current step as it is.
        if (requestCode == REQUEST_ENABLE_BT) {

            if (resultCode == RESULT_OK) {

                setSecondView();

            }
            if (resultCode == RESULT_CANCELED) {

                setFirstView();

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Zero becomes -1; any other value is rounded to one decimal. US symbols ensure the formatted
     * text uses a dot, which Double.valueOf can parse in any locale. For example, 72.46 becomes
     * "72.5" and then 72.5, while 72.0 formats as "72".
     */
    private double format(double d) {
        if (d!=0.0) {
            DecimalFormat decimalFormat = new DecimalFormat("###.#", DecimalFormatSymbols.getInstance(Locale.US));
            return Double.valueOf(decimalFormat.format(d));
        }
        return -1;
    }

    /**
     * For example, 70 kg × 2.204622620 = 154.32, returned as 154.3; 0 kg returns -1 through
     * format.
     */
    public double kgToLbConverter(double kg_pounds) {
        return format(kg_pounds * 2.204622620);
    }
}
