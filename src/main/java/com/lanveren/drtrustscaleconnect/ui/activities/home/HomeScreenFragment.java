/*
 * Runs the home dashboard for the selected user. It shows that user's blood-pressure, water and
 * weight readings for one day from Realm, lets the user log each reading by hand in slide-up
 * sheets, and lets them pick the day to show from a month calendar. Data comes in from the
 * selected-user LiveData to LoadHomeScreenData, which queries Realm for the day's window, fills
 * one HomeScreenUIModelClass instance and renders it through DisplayCurrentData, then attaches
 * Realm change listeners that rerun the same load through setChangedData. Manual entries flow the
 * other way: a sheet's button writes into the model, redraws the header and card, and stores a
 * record through syncBPData, syncWaterData or syncWeightData. The ...BottomOpen flags,
 * currentDate, selCalendar and the pending manual values are shared by the click handlers, the
 * gesture callbacks and the calendar code, so a sheet's flag has to be set before calendar or
 * gesture code reads it.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.home;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanveren.drtrustscaleconnect.NurecaApplication;
import com.lanveren.drtrustscaleconnect.R;
import com.lanveren.drtrustscaleconnect.db.UserPreferences;
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase;
import com.lanveren.drtrustscaleconnect.models.AddressConnect;
import com.lanveren.drtrustscaleconnect.models.realm.PairedDevices;
import com.lanveren.drtrustscaleconnect.models.realm.WaterDbData;
import com.lanveren.drtrustscaleconnect.models.realm.WellnessDbData;
import com.lanveren.drtrustscaleconnect.models.realm.bpData;
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data;
import com.lanveren.drtrustscaleconnect.models.room.UserAndFamilyDetails;
import com.lanveren.drtrustscaleconnect.repository.MainRepository;
import com.lanveren.drtrustscaleconnect.ui.activities.Bp.BpMeasureActivity;
import com.lanveren.drtrustscaleconnect.ui.activities.HomeActivity;
import com.lanveren.drtrustscaleconnect.ui.activities.UserDevicePairActivity;
import com.lanveren.drtrustscaleconnect.ui.activities.Users.AddNewUserActivity;
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScalePairMeasureActivity;
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel;
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * Besides being the home tab, the fragment is the callback target for the host's guest and
 * calendar buttons, for taps in the guests list, for gestures on the sheets' top bars and for the
 * update check. All of these reach back into the same shared fields declared below. Gesture
 * callbacks arrive only from the GestureDetectorCompat built in initialize, which touchListener
 * feeds.
 */
public class HomeScreenFragment extends Fragment implements HomeGuestInterface, HomeCalendarInterface, GuestsAdapter.OnShareClickedListener, GestureDetector.OnGestureListener,ForceUpdateChecker.OnUpdateNeededListener {

    /**
     * Host-activity views toggled by the grey overlay. ShowGreyLayout and RemoveGreyLayout look
     * these up again on every call, so each field only holds what the last such call found.
     */
    private BottomNavigationView HomeActivityBottomNav;
    private ImageView HomeActivityOverlay,HomeFragmentOverlay,ProfilePic, CalendarIcon;

    private String TAG ="HomeScreenFragment";

    /**
     * Builder for the non-cancelable dialog that onUpdateNeeded shows when an update is forced; a
     * new builder is created on each such call.
     */
    AlertDialog.Builder dialog;

    /**
     * Request code sent with the location permission request from the device-sync row; one code
     * covers both the coarse and fine permissions, which are asked for together.
     */
    private int PERMISSION_REQUEST_COARSE_LOCATION = 1;
    /**
     * vUpdateLayout is the optional-update banner. The cl...Bottombar layouts are the slide-up
     * sheets for manual BP, water and weight entry, the guest picker, the calendar, and the
     * intermediate choice between device sync and manual entry. Each sheet's visibility is kept in
     * step with one of the ...BottomOpen flags below.
     */
    private ConstraintLayout vUpdateLayout,clBPBottombar,clWaterBottombar,clWeightBottombar,clGuestBottombar,clCalendarBottombar,clIntermediateBottombar;
    /**
     * Header showing which day is displayed and when it was last updated. The load paths and every
     * manual entry write it, and its text is mirrored in the model so DisplayCurrentData can
     * redraw it.
     */
    private TextView txtCurrentUpdateDate,txtCurrentUpdateTime;

    /**
     * Each metric has a no-data card and a latest-data card. The render methods show the latest
     * card and hide the no-data card once a value is non-zero, and the reload paths switch them
     * back before loading.
     */
    private CardView cardBpNoData,cardBpLatestData,cardWaterNoData,cardWaterLatestData,cardWeightNoData,cardWeightLatestData;
    private AppCompatButton btnBpLogEntry,btnWaterLogEntry,btnWeightLogEntry;
    private TextView txtBpAddData,txtBpSystolicData,txtBpDiastolicData,txtBpPulseData,txtBpComment;
    private TextView txtWaterAddData,txtWaterLatestReading,txtWaterGoalReading;
    private TextView txtWeightAddLog,txtWeightLatestReading,txtWeightLatestUnit,txtWeightGoalReading;

    /**
     * The single in-memory model of what the dashboard shows: the day's readings, their
     * timestamps, goals, units and header text. Loads, manual entries, sample profiles and the
     * sync methods all read and write this one instance, so a value set by one path is what the
     * next render or write sees.
     */
    private HomeScreenUIModelClass homescreenUIobj;

    private ImageView imgBpAddData,imgWaterAddAnotherData,imgWeightAddAnotherData;
    private ImageView imgBpEmoticon;
    private View viewBPTopBar,viewWaterTopBar,viewWeightTopBar,viewGuestTopBar,viewCalendarTopBar,viewIntermediateTopBar;
    /**
     * Guards onItemClockListener so the family list is saved only once per tap, even if the
     * LiveData emits again before its observer has removed itself.
     */
    boolean isUserSwitched = false;
    private ImageView BPBottombarClose,WaterBottombarClose,WeightBottombarClose;
    private TextView tvHeartRateTimeValue,tvHeartRateDateValue,tvWaterManualUnit,tvWaterManualValue,tvWeightManualUnit,tvWeightManualValue;

    private EditText edtSystolicManualValue,edtDiastolicManualValue,edtHeartRateManualValue,edtWaterManualValue,edtWeightManualValue;

    /**
     * Seek bars of the water and weight sheets. Their listeners write the edit text, the label and
     * the pending manual value together.
     */
    private SeekBar sbWaterManualValue,sbWeightManualValue;

    /**
     * Pending manual water amount. Zero means nothing has been chosen, and the log button then
     * uses 100. The seek bar writes multiples of 100, starting at 100.
     */
    private int WaterManualValue = 0;

    /**
     * Pending manual weight, in the unit shown on the sheet. A value of 0.0 means nothing has been
     * chosen, and the log button then uses 10. When the unit is 2, the log button divides the
     * value by 2.2 before storing it.
     */
    private float WeightManualValue = 0.0f;

    /**
     * Pending BP readings parsed from the three edit texts. The log button refuses to create an
     * entry while any of them is still 0.
     */
    private int BPSystolicManualValue = 0,BPDiastolicManualValue = 0,BPHeartRateManualValue = 0;

    private RecyclerView mGuestsRecyclerView;

    /**
     * Backing list handed to GuestsAdapter. It is cleared and refilled in place, so the adapter
     * sees the new rows after notifyDataSetChanged without being rebuilt.
     */
    private ArrayList<UserAndFamilyDetails> guestList = new ArrayList<>();

    private GuestsAdapter adapter;

    /**
     * Which sheet is open. onDown and onFling close every sheet whose flag is set. BPBottomOpen
     * also switches the calendar between picking the BP entry date and picking the day to display.
     */
    private boolean BPBottomOpen = false,WaterBottomOpen = false,WeightBottomOpen = false, GuestsBottomOpen = false,
                    CalendarBottomOpen = false, IntermediateBottomOpen = false;

    private ImageView imgaddGuestIcon,imgpreviousmonth,imgnextmonth,ivCloseSelectUser;

    private TextView tvaddGuest;

    /**
     * BP entry time and date as strings. The time is the hour plus a zero-padded minute, such as
     * 9:05; the date is day/month/year without padding. Both are empty until SetBPTimeDateValues
     * or a picker fills them, and the log button requires both to be non-empty.
     */
    private String HeartRateTimeValue = "",HeartRateDateValue = "";

    /**
     * Whether the intermediate sheet was opened for BP (true) or for weight (false).
     * tvSyncManualName and tvSyncDeviceName read it to choose which manual sheet or device flow
     * follows.
     */
    private boolean BPSelected = false;

    // the fragment initialization parameters, e.g. ARG_PARAM1
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";



    private String mParam1;
    private String mParam2;

    public HomeScreenFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the two strings into the fragment's arguments Bundle, so they survive recreation by the
     * framework; onCreate reads them back into mParam1 and mParam2.
     */
    public static HomeScreenFragment newInstance(String param1, String param2) {
        HomeScreenFragment fragment = new HomeScreenFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try
        {
            // The host is expected to implement setUserToHome. The RuntimeException raised for any
            // other host is caught just below, so attaching still completes and
            // setUserToHomeListener stays null.
            if(context instanceof  setUserToHome)
            {
                setUserToHomeListener = (setUserToHome) context;
            }
            else
            {
                throw new RuntimeException(context.toString()
                        + " must implement FragmentAListener");
            }
        }
        catch (Exception e)
        {

        }
    }

    /* realm instance */
    Realm realm;

    /**
     * Month and day the calendar and dashboard are on. It starts at the present moment, is moved
     * by the month arrows, set by calendar OK, and reset to now by calendar cancel or a dismissing
     * gesture. Loads receive clones of it, so their day shifts do not move this field.
     */
    private Calendar currentDate = Calendar.getInstance();
    /**
     * Day last confirmed with calendar OK. Manual water and weight entries use it to date an entry
     * on a past day, and syncWeightData and the BP log button use it to choose the query window.
     * Until the first OK it holds the moment the fragment was created.
     */
    private Calendar selCalendar = Calendar.getInstance();
    /**
     * Timestamps of one reading per day for the month shown. LoadCalendarEventsForMonth fills this
     * set and passes it to CalendarAdapter in display mode.
     */
    HashSet<Date> LoadEvents = new HashSet<Date>();

    private GridView gridcalendar;

    CalendarAdapter mCalendaradapter;
    private TextView tvcalendarmonth,tvcalendarcancel,tvcalendarok;
    /**
     * Grid positions of the tapped and the previous calendar cell, with -1 meaning none. Both are
     * passed to CalendarAdapter and are set back to -1 whenever the month changes or the calendar
     * closes.
     */
    private int selectedpos = -1,prevpos = -1;

    /**
     * Six rows of seven days: enough to hold any month together with the leading days of its first
     * week.
     */
    private static final int DAYS_COUNT = 42;
    /**
     * Dates of the calendar grid cells; updateCalendar rebuilds this list from scratch on each
     * call.
     */
    ArrayList<Date> cells = new ArrayList<>();

    private ImageView ivCloseClIntermediate;

    private TextView tvSyncDeviceName,tvSyncManualName;

    private View viewCardViewLine;

    //Force update
    String UpdateURL ="";

    /**
     * Display day chosen in the calendar, as d/M/yyyy followed by " 00:00". Calendar OK parses it
     * with the dd/MM/yyyy HH:mm pattern. After a cancel it is empty, so that parse fails and OK
     * shows the "Unable to Load Date" toast.
     */
    private String CalendarPickerDateValue = "";

    UserPreferences userPreferences;
    MainViewModel viewModel;

    /**
     * User and group ids stamped on every record this fragment writes; the user id also filters
     * every query. Both start from the "java_file_access" preferences, and the selected user's id
     * replaces the user id whenever the user LiveData emits.
     */
    String tempUserId ="";
    String tempGroupId ="";
    setUserToHome setUserToHomeListener = null;
    /**
     * Source and observer from the latest LoadHomeScreenData call. They are kept so the next call
     * can detach the old observer before attaching a new one.
     */
    private LiveData<List<UserAndFamilyDetails>> homeUserLiveData;
    private Observer<List<UserAndFamilyDetails>> homeUserObserver;

    /**
     * Paired device addresses for each device type. getSmartScaleAddressList and getBpAddressList
     * rebuild them from Realm, and the card and sync click handlers read them to choose between
     * measuring, the devices tab and pairing.
     */
    ArrayList<AddressConnect> smartScaleAddressList = new ArrayList<>();
    ArrayList<AddressConnect> bpAddressList = new ArrayList<>();
    private GestureDetectorCompat mDetector;
    /**
     * Async Realm results registered in addChangeListenerToRealm. Holding them in fields keeps the
     * results, and so their change listeners, reachable. Each new registration replaces these
     * references.
     */
    RealmResults<fat_scale_data> fatScaleTasks;
    RealmResults<bpData> bpTasks;
    RealmResults<WaterDbData> waterTasks;
    RealmResults<WellnessDbData> wellnessTasks;
    RealmResults<PairedDevices> pairedDeviceTasks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After super, the host is cast to HomeActivity so this fragment can register as its guest
        // and calendar listener. The fragment can therefore only be hosted by that activity, and
        // the casts run before the arguments are read.
        super.onCreate(savedInstanceState);
        ((HomeActivity)getActivity()). setGuestListener(this);
        ((HomeActivity)getActivity()). setCalendarListener(this);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        //realm instance
        realm = Realm.getDefaultInstance();

        // The default Realm instance opened just above is the shared realm field used by every
        // query here, and each query method reopens it if it has been closed. The view model comes
        // from a factory built on the preferences and the user database. It is scoped to this
        // fragment, so it outlives recreation of the view.
        userPreferences = new UserPreferences(requireActivity());
        UserDatabase userDatabase = UserDatabase.Companion.invoke(requireActivity());
        MainRepository mainRepository = new MainRepository(userPreferences,userDatabase);
        MainViewmodelProviderFactory mainViewmodelProviderFactory = new MainViewmodelProviderFactory(getActivity().getApplication(),mainRepository);
        viewModel = new ViewModelProvider(this,mainViewmodelProviderFactory).get(MainViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters. initialize creates the model and the gesture detector, and
        // initializeViews binds and hides the views. Only after that can setupListeners attach
        // handlers, because those handlers reference both.
        View view = inflater.inflate(R.layout.fragment_home_screen, container, false);
        initialize();
        initializeViews(view);
        setupListeners();

        // Either id is empty when its key is missing. An empty user id makes LoadHomeScreenData
        // stop with a toast until the observer below supplies an id.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("java_file_access",Context.MODE_PRIVATE);
        tempUserId = sharedPreferences.getString("user_id","");
        tempGroupId = sharedPreferences.getString("group_id","");

        // The address lists are read once here. After that, the PairedDevices change listener that
        // LoadHomeScreenData registers keeps them up to date.
        getSmartScaleAddressList();
        getBpAddressList();

        // Each emission with a selected user resets the dashboard before reloading it for that
        // user. The latest cards and all sheets are hidden, the no-data cards are shown, and the
        // three reading timestamps are cleared, so the previous user's times cannot take part in
        // the latest-update comparison. An empty list leaves the screen unchanged.
        viewModel.getSelectedUserAndFamilyData().observe(getViewLifecycleOwner(), new Observer<List<UserAndFamilyDetails>>() {
            @Override
            public void onChanged(List<UserAndFamilyDetails> userAndFamilyDetails) {
                if(userAndFamilyDetails.size() > 0){
                    tempUserId = userAndFamilyDetails.get(0).getUserId();
                    Log.d(TAG, "onChanged: userId is "+tempUserId);
                    cardWeightLatestData.setVisibility(View.GONE);
                    cardWaterLatestData.setVisibility(View.GONE);
                    cardBpLatestData.setVisibility(View.GONE);
                    clBPBottombar.setVisibility(View.GONE);
                    clWaterBottombar.setVisibility(View.GONE);
                    clWeightBottombar.setVisibility(View.GONE);
                    clGuestBottombar.setVisibility(View.GONE);
                    clCalendarBottombar.setVisibility(View.GONE);
                    clIntermediateBottombar.setVisibility(View.GONE);
                    cardBpNoData.setVisibility(View.VISIBLE);
                    cardWaterNoData.setVisibility(View.VISIBLE);
                    cardWeightNoData.setVisibility(View.VISIBLE);
                    homescreenUIobj.setCurrentBPLogDateTimeValue(null);
                    homescreenUIobj.setCurrentWaterDateTime(null);
                    homescreenUIobj.setCurrentWeightDateTime(null);
                    try
                    {
                        // Exceptions from the reload are dropped here; LoadHomeScreenData reports
                        // its own setup errors with a toast.
                        LoadHomeScreenData((Calendar) currentDate.clone());
                    }
                    catch (Exception e)
                    {

                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rechecks for an app update and reloads the current day. That reload also
        // replaces the user observer and registers a fresh set of Realm change listeners.
        checkforversionupdate();
        LoadHomeScreenData((Calendar) currentDate.clone());
    }
    /**
     * Rebuilds smartScaleAddressList from the PairedDevices rows with the smart-scale device type.
     * Null or empty addresses are skipped, and an address already in the list is not added again.
     * Two rows for one scale therefore give one entry, carrying the first row's connected-once
     * flag.
     */
    private void getSmartScaleAddressList()
    {
        smartScaleAddressList.clear();
        if(realm.isClosed()){
            realm = Realm.getDefaultInstance();
        }
        RealmResults<PairedDevices> realmResults = realm.where(PairedDevices.class)
                .equalTo("deviceType", "DEVICE_TYPE_SMART_SCALE").findAll();

        ArrayList<String> addresses = new ArrayList<>();

        // copyFromRealm detaches the rows, so the loop works on plain objects that stay valid even
        // if the realm changes or closes afterwards.
        for (PairedDevices pairedDevices : realm.copyFromRealm(realmResults)) {
            if (!containsAddress(smartScaleAddressList, pairedDevices.getAddress()) && pairedDevices.getAddress() != null && !pairedDevices.getAddress().isEmpty()) {
                smartScaleAddressList.add(new AddressConnect(pairedDevices.getAddress(), pairedDevices.isConnectedOnce()));
            }
        }

    }
    /**
     * Same as getSmartScaleAddressList, but for the BP device type; fills bpAddressList.
     */
    private void getBpAddressList()
    {
        bpAddressList.clear();
        if(realm.isClosed()){
            realm = Realm.getDefaultInstance();
        }
        RealmResults<PairedDevices> realmResults = realm.where(PairedDevices.class)
                .equalTo("deviceType", "DEVICE_TYPE_BP").findAll();

        ArrayList<String> addresses = new ArrayList<>();

        for (PairedDevices pairedDevices : realm.copyFromRealm(realmResults)) {
            if (!containsAddress(bpAddressList, pairedDevices.getAddress()) && pairedDevices.getAddress() != null && !pairedDevices.getAddress().isEmpty()) {
                bpAddressList.add(new AddressConnect(pairedDevices.getAddress(), pairedDevices.isConnectedOnce()));
            }
        }

    }
    /**
     * Linear search by address. List entries whose own address is null never match. A null
     * argument matches nothing, because equals(null) returns false.
     */
    private boolean containsAddress(List<AddressConnect> list, String address)
    {
        for (AddressConnect addressConnect : list) {
            if (addressConnect.getAddress() != null && addressConnect.getAddress().equals(address)) {
                return true;
            }
        }
        return false;
    }
    private void initialize() {

        homescreenUIobj = new HomeScreenUIModelClass();
        // The detector reports to this fragment, so onDown and onFling below receive the top-bar
        // touches that touchListener forwards.
        mDetector = new GestureDetectorCompat(getActivity(), this);
        Log.d(TAG, "initialize: " + currentDate.get(Calendar.MONTH));
    }

    /**
     * Binds every view by id from the inflated layout. Each id must exist in fragment_home_screen,
     * or the setVisibility calls at the end of this method and in the handlers fail on null.
     */
    private void initializeViews(View rootview) {

        vUpdateLayout = rootview.findViewById(R.id.view_update_app_layout);
        txtCurrentUpdateDate = rootview.findViewById(R.id.txt_current_date);
        txtCurrentUpdateTime = rootview.findViewById(R.id.txt_current_update_status);

        cardBpNoData = rootview.findViewById(R.id.view_blood_pressure_no_data_card);
        txtBpAddData = rootview.findViewById(R.id.txt_blood_pressure_add_data);
        cardBpLatestData = rootview.findViewById(R.id.view_blood_pressure_main_card);
        txtBpSystolicData = rootview.findViewById(R.id.txt_blood_pressure_systolic_reading);
        txtBpDiastolicData = rootview.findViewById(R.id.txt_blood_pressure_diastolic_reading);
        txtBpPulseData = rootview.findViewById(R.id.txt_blood_pressure_pulse_reading);
        imgBpEmoticon = rootview.findViewById(R.id.iv_blood_pressure_status);
        imgBpAddData = rootview.findViewById(R.id.iv_add_bp_icon);
        txtBpComment = rootview.findViewById(R.id.txt_blood_pressure_comment);

        cardWaterNoData = rootview.findViewById(R.id.view_water_no_data_card);
        txtWaterAddData = rootview.findViewById(R.id.txt_water_add_data);
        cardWaterLatestData = rootview.findViewById(R.id.view_water_main_card);
        txtWaterLatestReading = rootview.findViewById(R.id.txt_water_reading);
        txtWaterGoalReading = rootview.findViewById(R.id.txt_water_goal_reading);
        imgWaterAddAnotherData = rootview.findViewById(R.id.iv_add_water_icon);

        cardWeightNoData = rootview.findViewById(R.id.view_weight_no_data_card);
        txtWeightAddLog = rootview.findViewById(R.id.txt_weight_add_log);
        cardWeightLatestData = rootview.findViewById(R.id.view_weight_main_card);
        txtWeightLatestReading = rootview.findViewById(R.id.txt_weight_reading);
        txtWeightLatestUnit = rootview.findViewById(R.id.txt_weight_reading_units);
        txtWeightGoalReading = rootview.findViewById(R.id.txt_weight_goal_reading);
        imgWeightAddAnotherData = rootview.findViewById(R.id.iv_add_weight_icon);

        HomeFragmentOverlay = rootview.findViewById(R.id.ivHomeFragmentGreyOverlay);
        clBPBottombar = rootview.findViewById(R.id.clBPPickerBottomBar);
        viewBPTopBar =  rootview.findViewById(R.id.viHomeBPView);
        BPBottombarClose = rootview.findViewById(R.id.ivHomeBPClose);
        edtSystolicManualValue = rootview.findViewById(R.id.etHomeBPSystolicValue);
        edtDiastolicManualValue = rootview.findViewById(R.id.etHomeBPDiastolicValue);
        edtHeartRateManualValue = rootview.findViewById(R.id.etHomeBPHeartRateValue);
        tvHeartRateTimeValue = rootview.findViewById(R.id.tvHomeBPTimeValue);
        tvHeartRateDateValue = rootview.findViewById(R.id.tvHomeBPDateValue);
        btnBpLogEntry = rootview.findViewById(R.id.btnHomeBPCreateEntry);

        clWaterBottombar = rootview.findViewById(R.id.clWaterPickerBottomBar);
        viewWaterTopBar =  rootview.findViewById(R.id.viHomeWaterView);
        WaterBottombarClose = rootview.findViewById(R.id.ivHomeWaterClose);
        edtWaterManualValue = rootview.findViewById(R.id.etHomeWaterValue);
        tvWaterManualUnit = rootview.findViewById(R.id.tvHomeWaterUnit);
        sbWaterManualValue = rootview.findViewById(R.id.sbHomeWater);
        tvWaterManualValue = rootview.findViewById(R.id.tvHomeWaterSeekbarValue);
        btnWaterLogEntry = rootview.findViewById(R.id.btnHomeWaterCreateEntry);

        clWeightBottombar = rootview.findViewById(R.id.clWeightPickerBottomBar);
        viewWeightTopBar =  rootview.findViewById(R.id.viHomeWeightView);
        WeightBottombarClose = rootview.findViewById(R.id.ivHomeWeightClose);
        edtWeightManualValue = rootview.findViewById(R.id.etHomeWeightValue);
        tvWeightManualUnit= rootview.findViewById(R.id.tvHomeWeightUnit);
        sbWeightManualValue = rootview.findViewById(R.id.sbHomeWeight);
        tvWeightManualValue= rootview.findViewById(R.id.tvHomeWeightSeekbarValue);
        btnWeightLogEntry = rootview.findViewById(R.id.btnHomeWeightCreateEntry);

        clGuestBottombar = rootview.findViewById(R.id.clGuestPickerBottomBar);
        viewGuestTopBar =  rootview.findViewById(R.id.viHomeGuestView);
        mGuestsRecyclerView = rootview.findViewById(R.id.recycler_guests);
        imgaddGuestIcon =  rootview.findViewById(R.id.iv_add_guest_icon);
        tvaddGuest = rootview.findViewById(R.id.txt_guest_add_data);
        ivCloseSelectUser = rootview.findViewById(R.id.ivCloseSelectUser);

        clCalendarBottombar = rootview.findViewById(R.id.clCalendarPickerBottomBar);
        viewCalendarTopBar =  rootview.findViewById(R.id.viHomeCalendarView);
        imgpreviousmonth =  rootview.findViewById(R.id.iv_previous_month_icon);
        imgnextmonth = rootview.findViewById(R.id.iv_next_month_icon);
        tvcalendarmonth = rootview.findViewById(R.id.txt_display_calendar_month);
        tvcalendarcancel = rootview.findViewById(R.id.txt_calendar_cancel);
        tvcalendarok = rootview.findViewById(R.id.txt_calendar_ok);
        gridcalendar = rootview.findViewById(R.id.home_calendar_grid);

        clIntermediateBottombar = rootview.findViewById(R.id.clIntermediateBottomBar);
        ivCloseClIntermediate = rootview.findViewById(R.id.ivCloseClIntermediate);
        viewIntermediateTopBar = rootview.findViewById(R.id.viHomeIntermediateView);
        tvSyncDeviceName = rootview.findViewById(R.id.txt_sync_device_name);
        tvSyncManualName = rootview.findViewById(R.id.txt_sync_manual);
        viewCardViewLine = rootview.findViewById(R.id.cardview_line_intermediate);


        // Start with every latest-data card, every sheet and the update banner hidden.
        // DisplayCurrentData reveals the cards once readings load, and onUpdateNeeded reveals the
        // banner.
        cardWeightLatestData.setVisibility(View.GONE);
        cardWaterLatestData.setVisibility(View.GONE);
        cardBpLatestData.setVisibility(View.GONE);
        clBPBottombar.setVisibility(View.GONE);
        clWaterBottombar.setVisibility(View.GONE);
        clWeightBottombar.setVisibility(View.GONE);
        clGuestBottombar.setVisibility(View.GONE);
        clCalendarBottombar.setVisibility(View.GONE);
        clIntermediateBottombar.setVisibility(View.GONE);
        vUpdateLayout.setVisibility(View.GONE);


    }


    /**
     * Wires every handler. Sheet openers set the sheet's flag, make the sheet visible and call
     * ShowGreyLayout. Closers clear the flag, hide the sheet, call RemoveGreyLayout and reset that
     * sheet's inputs, so the flag, the visibility and the overlay stay in step.
     */
    private void setupListeners() {

        // The banner only becomes visible after onUpdateNeeded has stored a non-forced update URL,
        // so a tap opens that stored URL.
        vUpdateLayout.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             redirectStore(UpdateURL);
                                         }
                                     }
        );

        // Both add-guest controls open AddNewUserActivity, then close the guest sheet and its
        // overlay.
        tvaddGuest.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              startActivity(new Intent(requireContext(), AddNewUserActivity.class));
                                              GuestsBottomOpen = false;
                                              clGuestBottombar.setVisibility(View.GONE);
                                              RemoveGreyLayout();
                                          }
                                      }
        );
        imgaddGuestIcon.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              startActivity(new Intent(requireContext(), AddNewUserActivity.class));
                                              GuestsBottomOpen = false;
                                              clGuestBottombar.setVisibility(View.GONE);
                                              RemoveGreyLayout();
                                          }
                                      }
        );
        // Closes the guest sheet without choosing anyone.
        ivCloseSelectUser.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              GuestsBottomOpen = false;
                                              clGuestBottombar.setVisibility(View.GONE);
                                              RemoveGreyLayout();
                                          }
                                      }
        );
        // With at least one paired BP device, the tap switches the host's bottom navigation to the
        // devices tab; with none, it opens the pairing screen.
        cardBpNoData.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                BPSelected = true;
                                                if(BPSelected)
                                                {
                                                    if(bpAddressList != null)
                                                    {
                                                        if(bpAddressList.size()>0 )
                                                        {
                                                            BottomNavigationView bottomNavigationView = getActivity().findViewById(R.id.bottomNavigationView);
                                                            bottomNavigationView.setSelectedItemId(R.id.devicesFragment);
                                                        }
                                                        else
                                                        {
                                                            startActivity(new Intent(requireActivity(), UserDevicePairActivity.class));
                                                        }
                                                    }
                                                    else
                                                    {
                                                        startActivity(new Intent(requireActivity(), UserDevicePairActivity.class));
                                                    }
                                                }
                                            }
                                        }
        );
        // A BP card with data always leads to the devices tab, whether or not any BP device is
        // paired.
        cardBpLatestData.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                BPSelected = true;
                                                if(BPSelected)
                                                {
                                                    BottomNavigationView bottomNavigationView = getActivity().findViewById(R.id.bottomNavigationView);
                                                    bottomNavigationView.setSelectedItemId(R.id.devicesFragment);
                                                }
                                            }
                                        }
        );
        // Opens the intermediate sheet for BP. The device-sync row and its divider are shown only
        // when currentDate falls on today, so for a past day only manual entry is offered.
        txtBpAddData.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                BPSelected = true;
                                                IntermediateBottomOpen = true;
                                                Date tempDate = ((Calendar) currentDate.clone()).getTime();

                                                clIntermediateBottombar.setVisibility(View.VISIBLE);


                                                if(DateUtils.isToday(tempDate.getTime()))
                                                {
                                                    tvSyncDeviceName.setVisibility(View.VISIBLE);
                                                    viewCardViewLine.setVisibility(View.VISIBLE);
                                                    tvSyncDeviceName.setText("Sync from DrTrust BP Device");
                                                }
                                                else
                                                {
                                                    viewCardViewLine.setVisibility(View.GONE);
                                                    tvSyncDeviceName.setVisibility(View.GONE);
                                                }

                                                ShowGreyLayout();
                                            }
                                        }
        );
        // Same as the BP add-data text: opens the intermediate sheet for BP, with the sync row
        // only when the day is today.
        imgBpAddData.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                BPSelected = true;
                                                IntermediateBottomOpen = true;
                                                Date tempDate = ((Calendar) currentDate.clone()).getTime();

                                                clIntermediateBottombar.setVisibility(View.VISIBLE);

                                                if(DateUtils.isToday(tempDate.getTime()))
                                                {
                                                    tvSyncDeviceName.setVisibility(View.VISIBLE);
                                                    viewCardViewLine.setVisibility(View.VISIBLE);
                                                    tvSyncDeviceName.setText("Sync from DrTrust BP Device");
                                                }
                                                else
                                                {
                                                    viewCardViewLine.setVisibility(View.GONE);
                                                    tvSyncDeviceName.setVisibility(View.GONE);
                                                }

                                                ShowGreyLayout();
                                            }
                                        }
        );


        // Every water control opens the water sheet directly. Water has no device path and skips
        // the intermediate sheet.
        cardWaterNoData.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                                WaterBottomOpen = true;
                                                clWaterBottombar.setVisibility(View.VISIBLE);
                                                ShowGreyLayout();
                                           }
                                       }
        );
        cardWaterLatestData.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                    WaterBottomOpen = true;
                                                    clWaterBottombar.setVisibility(View.VISIBLE);
                                                    ShowGreyLayout();
                                               }
                                           }
        );

        txtWaterAddData.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View view) {
                                                       WaterBottomOpen = true;
                                                       clWaterBottombar.setVisibility(View.VISIBLE);
                                                       ShowGreyLayout();
                                                   }
                                               }
        );
        // Weight card without data: with a paired scale, the host switches to the devices tab;
        // otherwise the generic pairing screen opens.
        cardWeightNoData.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    BPSelected = false;
                                                    if(BPSelected)
                                                    {
                                                        startActivity(new Intent(requireActivity(), BpMeasureActivity.class));
                                                    }
                                                    else
                                                    {
                                                        if(smartScaleAddressList != null)
                                                        {
                                                            if(smartScaleAddressList.size()>0 )
                                                            {
                                                                BottomNavigationView bottomNavigationView = getActivity().findViewById(R.id.bottomNavigationView);
                                                                bottomNavigationView.setSelectedItemId(R.id.devicesFragment);
                                                            }
                                                            else
                                                            {
                                                                startActivity(new Intent(requireActivity(), UserDevicePairActivity.class));
                                                            }
                                                        }
                                                        else
                                                        {
                                                            startActivity(new Intent(requireActivity(), UserDevicePairActivity.class));
                                                        }
                                                    }
                                                }
                                            }
        );
        // Weight card with data: a paired scale again leads to the devices tab. Without one, the
        // scale pair-and-measure screen opens directly instead of the generic pairing screen.
        cardWeightLatestData.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        BPSelected = false;
                                                        if(BPSelected)
                                                        {
                                                            startActivity(new Intent(requireActivity(), BpMeasureActivity.class));
                                                        }
                                                        else
                                                        {
                                                            if(smartScaleAddressList != null)
                                                            {
                                                                if(smartScaleAddressList.size()>0 )
                                                                {
                                                                    BottomNavigationView bottomNavigationView = getActivity().findViewById(R.id.bottomNavigationView);
                                                                    bottomNavigationView.setSelectedItemId(R.id.devicesFragment);
                                                                }
                                                                else
                                                                {
                                                                    startActivity(new Intent(requireActivity(), SmartScalePairMeasureActivity.class));
                                                                }
                                                            }
                                                            else
                                                            {
                                                                startActivity(new Intent(requireActivity(), SmartScalePairMeasureActivity.class));
                                                            }

                                                        }
                                                    }
                                                }
        );

        // Opens the intermediate sheet for weight. As with BP, the scale-sync row is shown only
        // when currentDate falls on today.
        txtWeightAddLog.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   BPSelected = false;
                                                   IntermediateBottomOpen = true;
                                                   Date tempDate = ((Calendar) currentDate.clone()).getTime();

                                                   clIntermediateBottombar.setVisibility(View.VISIBLE);


                                                   if(DateUtils.isToday(tempDate.getTime()))
                                                   {
                                                       tvSyncDeviceName.setVisibility(View.VISIBLE);
                                                       viewCardViewLine.setVisibility(View.VISIBLE);
                                                       tvSyncDeviceName.setText("Sync from DrTrust Scale");
                                                   }
                                                   else
                                                   {
                                                       viewCardViewLine.setVisibility(View.GONE);
                                                       tvSyncDeviceName.setVisibility(View.GONE);
                                                   }


                                                   ShowGreyLayout();
                                               }
                                           }
        );

        imgWaterAddAnotherData.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View view) {
                                                       WaterBottomOpen = true;
                                                       clWaterBottombar.setVisibility(View.VISIBLE);
                                                       ShowGreyLayout();
                                                   }
                                               }
        );

        // Same as the weight add-log text: opens the intermediate sheet for weight.
        imgWeightAddAnotherData.setOnClickListener(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View view) {
                                                           BPSelected = false;
                                                           IntermediateBottomOpen = true;
                                                           Date tempDate = ((Calendar) currentDate.clone()).getTime();

                                                           clIntermediateBottombar.setVisibility(View.VISIBLE);

                                                           if(DateUtils.isToday(tempDate.getTime()))
                                                           {
                                                               tvSyncDeviceName.setVisibility(View.VISIBLE);
                                                               viewCardViewLine.setVisibility(View.VISIBLE);
                                                               tvSyncDeviceName.setText("Sync from DrTrust Scale");
                                                           }
                                                           else
                                                           {
                                                               viewCardViewLine.setVisibility(View.GONE);
                                                               tvSyncDeviceName.setVisibility(View.GONE);
                                                           }

                                                           ShowGreyLayout();
                                                       }
                                                   }
        );
        // Closing a manual sheet throws away what was typed. The flag and overlay are cleared, and
        // the reset method puts back that sheet's default inputs.
        BPBottombarClose.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    BPBottomOpen = false;
                                                    clBPBottombar.setVisibility(View.GONE);
                                                    RemoveGreyLayout();
                                                    ResetBPValues();
                                                }
                                            }
        );
        WaterBottombarClose.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        WaterBottomOpen = false;
                                                        clWaterBottombar.setVisibility(View.GONE);
                                                        RemoveGreyLayout();
                                                        ResetWaterValues();
                                                    }
                                            }
        );
        WeightBottombarClose.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        WeightBottomOpen = false;
                                                        clWeightBottombar.setVisibility(View.GONE);
                                                        RemoveGreyLayout();
                                                        ResetWeightValues();
                                                    }
                                                }
        );
        // Parsed on every keystroke. Empty text is skipped, so clearing the field keeps the last
        // number instead of zeroing it. Integer.parseInt throws on text that is not a whole
        // number, so the field has to accept digits only.
        edtSystolicManualValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if(charSequence.length() > 0){
                    BPSystolicManualValue = Integer.parseInt(charSequence.toString().trim());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });
        // Diastolic counterpart of the systolic watcher, with the same empty-text rule.
        edtDiastolicManualValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if(charSequence.length() > 0){
                    BPDiastolicManualValue = Integer.parseInt(charSequence.toString().trim());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Pulse counterpart of the systolic watcher, with the same empty-text rule.
        edtHeartRateManualValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if(charSequence.length() > 0) {
                    BPHeartRateManualValue = Integer.parseInt(charSequence.toString().trim());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Opens a time picker in 12-hour view, seeded with the current time. Calendar c is
        // captured when the picker opens, so "now" in the checks below is that moment, not the
        // moment a time is set.
        tvHeartRateTimeValue.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Calendar c = Calendar.getInstance();
                                                        int hour = c.get(Calendar.HOUR_OF_DAY);
                                                        int minute = c.get(Calendar.MINUTE);

                                                        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),new TimePickerDialog.OnTimeSetListener() {
                                                            @Override
                                                            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                                                                // when the selected date is today, a time later than now is rejected
                                                                if(HeartRateDateValue.equals(c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH)+1) +"/" + c.get(Calendar.YEAR)))
                                                                {
                                                                    // i is the chosen hour of day (0 to 23) and i1 the
                                                                    // minute. When the BP date is today, a later hour is
                                                                    // rejected with a toast. The same hour is accepted
                                                                    // only if the minute is not past the current one. So
                                                                    // with the picker opened at 14:30, choosing 14:45 is
                                                                    // rejected and 14:30 is kept.
                                                                    if(i > c.get(Calendar.HOUR_OF_DAY))
                                                                    {
                                                                        Toast.makeText(getActivity(),"Please Select a Past Time",Toast.LENGTH_SHORT).show();
                                                                    }
                                                                    else if(HeartRateDateValue.equals(c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH)+1) +"/" + c.get(Calendar.YEAR)) && i == c.get(Calendar.HOUR_OF_DAY))
                                                                    {
                                                                        if(i1 > c.get(Calendar.MINUTE) )
                                                                        {
                                                                            Toast.makeText(getActivity(),"Please Select a Past Time",Toast.LENGTH_SHORT).show();
                                                                        }
                                                                        else
                                                                        {
                                                                            // Minutes under ten are padded and hours are not, so
                                                                            // hour 9 with minute 5 becomes 9:05. The stored
                                                                            // string and the label get the same text.
                                                                            if(i1<10)
                                                                            {
                                                                                HeartRateTimeValue = Integer.toString(i) + ":0" + Integer.toString(i1);
                                                                                tvHeartRateTimeValue.setText( i+":0"+i1);
                                                                            }
                                                                            else
                                                                            {
                                                                                HeartRateTimeValue = Integer.toString(i) + ":" + Integer.toString(i1);
                                                                                tvHeartRateTimeValue.setText( i+":"+i1);
                                                                            }
                                                                        }
                                                                    }
                                                                    else
                                                                    {
                                                                        if(i1<10)
                                                                        {
                                                                            HeartRateTimeValue = Integer.toString(i) + ":0" + Integer.toString(i1);
                                                                            tvHeartRateTimeValue.setText( i+":0"+i1);
                                                                        }
                                                                        else
                                                                        {
                                                                            HeartRateTimeValue = Integer.toString(i) + ":" + Integer.toString(i1);
                                                                            tvHeartRateTimeValue.setText( i+":"+i1);
                                                                        }
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    if(i1<10)
                                                                    {
                                                                        HeartRateTimeValue = Integer.toString(i) + ":0" + Integer.toString(i1);
                                                                        tvHeartRateTimeValue.setText( i+":0"+i1);
                                                                    }
                                                                    else
                                                                    {
                                                                        HeartRateTimeValue = Integer.toString(i) + ":" + Integer.toString(i1);
                                                                        tvHeartRateTimeValue.setText( i+":"+i1);
                                                                    }
                                                                }
                                                            }
                                                        },hour,minute,false);
                                                        timePickerDialog.show();
                                                    }
                                                }
        );

        // Opens the calendar to pick the BP entry date. HeartRateDateValue is seeded from
        // currentDate in the same unpadded d/M/yyyy form the grid tap produces.
        tvHeartRateDateValue.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        CalendarBottomOpen = true;
                                                        clCalendarBottombar.setVisibility(View.VISIBLE);

                                                        HeartRateDateValue = currentDate.get(Calendar.DAY_OF_MONTH) + "/" + (currentDate.get(Calendar.MONTH)+1) +"/" + currentDate.get(Calendar.YEAR);


                                                        Calendar c = Calendar.getInstance();
                                                        int hour = c.get(Calendar.HOUR_OF_DAY);
                                                        int minute = c.get(Calendar.MINUTE);

                                                        // HeartRateTimeValue must already hold an H:mm time
                                                        // here, as SetBPTimeDateValues leaves it when the BP
                                                        // sheet opens. An empty value splits into a single
                                                        // empty element, and the parse then throws.
                                                        String [] timedivision = HeartRateTimeValue.split(":");

                                                        int i = Integer.parseInt(timedivision[0]);
                                                        int i1 = Integer.parseInt(timedivision[1]);

                                                        // When the seeded date is today and the stored hour
                                                        // is not earlier than the current hour,
                                                        // SetBPTimeDateValues resets the BP time and date to
                                                        // now. Otherwise the stored time is kept.
                                                        if(HeartRateDateValue.equals(c.get(Calendar.DAY_OF_MONTH) + "/"
                                                                + (c.get(Calendar.MONTH)+1)
                                                                +"/" + c.get(Calendar.YEAR)))
                                                        {
                                                            if(i >= hour)
                                                            {
                                                                if(i == hour && i1 > minute )
                                                                {
                                                                    SetBPTimeDateValues();
                                                                }
                                                                else
                                                                {
                                                                    SetBPTimeDateValues();
                                                                }
                                                            }
                                                        }
                                                        // Passing null events draws the BP-mode grid without
                                                        // reading markers.
                                                        updateCalendar(null);
                                                    }
                                                }
        );
        // A typed water amount replaces the seek bar's value. As with the BP fields, empty text
        // keeps the previous amount.
        edtWaterManualValue.addTextChangedListener(new TextWatcher() {
                                                       @Override
                                                       public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                                                           if(charSequence.length() > 0){
                                                               WaterManualValue = Integer.parseInt(charSequence.toString().trim());
                                                           }
                                                       }

                                                       @Override
                                                       public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                                                       }

                                                       @Override
                                                       public void afterTextChanged(Editable editable) {
                                                       }
                                                   }
        );
        // Typed weights may be decimal, unlike the other manual fields.
        edtWeightManualValue.addTextChangedListener(new TextWatcher() {
                                                        @Override
                                                        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                                                            if(charSequence.length() > 0) {
                                                                try {
                                                                    WeightManualValue = Float.parseFloat(charSequence.toString().trim());
                                                                } catch (NumberFormatException e) {
                                                                    // An incomplete number such as "." keeps the last value.
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                                                        }

                                                        @Override
                                                        public void afterTextChanged(Editable editable) {
                                                        }
                                                    }
        );
        // The water bar snaps down to whole hundreds and then adds 100: progress 0 to 99 gives
        // 100, and 250 gives 300. Writing the edit text also fires its watcher, which parses the
        // same number back.
        sbWaterManualValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                             @Override
                                             public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                                                 int temp = (progress / 100) * 100;
                                                 edtWaterManualValue.setText(Integer.toString(temp+100));
                                                 tvWaterManualValue.setText(Integer.toString(temp+100));
                                                 WaterManualValue = temp+100;
                                             }
                                             @Override
                                             public void onStartTrackingTouch(SeekBar seekBar) {
                                             }
                                             @Override
                                             public void onStopTrackingTouch(SeekBar seekBar) {
                                             }
                                         }
        );
        // The weight bar offsets progress by 10, so progress 0 gives 10 and 60 gives 70. When the
        // unit is pounds, the loads raise the maximum to 430, which makes 440 the top value.
        sbWeightManualValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                            @Override
                                                            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                                                                edtWeightManualValue.setText(Integer.toString(progress+10));
                                                                tvWeightManualValue.setText(Integer.toString(progress+10));
                                                                WeightManualValue = progress+10;
                                                            }
                                                            @Override
                                                            public void onStartTrackingTouch(SeekBar seekBar) {
                                                            }
                                                            @Override
                                                            public void onStopTrackingTouch(SeekBar seekBar) {
                                                            }
                                                        }
        );
        // Logs a manual BP entry. It stores the typed readings with their date and time as a new
        // record and closes the sheet. It then reloads the newest BP reading of the chosen window
        // and refreshes the header and the BP card.
        btnBpLogEntry.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {

                                                 // An entry needs all three readings to be non-zero
                                                 // and both the date and time strings to be set.
                                                 // Otherwise a toast asks for all entries, and the
                                                 // sheet stays open with its values.
                                                 if( (BPSystolicManualValue != 0 ) &&
                                                     (BPDiastolicManualValue != 0) &&
                                                        ( (BPHeartRateManualValue != 0 )) &&
                                                     (!HeartRateDateValue.isEmpty() ) &&
                                                     (!HeartRateTimeValue.isEmpty()) )
                                                 {

                                                     // tempDate is reused further down as the running
                                                     // latest timestamp; the value read here is only
                                                     // logged.
                                                     Date tempDate = homescreenUIobj.getCurrentBPLogDateTimeValue();

                                                     Log.d(TAG, "onClick: tempDate " + tempDate);

                                                     // The readings go into both the displayed current
                                                     // values and the log values. syncBPData stores the
                                                     // current ones.
                                                     homescreenUIobj.setCurrentSystolicValue(BPSystolicManualValue);
                                                     homescreenUIobj.setCurrentBPLogSystolicValue(BPSystolicManualValue);
                                                     homescreenUIobj.setCurrentDiastolicValue(BPDiastolicManualValue);
                                                     homescreenUIobj.setCurrentBPLogDiastolicValue(BPDiastolicManualValue);
                                                     homescreenUIobj.setCurrentPulseValue(BPHeartRateManualValue);
                                                     homescreenUIobj.setCurrentBPLogPulseValue(BPHeartRateManualValue);

                                                     // This local currentDate is a fresh "now" that
                                                     // shadows the field of the same name. The day
                                                     // arithmetic below therefore does not move the
                                                     // dashboard's displayed month.
                                                     Calendar currentDate = Calendar.getInstance();
                                                     Date date = currentDate.getTime();

                                                     Log.d(TAG, "onClick: " + date.toString());

                                                     // The typed date and time are joined and parsed with
                                                     // padded patterns. The parser also reads the
                                                     // single-digit day, month and hour that
                                                     // SetBPTimeDateValues and the pickers write.
                                                     SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                                                     SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                                     SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

                                                     Date mytempDate;

                                                     try {
                                                         String myInputTime = HeartRateDateValue +" "+HeartRateTimeValue;

                                                         mytempDate = dateTimeFormat.parse(myInputTime);

                                                         String myDate = dateFormat.format(mytempDate);
                                                         String myTime = timeFormat.format(mytempDate);

                                                         // The parsed moment becomes the BP timestamp that
                                                         // syncBPData stores. If parsing fails, nothing is
                                                         // stored and the error toast at the end is shown
                                                         // instead.
                                                         homescreenUIobj.setCurrentBPLogDateTimeValue(mytempDate);

                                                         Log.d(TAG, "onClick: " + homescreenUIobj.getCurrentBPLogDateTimeValue());

                                                         BPBottomOpen = false;
                                                         clBPBottombar.setVisibility(View.GONE);
                                                         RemoveGreyLayout();
                                                         Toast.makeText(getActivity(), "Entry Created", Toast.LENGTH_SHORT).show();

                                                         // The record is written before the query below, so
                                                         // that query finds it when the entry falls inside
                                                         // the window.
                                                         syncBPData();

                                                         // Truncates the local "now" to midnight, leaving
                                                         // milliseconds as they were, to get the start of
                                                         // today.
                                                         currentDate.set(Calendar.HOUR_OF_DAY,0);
                                                         currentDate.set(Calendar.MINUTE,0);
                                                         currentDate.set(Calendar.SECOND,0);
                                                         Date startDate;
                                                         Date endDate;

                                                         Calendar endCal = (Calendar) selCalendar.clone();

                                                         // Chooses whose latest BP reading is shown. When
                                                         // selCalendar lies before the start of today, the
                                                         // window starts at selCalendar and spans one day;
                                                         // otherwise the window is today. Calendar OK leaves
                                                         // selCalendar at a midnight, so a confirmed past day
                                                         // yields that whole day.
                                                         if(endCal.getTime().before(currentDate.getTime()))
                                                         {
                                                             startDate = endCal.getTime();
                                                             endCal.add(Calendar.DATE,1);
                                                             endDate = endCal.getTime();
                                                         }
                                                         else
                                                         {
                                                             startDate = currentDate.getTime();
                                                             currentDate.add(Calendar.DATE,1);
                                                             endDate = currentDate.getTime();
                                                         }

                                                         Log.d(TAG, "LoadHomeScreenData: " + startDate + " " + endDate);

                                                         realm = Realm.getDefaultInstance();

                                                         // Newest BP record of the user in the window. Stored
                                                         // strings are parsed as Double and truncated, so
                                                         // "121.0" shows as 121, and a null or empty string
                                                         // counts as 0.
                                                         bpData fetchData = realm.where(bpData.class)
                                                                 .equalTo("userId", tempUserId)
                                                                 .between("createdAt",startDate,endDate)
                                                                 .sort("createdAt", Sort.DESCENDING)
                                                                 .findFirst();

                                                         if (fetchData != null) {

                                                             if (fetchData.getCreatedAt() != null) {
                                                                 homescreenUIobj.setCurrentBPLogDateTimeValue(fetchData.getCreatedAt());
                                                             }

                                                             if (fetchData.getSys() != null && !fetchData.getSys().isEmpty()) {
                                                                 homescreenUIobj.setCurrentSystolicValue(new Double(fetchData.getSys()).intValue());
                                                             }
                                                             else
                                                             {
                                                                 homescreenUIobj.setCurrentSystolicValue(0);
                                                             }

                                                             if (fetchData.getDia() != null && !fetchData.getDia().isEmpty()) {
                                                                 homescreenUIobj.setCurrentDiastolicValue(new Double(fetchData.getDia()).intValue());
                                                             }
                                                             else
                                                             {
                                                                 homescreenUIobj.setCurrentDiastolicValue(0);
                                                             }

                                                             if (fetchData.getPulse() != null && !fetchData.getPulse().isEmpty())
                                                             {
                                                                 homescreenUIobj.setCurrentPulseValue(new Double(fetchData.getPulse()).intValue());
                                                             }
                                                             else
                                                             {
                                                                 homescreenUIobj.setCurrentPulseValue(0);
                                                             }

                                                             Log.d(TAG, "loadWeightData: BPDbData: " + fetchData.toString());

                                                             // Finds the newest of the water, weight and BP
                                                             // timestamps held in the model, skipping nulls.
                                                             // Water is taken first, replaced by weight if weight
                                                             // is later, then by BP if BP is not earlier. With
                                                             // water at 09:00, weight at 10:30 and BP at 08:15,
                                                             // the header shows 10:30.
                                                             Date tempWaterDate = homescreenUIobj.getCurrentWaterDateTime();
                                                             Date tempWeightDate = homescreenUIobj.getCurrentWeightDateTime();
                                                             Date tempBPDate = homescreenUIobj.getCurrentBPLogDateTimeValue();
                                                             if(tempWaterDate != null)
                                                             {
                                                                 tempDate = tempWaterDate;
                                                                 if(tempWeightDate != null)
                                                                 {
                                                                     if(tempDate.after(tempWeightDate) || tempDate.equals(tempWeightDate))
                                                                     {
                                                                         tempDate = tempWaterDate;
                                                                     }
                                                                     else
                                                                     {
                                                                         tempDate = tempWeightDate;
                                                                     }
                                                                 }
                                                             }
                                                             else
                                                             {
                                                                 if(tempWeightDate != null)
                                                                 {
                                                                     tempDate = tempWeightDate;
                                                                 }
                                                                 else
                                                                 {
                                                                     tempDate = null;
                                                                 }
                                                             }
                                                             if(tempBPDate != null)
                                                             {
                                                                 if(tempDate != null)
                                                                 {
                                                                     if(tempBPDate.after(tempDate) ||tempBPDate.equals(tempDate))
                                                                     {
                                                                         tempDate = tempBPDate;
                                                                     }
                                                                 }
                                                                 else
                                                                 {
                                                                     tempDate = tempBPDate;
                                                                 }
                                                             }
                                                             else
                                                             {
                                                                 if(tempDate == null)
                                                                 {
                                                                     tempDate = null;
                                                                 }
                                                             }

                                                             // The header says Today when the newest timestamp
                                                             // falls on today's date, and shows its dd/MM/yyyy
                                                             // date otherwise. The same text goes into the model
                                                             // so DisplayCurrentData can redraw it.
                                                             if (tempDate != null) {
                                                                 String updateddate = dateFormat.format(tempDate);
                                                                 String updatedtime = timeFormat.format(tempDate);

                                                                 if (DateUtils.isToday(tempDate.getTime())) {
                                                                     txtCurrentUpdateDate.setText("Today");
                                                                     txtCurrentUpdateTime.setText("Updated @ " + updatedtime);
                                                                     homescreenUIobj.setCurrentHomeScreenDate("Today");
                                                                     homescreenUIobj.setCurrentHomeScreenTime("Updated @ " + updatedtime);
                                                                 } else {
                                                                     txtCurrentUpdateDate.setText("" + updateddate);
                                                                     txtCurrentUpdateTime.setText("Updated @ " + updatedtime);
                                                                     homescreenUIobj.setCurrentHomeScreenDate("" + updateddate);
                                                                     homescreenUIobj.setCurrentHomeScreenTime("Updated @ " + updatedtime);
                                                                 }
                                                             } else {
                                                                 txtCurrentUpdateDate.setText("Today");
                                                                 txtCurrentUpdateTime.setText("Not Yet Updated");
                                                                 homescreenUIobj.setCurrentHomeScreenDate("Today");
                                                                 homescreenUIobj.setCurrentHomeScreenTime("Not Yet Updated");
                                                             }

                                                         } else {
                                                             // With no record in the window, the current readings
                                                             // are zeroed. The render below then leaves the BP
                                                             // card as it was, since it only reveals the card for
                                                             // non-zero values.
                                                             homescreenUIobj.setCurrentSystolicValue(0);
                                                             homescreenUIobj.setCurrentDiastolicValue(0);
                                                             homescreenUIobj.setCurrentPulseValue(0);
                                                         }

                                                         // Redraws the BP card from the model, and clears the
                                                         // sheet's inputs through ResetBPValues.
                                                         populateBPHomeScreenUI();

                                                     } catch (ParseException e) {
                                                         // Only a failure to parse the typed date and time
                                                         // lands here. By then the readings are already in
                                                         // the model, but no record has been written.
                                                         Toast.makeText(getActivity(), "Entry Not Created! (Date/Time Error)", Toast.LENGTH_SHORT).show();
                                                         e.printStackTrace();
                                                     }
                                                 }
                                                 else
                                                 {
                                                     Toast.makeText(getActivity(), "Please Make All Entries", Toast.LENGTH_SHORT).show();
                                                 }

                                             }
                                         }
        );
        // Logs a manual water amount by adding it to the day's running total. For example, 1200
        // already logged plus a chosen 300 gives 1500, which is both shown and stored.
        btnWaterLogEntry.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Zero means the user neither moved the bar nor
                                                    // typed a value, and 100 is the lowest value the bar
                                                    // offers.
                                                    if(WaterManualValue == 0)
                                                    {
                                                        WaterManualValue = 100;
                                                    }

                                                    homescreenUIobj.setCurrentWaterValue(homescreenUIobj.getCurrentWaterValue() + WaterManualValue);
                                                    homescreenUIobj.setCurrentWaterLogValue(homescreenUIobj.getCurrentWaterValue());

                                                    Calendar currentDate = Calendar.getInstance();
                                                    Date date = currentDate.getTime();

                                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                                                    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

                                                    // An entry for a past selected day keeps that day's
                                                    // date with the current clock time, so an entry
                                                    // logged at 14:30 is stamped 14:30 on the chosen
                                                    // day. The local calendar is then moved to the
                                                    // selected day, so syncWaterData searches that day.
                                                    // Otherwise the entry is stamped now and today is
                                                    // searched.
                                                    if(selCalendar.getTime().before(currentDate.getTime()))
                                                    {
                                                        try {
                                                            String myTemptime = dateFormat.format(selCalendar.getTime())+" "+timeFormat.format(currentDate.getTime());

                                                            date = dateTimeFormat.parse(myTemptime);
                                                            currentDate = (Calendar) selCalendar.clone();

                                                        } catch (ParseException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    else
                                                    {
                                                        date = currentDate.getTime();
                                                    }
                                                    Log.d(TAG, "onClick: " + date.toString());

                                                    // The water timestamp is set here, before the header
                                                    // and the sync read it.
                                                    homescreenUIobj.setCurrentWaterDateTime(date);

                                                    WaterBottomOpen = false;
                                                    clWaterBottombar.setVisibility(View.GONE);
                                                    RemoveGreyLayout();

                                                    String updateddate = dateFormat.format(date);
                                                    String updatedtime = timeFormat.format(date);

                                                    // The header is updated straight from this entry's
                                                    // time, without comparing it against the other
                                                    // readings' timestamps.
                                                    if(DateUtils.isToday(date.getTime()))
                                                    {
                                                        txtCurrentUpdateDate.setText("Today");
                                                        txtCurrentUpdateTime.setText("Updated @ "+updatedtime);
                                                    }
                                                    else
                                                    {
                                                        txtCurrentUpdateDate.setText(""+updateddate);
                                                        txtCurrentUpdateTime.setText("Updated @ "+updatedtime);
                                                    }
                                                    Toast.makeText(getActivity(), "Entry Created", Toast.LENGTH_SHORT).show();

                                                    populateWaterHomeScreenUI();

                                                    // Stores the new total in the day's water record,
                                                    // updating that record if it already exists. The
                                                    // local calendar passed here is the day chosen
                                                    // above.
                                                    syncWaterData(currentDate);
                                                }
                                            }
        );
        // Logs a manual weight as a new reading. It replaces the displayed value instead of adding
        // to it.
        btnWeightLogEntry.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     // Zero means nothing was chosen, and 10 is the
                                                     // weight bar's lowest value.
                                                     if(WeightManualValue == 0.0f)
                                                     {
                                                         WeightManualValue = 10.0f;
                                                     }

                                                     // Unit 2 is the pounds display. The entered value is
                                                     // divided by 2.2 before being stored, so 154 becomes
                                                     // 70, and the loads multiply by 2.2 again for
                                                     // display.
                                                     if(homescreenUIobj.getCurrentWeightUnit() == 2)
                                                     {
                                                         homescreenUIobj.setCurrentWeightValue((float)(WeightManualValue/2.2));
                                                         homescreenUIobj.setCurrentWeightLogValue((float)(WeightManualValue/2.2));
                                                     }
                                                     else
                                                     {
                                                         homescreenUIobj.setCurrentWeightValue(WeightManualValue);
                                                         homescreenUIobj.setCurrentWeightLogValue(WeightManualValue);
                                                     }

                                                     Calendar currentDate = Calendar.getInstance();
                                                     Date date = currentDate.getTime();

                                                     SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                                     SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                                                     SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

                                                     // Same dating rule as water: a past selected day
                                                     // gets the current clock time on that day.
                                                     // syncWeightData reads selCalendar itself, so the
                                                     // local calendar here only dates the entry.
                                                     if(selCalendar.getTime().before(currentDate.getTime()))
                                                     {
                                                         try {
                                                             String myTemptime = dateFormat.format(selCalendar.getTime())+" "+timeFormat.format(currentDate.getTime());

                                                             date = dateTimeFormat.parse(myTemptime);
                                                             currentDate = (Calendar) selCalendar.clone();

                                                         } catch (ParseException e) {
                                                             e.printStackTrace();
                                                         }
                                                     }
                                                     else
                                                     {
                                                         date = currentDate.getTime();
                                                     }
                                                     Log.d(TAG, "onClick: " + date.toString());

                                                     homescreenUIobj.setCurrentWeightDateTime(date);

                                                     WeightBottomOpen = false;
                                                     clWeightBottombar.setVisibility(View.GONE);
                                                     RemoveGreyLayout();

                                                     String updateddate = dateFormat.format(date);
                                                     String updatedtime = timeFormat.format(date);

                                                     if(DateUtils.isToday(date.getTime()))
                                                     {
                                                         txtCurrentUpdateDate.setText("Today");
                                                         txtCurrentUpdateTime.setText("Updated @ "+updatedtime);
                                                     }
                                                     else
                                                     {
                                                         txtCurrentUpdateDate.setText(""+updateddate);
                                                         txtCurrentUpdateTime.setText("Updated @ "+updatedtime);
                                                     }
                                                     Toast.makeText(getActivity(), "Entry Created", Toast.LENGTH_SHORT).show();

                                                     populateWeightHomeScreenUI();

                                                     // Writes a new weight record. If the day already has
                                                     // one, syncWeightData moves this entry's time to one
                                                     // minute after the newest.
                                                     syncWeightData();
                                                 }
                                             }
        );

        // Manual path from the intermediate sheet. For BP it opens the BP sheet prefilled with the
        // current time and date. For weight it opens the weight sheet, labelled Kgs for unit 1 and
        // lbs for any other unit. BPSelected is cleared afterwards.
        tvSyncManualName.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    IntermediateBottomOpen = false;
                                                    clIntermediateBottombar.setVisibility(View.GONE);
                                                    if(BPSelected)
                                                    {
                                                        BPBottomOpen = true;
                                                        SetBPTimeDateValues();
                                                        clBPBottombar.setVisibility(View.VISIBLE);
                                                    }
                                                    else
                                                    {
                                                        WeightBottomOpen = true;
                                                        clWeightBottombar.setVisibility(View.VISIBLE);
                                                        if(homescreenUIobj.getCurrentWeightUnit() ==1)
                                                        {
                                                            tvWeightManualUnit.setText("Kgs");
                                                        }
                                                        else
                                                        {
                                                            tvWeightManualUnit.setText("lbs");
                                                        }
                                                    }
                                                    BPSelected = false;
                                                }
                                            }
        );

        // Closes the intermediate sheet and its overlay.
        ivCloseClIntermediate.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                        clIntermediateBottombar.setVisibility(View.GONE);
                                                        RemoveGreyLayout();
                                                     }
                                                 }
        );

        // Device path from the intermediate sheet. Without coarse or fine location permission, it
        // requests both (on API 23 and up) and stops. With permission but location turned off, it
        // opens the location settings. Only once both hold does it start a measuring or pairing
        // screen.
        tvSyncDeviceName.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if(BPSelected)
                                                    {
                                                        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                                                ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                                                        {
                                                            if (!isLocationEnabled(requireActivity())) {
                                                                //open the location settings so the user can turn location on
                                                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                                startActivity(intent);
                                                            }
                                                            else
                                                            {
                                                                // With paired BP addresses, the measuring screen
                                                                // opens with them; with none, the pairing screen
                                                                // opens.
                                                                if(bpAddressList != null)
                                                                {
                                                                    if(bpAddressList.size()>0 )
                                                                    {
                                                                        // BpConnectionFragment reads the paired addresses as a
                                                                        // string list, and connects whichever the scan finds.
                                                                        ArrayList<String> bpAddresses = new ArrayList<>();
                                                                        for (AddressConnect bpAddress : bpAddressList) bpAddresses.add(bpAddress.getAddress());
                                                                        startActivity(new Intent(requireActivity(), BpMeasureActivity.class).putStringArrayListExtra("DEVICE_ADDRESS",bpAddresses));
                                                                    }
                                                                    else
                                                                    {
                                                                        startActivity(new Intent(requireActivity(), UserDevicePairActivity.class));
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    startActivity(new Intent(requireActivity(), UserDevicePairActivity.class));
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            if(Build.VERSION.SDK_INT >= 23)
                                                            {
                                                                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
                                                            }
                                                        }
                                                    }
                                                    else
                                                    {
                                                        // Weight counterpart of the BP branch. When scales
                                                        // are paired, the scale screen gets the whole
                                                        // AddressConnect list as an extra; otherwise it
                                                        // opens without the extra.
                                                        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                                                ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                                                        {
                                                            if (!isLocationEnabled(requireActivity())) {
                                                                //open the location settings so the user can turn location on
                                                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                                startActivity(intent);
                                                            }
                                                            else
                                                            {
                                                                if(smartScaleAddressList != null)
                                                                {
                                                                    if(smartScaleAddressList.size()>0 )
                                                                    {
                                                                        startActivity(new Intent(requireActivity(), SmartScalePairMeasureActivity.class).putExtra("DEVICE_ADDRESS",smartScaleAddressList));
                                                                    }
                                                                    else
                                                                    {
                                                                        startActivity(new Intent(requireActivity(), SmartScalePairMeasureActivity.class));
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    startActivity(new Intent(requireActivity(), SmartScalePairMeasureActivity.class));
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            if(Build.VERSION.SDK_INT >= 23)
                                                            {
                                                                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
        );

        // Steps the displayed month back by one. In BP mode the grid is simply redrawn; otherwise
        // the month's reading markers are reloaded first.
        imgpreviousmonth.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    currentDate.add(Calendar.MONTH,-1);

                                                    Log.d(TAG, "onClick: calprob PrevMonth " + currentDate.toString());
                                                    selectedpos = -1;
                                                    prevpos = -1;
                                                    if(BPBottomOpen)
                                                    {
                                                        updateCalendar(null);
                                                    }
                                                    else
                                                    {
                                                        Calendar tempDate = (Calendar) currentDate.clone();
                                                        LoadCalendarEventsForMonth(tempDate);
                                                    }
                                                }
                                            }
        );


        // Steps forward only while the displayed month is before the present month. Within the
        // present year it compares months; when the years differ, it advances without a month
        // check.
        imgnextmonth.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Date date = new Date();
                                                Calendar calendar = Calendar.getInstance();
                                                calendar.setTime(date);

                                                if(calendar.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR))
                                                {
                                                    if(calendar.get(Calendar.MONTH) > currentDate.get(Calendar.MONTH))
                                                    {
                                                        currentDate.add(Calendar.MONTH,1);
                                                        selectedpos = -1;
                                                        prevpos = -1;
                                                        if(BPBottomOpen)
                                                        {
                                                            updateCalendar(null);
                                                        }
                                                        else
                                                        {
                                                            Calendar tempDate = (Calendar) currentDate.clone();
                                                            LoadCalendarEventsForMonth(tempDate);
                                                        }
                                                    }
                                                }
                                                else
                                                {
                                                    currentDate.add(Calendar.MONTH,1);
                                                    selectedpos = -1;
                                                    prevpos = -1;
                                                    if(BPBottomOpen)
                                                    {
                                                        updateCalendar(null);
                                                    }
                                                    else
                                                    {
                                                        Calendar tempDate = (Calendar) currentDate.clone();
                                                        LoadCalendarEventsForMonth(tempDate);
                                                    }
                                                }
                                            }
                                        }
        );

        // Cancel drops the pending date for the active mode and resets currentDate to the present
        // moment, so the calendar returns to the current month. selCalendar is left unchanged.
        tvcalendarcancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    CalendarBottomOpen = false;
                                                    clCalendarBottombar.setVisibility(View.GONE);
                                                    RemoveGreyLayout();
                                                    selectedpos = -1;
                                                    prevpos = -1;
                                                    if(BPBottomOpen)
                                                    {
                                                        HeartRateDateValue = "";
                                                    }
                                                    else
                                                    {
                                                        CalendarPickerDateValue = "";
                                                    }
                                                    currentDate.clear();
                                                    currentDate = Calendar.getInstance();
                                                }
                                            }
        );
        // In BP mode, OK only copies the picked date into the BP sheet's label. In display mode,
        // it clears the dashboard as a user switch does, parses CalendarPickerDateValue, moves
        // currentDate and selCalendar to that midnight, and loads the day.
        tvcalendarok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                CalendarBottomOpen = false;
                                                clCalendarBottombar.setVisibility(View.GONE);
                                                RemoveGreyLayout();

                                                selectedpos = -1;
                                                prevpos = -1;

                                                if(BPBottomOpen)
                                                {
                                                    tvHeartRateDateValue.setText(HeartRateDateValue);
                                                }
                                                else
                                                {
                                                    cardWeightLatestData.setVisibility(View.GONE);
                                                    cardWaterLatestData.setVisibility(View.GONE);
                                                    cardBpLatestData.setVisibility(View.GONE);
                                                    clBPBottombar.setVisibility(View.GONE);
                                                    clWaterBottombar.setVisibility(View.GONE);
                                                    clWeightBottombar.setVisibility(View.GONE);
                                                    clGuestBottombar.setVisibility(View.GONE);
                                                    clCalendarBottombar.setVisibility(View.GONE);
                                                    clIntermediateBottombar.setVisibility(View.GONE);
                                                    cardBpNoData.setVisibility(View.VISIBLE);
                                                    cardWaterNoData.setVisibility(View.VISIBLE);
                                                    cardWeightNoData.setVisibility(View.VISIBLE);
                                                    homescreenUIobj.setCurrentBPLogDateTimeValue(null);
                                                    homescreenUIobj.setCurrentWaterDateTime(null);
                                                    homescreenUIobj.setCurrentWeightDateTime(null);
                                                    Log.d(TAG, "onClick: " + CalendarPickerDateValue.toString());
                                                    // tempdate goes to LoadHomeScreenData, which shifts
                                                    // it by a day and back. currentDate and selCalendar
                                                    // are therefore set separately from the same parsed
                                                    // Date.
                                                    Calendar tempdate = Calendar.getInstance();
                                                    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                                                    try
                                                    {
                                                        Date tempDate = dateTimeFormat.parse(CalendarPickerDateValue);
                                                        tempdate.setTime(tempDate);
                                                        currentDate.setTime(tempDate);
                                                        selCalendar.setTime(tempDate);
                                                        LoadHomeScreenData(tempdate);
                                                    }catch (ParseException e)
                                                    {
                                                        Toast.makeText(getActivity(),"Unable to Load Date",Toast.LENGTH_SHORT).show();
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
        );

        // A cell's text is its day number, which is combined with the month and year of
        // currentDate to form the picked date. BP mode stores d/M/yyyy, and display mode adds "
        // 00:00". The grid is redrawn first, so the adapter receives the new selectedpos.
        gridcalendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                                    selectedpos = position;
                                                    if(BPBottomOpen)
                                                    {
                                                        updateCalendar(null);
                                                        HeartRateDateValue = ((TextView)v).getText().toString() + "/" + (currentDate.get(Calendar.MONTH)+1) +"/" + currentDate.get(Calendar.YEAR);
                                                    }
                                                    else
                                                    {
                                                        updateCalendar(LoadEvents);
                                                        CalendarPickerDateValue = ((TextView)v).getText().toString() + "/" + (currentDate.get(Calendar.MONTH)+1) +"/" + currentDate.get(Calendar.YEAR) + " 00:00";
                                                        Log.d(TAG, "onItemClick: " + CalendarPickerDateValue);
                                                    }
                                                    // prevpos follows selectedpos after each tap and
                                                    // reaches the adapter on the next redraw.
                                                    if(prevpos != selectedpos)
                                                    {
                                                        prevpos = selectedpos;
                                                    }
                                                }
                                            }
        );

        // Touches on each sheet's top bar go through the gesture detector, so a tap there (onDown)
        // or a swipe (onFling) closes whichever sheets are open.
        viewBPTopBar.setOnTouchListener(touchListener);
        viewWaterTopBar.setOnTouchListener(touchListener);
        viewWeightTopBar.setOnTouchListener(touchListener);
        viewGuestTopBar.setOnTouchListener(touchListener);
        viewCalendarTopBar.setOnTouchListener(touchListener);
        viewIntermediateTopBar.setOnTouchListener(touchListener);

    }

    /**
     * Returns the detector's answer. Because onDown returns true, the detector claims the touch
     * sequence, so it also receives the later events that make up a fling.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return mDetector.onTouchEvent(event);
        }

    };

    /**
     * Loads one day for the selected user. It subscribes afresh to the selected-user LiveData. On
     * each non-empty emission it reads goals and units, queries that day's water, weight and BP
     * records, sets the header, renders, and registers Realm change listeners. DatetoSearch is
     * changed in place, so callers pass a clone; it is shifted to midnight and back, ending at the
     * start of the same day.
     */
    public void LoadHomeScreenData(Calendar DatetoSearch) {

        try {

            Log.d(TAG, "loadWellnessData: tempUserId " + tempUserId);

            // Without a user id, nothing is queried and only the no-data toast is shown.
            if(tempUserId.equalsIgnoreCase("")){
                Toast.makeText(getActivity(), R.string.wellness_no_data, Toast.LENGTH_SHORT).show();
                return;
            }

            homescreenUIobj.setUserId(tempUserId);

            // The selected-user LiveData is read straight from the database DAO here, not through
            // the view model.
            LiveData<List<UserAndFamilyDetails>> userDatabaseLiveData = UserDatabase.Companion.invoke(getActivity())
                    .getUserDao()
                    .getSelectedUserAndFamilyData(true);

            // The previous load's observer is removed, so only the latest one stays.
            if(homeUserLiveData != null && homeUserObserver != null){
                homeUserLiveData.removeObserver(homeUserObserver);
            }
            homeUserLiveData = userDatabaseLiveData;

            // The view is the owner of this observer. Every emission with a non-empty list
            // reloads the day, and only the first element of that list is used.
            homeUserObserver = list -> {

                if(list.size()>0){

                    UserAndFamilyDetails  userData = list.get(0);
                    // A null first element ends this emission with the no-data toast.
                    if(tempGroupId != null){
                        if(userData == null){
                            Toast.makeText(getActivity(), R.string.wellness_no_data, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if(realm.isClosed()){
                            realm = Realm.getDefaultInstance();
                        }
                        if(userData.getUserId() != null){

                            // The emitted user's id replaces tempUserId, so every query and write
                            // after this point belongs to that user.
                            tempUserId = userData.getUserId();

                        }
                        // Goals and weight unit come from the user's first wellness record. The
                        // water unit is set to 1 in both branches. Missing values become 0, and a
                        // weight unit of 0 means the unit is still undecided.
                        WellnessDbData fetchData = realm.where(WellnessDbData.class)
                                .equalTo("userId", tempUserId).findFirst();
                        if(fetchData != null){

                            if( fetchData.getWaterGoal() != null){
                                homescreenUIobj.setCurrentWaterGoal(fetchData.getWaterGoal());
                            } else{
                                homescreenUIobj.setCurrentWaterGoal(0);
                            }

                            homescreenUIobj.setCurrentWaterUnit(1);

                            if(fetchData.getWeightGoal() != null){
                                homescreenUIobj.setCurrentWeightGoal(fetchData.getWeightGoal());
                            } else {
                                homescreenUIobj.setCurrentWeightGoal(0.0f);
                            }

                            if(fetchData.getWeightUnit() != null){
                                homescreenUIobj.setCurrentWeightUnit(fetchData.getWeightUnit());
                            } else {
                                homescreenUIobj.setCurrentWeightUnit(0);
                            }

                            Log.d(TAG, "loadWellnessData: WellnessDbData: "+fetchData.toString());
                        }else {
                            homescreenUIobj.setCurrentWaterGoal(0);
                            homescreenUIobj.setCurrentWaterUnit(1);
                            homescreenUIobj.setCurrentWeightGoal(0.0f);
                            homescreenUIobj.setCurrentWeightUnit(0);
                        }

                        // An undecided weight unit falls back to the user's profile. "kg" in any
                        // letter case, or no value at all, gives 1; any other text gives 2, the
                        // pounds display.
                        if(homescreenUIobj.getCurrentWeightUnit() == 0 ){
                            String weightUnit = userData.getSecondaryUser().getUserPersonalInfo().getUserWeightUnit() != null ?
                                    userData.getSecondaryUser().getUserPersonalInfo().getUserWeightUnit() : "Kg";
                            if(weightUnit.equalsIgnoreCase("kg")){
                                homescreenUIobj.setCurrentWeightUnit(1);
                            }else{
                                homescreenUIobj.setCurrentWeightUnit(2);
                            }
                        }
                        Log.d(TAG, "loadUserData: UserData: "+userData.toString());
                        Log.d(TAG, "loadWellnessData: ModelData: "+homescreenUIobj.toString());
                        Log.d(TAG, "LoadHomeScreenData: " + DatetoSearch.getTime());
                        // The window runs from this day's midnight to the next day's midnight,
                        // through the one-day shift below. Milliseconds are left as they were.
                        DatetoSearch.set(Calendar.HOUR_OF_DAY,0);
                        DatetoSearch.set(Calendar.MINUTE,0);
                        DatetoSearch.set(Calendar.SECOND,0);
                        Date startDate = DatetoSearch.getTime();


                        DatetoSearch.add(Calendar.DATE,1);
                        Date endDate = DatetoSearch.getTime();

                        Log.d(TAG, "LoadHomeScreenData: " + startDate + " " + endDate);

                        // syncWaterData keeps one record per day by updating it in place, so the
                        // first match is taken without sorting. Its amount is the day's total.
                        WaterDbData fetchWaterData = realm.where(WaterDbData.class)
                                .equalTo("userId", tempUserId)
                                .between("createdAt",startDate,endDate)
                                .findFirst();
                        if(fetchWaterData != null){

                            if( fetchWaterData.getCreatedAt() != null){
                                homescreenUIobj.setCurrentWaterDateTime(fetchWaterData.getCreatedAt());
                            }

                            if(fetchWaterData.getWaterAmount() != null){
                                homescreenUIobj.setCurrentWaterValue(fetchWaterData.getWaterAmount());
                            } else {
                                homescreenUIobj.setCurrentWaterValue(0);
                            }

                            Log.d(TAG, "loadWaterData: WaterDbData: "+fetchWaterData.toString());
                        }else {
                            homescreenUIobj.setCurrentWaterValue(0);
                        }

                        // Newest weight record of the day. A stored weight of exactly 0.0 is
                        // treated as no reading.
                        fat_scale_data fetchWeightData = realm.where(fat_scale_data.class)
                                .equalTo("userId", tempUserId)
                                .between("createdAt",startDate,endDate)
                                .sort("createdAt", Sort.DESCENDING)
                                .findFirst();
                        if(fetchWeightData != null){


                            if( fetchWeightData.getCreatedAt() != null){
                                homescreenUIobj.setCurrentWeightDateTime(fetchWeightData.getCreatedAt());
                            }

                            if(fetchWeightData.getMeasuredWeight() != 0.0){
                                homescreenUIobj.setCurrentWeightValue((float) fetchWeightData.getMeasuredWeight());
                            } else {
                                homescreenUIobj.setCurrentWeightValue(0.0f);
                            }

                            Log.d(TAG, "loadWeightData: WeightDbData: "+fetchWeightData.toString());
                        }else {
                            homescreenUIobj.setCurrentWeightValue(0.0f);
                        }

                        // Manual entries store weights divided back from pounds. With unit 2, the
                        // value is multiplied by 2.2 for display, so a stored 70 shows as about
                        // 154, and the weight bar is widened to 430.
                        if(homescreenUIobj.getCurrentWeightUnit() == 2){
                            homescreenUIobj.setCurrentWeightValue((float) (homescreenUIobj.getCurrentWeightValue()*2.2));
                            sbWeightManualValue.setMax(430);
                        }

                        // Newest BP record of the day. Each stored string is parsed as a Double
                        // and truncated, so "121.0" gives 121; a null or empty value gives 0.
                        bpData fetchBPData = realm.where(bpData.class)
                                .equalTo("userId", tempUserId)
                                .between("createdAt",startDate,endDate)
                                .sort("createdAt", Sort.DESCENDING)
                                .findFirst();
                        if(fetchBPData != null){


                            if( fetchBPData.getCreatedAt() != null){
                                homescreenUIobj.setCurrentBPLogDateTimeValue(fetchBPData.getCreatedAt());
                            }

                            if(fetchBPData.getSys() != null && !fetchBPData.getSys().isEmpty()){
                                homescreenUIobj.setCurrentSystolicValue(new Double(fetchBPData.getSys()).intValue());
                            } else {
                                homescreenUIobj.setCurrentSystolicValue(0);
                            }

                            if(fetchBPData.getDia() != null && !fetchBPData.getDia().isEmpty()){
                                homescreenUIobj.setCurrentDiastolicValue(new Double(fetchBPData.getDia()).intValue());
                            } else {
                                homescreenUIobj.setCurrentDiastolicValue(0);
                            }

                            if(fetchBPData.getPulse() != null && !fetchBPData.getPulse().isEmpty()){
                                homescreenUIobj.setCurrentPulseValue(new Double(fetchBPData.getPulse()).intValue());
                            } else {
                                homescreenUIobj.setCurrentPulseValue(0);
                            }

                            Log.d(TAG, "loadWeightData: BPDbData: "+fetchBPData.toString());
                        }else {
                            homescreenUIobj.setCurrentSystolicValue(0);
                            homescreenUIobj.setCurrentDiastolicValue(0);
                            homescreenUIobj.setCurrentPulseValue(0);
                        }

                        // Undoes the one-day shift, so DatetoSearch is back at the day's midnight
                        // for the header fallback and for the listeners registered below.
                        DatetoSearch.add(Calendar.DATE,-1);

                        Date tempDate = null;
                        Date tempWaterDate = homescreenUIobj.getCurrentWaterDateTime();
                        Date tempWeightDate = homescreenUIobj.getCurrentWeightDateTime();
                        Date tempBPDate = homescreenUIobj.getCurrentBPLogDateTimeValue();
                        Log.d(TAG, "LoadHomeScreenData: " + tempWaterDate +" "+ tempWeightDate + " " + tempBPDate);
                        // Same newest-timestamp choice as the BP log button: water first, replaced
                        // by a later weight, then by a BP time that is not earlier. Null
                        // timestamps are skipped.
                        if(tempWaterDate != null)
                        {
                            tempDate = tempWaterDate;
                            if(tempWeightDate != null)
                            {
                                if(tempDate.after(tempWeightDate) || tempDate.equals(tempWeightDate))
                                {
                                    tempDate = tempWaterDate;
                                }
                                else
                                {
                                    tempDate = tempWeightDate;
                                }
                            }
                        }
                        else
                        {
                            if(tempWeightDate != null)
                            {
                                tempDate = tempWeightDate;
                            }
                            else
                            {
                                tempDate = null;
                            }
                        }
                        if(tempBPDate != null)
                        {
                            if(tempDate != null)
                            {
                                if(tempBPDate.after(tempDate) ||tempBPDate.equals(tempDate))
                                {
                                    tempDate = tempBPDate;
                                }
                            }
                            else
                            {
                                tempDate = tempBPDate;
                            }
                        }
                        else
                        {
                            if(tempDate == null)
                            {
                                tempDate = null;
                            }
                        }


                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

                        // With a timestamp, the header shows its time. Without one, it shows the
                        // searched day and "Not Yet Updated".
                        if(tempDate != null)
                        {
                            String updateddate = dateFormat.format(tempDate);
                            String updatedtime = timeFormat.format(tempDate);

                            if(DateUtils.isToday(tempDate.getTime()))
                            {
                                txtCurrentUpdateDate.setText("Today");
                                txtCurrentUpdateTime.setText("Updated @ "+updatedtime);
                                homescreenUIobj.setCurrentHomeScreenDate("Today");
                                homescreenUIobj.setCurrentHomeScreenTime("Updated @ "+updatedtime);
                            }
                            else
                            {
                                txtCurrentUpdateDate.setText(""+updateddate);
                                txtCurrentUpdateTime.setText("Updated @ "+updatedtime);
                                homescreenUIobj.setCurrentHomeScreenDate(""+updateddate);
                                homescreenUIobj.setCurrentHomeScreenTime("Updated @ "+updatedtime);
                            }
                            Log.d(TAG, "LoadHomeScreenData: " + updatedtime);
                            this.DisplayCurrentData();
                        }
                        else
                        {
                            Log.d(TAG, "LoadHomeScreenData: " + DatetoSearch.get(Calendar.DATE));
                            Calendar currentCal = Calendar.getInstance();
                            // Compares the searched day with today field by field. On today the
                            // header says Today; otherwise it shows the searched day's dd/MM/yyyy
                            // date.
                            if(DatetoSearch.get(Calendar.DATE) == currentCal.get(Calendar.DATE) && DatetoSearch.get(Calendar.MONTH) == currentCal.get(Calendar.MONTH) && DatetoSearch.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR))
                            {
                                Log.d(TAG, "LoadHomeScreenData today: " + DatetoSearch.get(Calendar.DATE));
                                txtCurrentUpdateDate.setText("Today");
                                homescreenUIobj.setCurrentHomeScreenDate("Today");
                            }
                            else
                            {
                                Log.d(TAG, "LoadHomeScreenData Not Today: " + DatetoSearch.get(Calendar.DATE));
                                String updateddate = dateFormat.format(DatetoSearch.getTime());
                                txtCurrentUpdateDate.setText(""+updateddate);
                                homescreenUIobj.setCurrentHomeScreenDate(""+updateddate);
                            }
                            txtCurrentUpdateTime.setText("Not Yet Updated");
                            homescreenUIobj.setCurrentHomeScreenTime("Not Yet Updated");
                            this.DisplayCurrentData();
                        }

                        // Registers Realm listeners for the loaded day and user. Each emission
                        // registers a new set on fresh async results, replacing the references
                        // held in the fields.
                        addChangeListenerToRealm(realm,DatetoSearch,userData);
                    }
                }
            };
            // The view's lifecycle owns this observer, so it stops when the view is destroyed. A
            // value the LiveData already holds is delivered once the view is started.
            userDatabaseLiveData.observe(getViewLifecycleOwner(), homeUserObserver);

        } catch (Exception e) {
            // Exceptions raised while setting up the observer are logged and shown as the no-data
            // toast. Exceptions inside the observer body are not caught by this block.
            Log.d(TAG, "loadWellnessData: ", e);
            Toast.makeText(getActivity(), R.string.wellness_no_data, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Fills the model with fixed sample readings, goals and units. It changes no views, so
     * DisplayCurrentData has to run afterwards for them to appear.
     */
    private void LoadDefaultData() {

        homescreenUIobj.setCurrentHomeScreenDate("Today");
        homescreenUIobj.setCurrentHomeScreenTime("Updated @ 12:14");
        homescreenUIobj.setCurrentSystolicValue(122);
        homescreenUIobj.setCurrentDiastolicValue(83);
        homescreenUIobj.setCurrentPulseValue(77);
        homescreenUIobj.setCurrentWaterValue(1200);
        homescreenUIobj.setCurrentWaterGoal(2500);
        homescreenUIobj.setCurrentWaterUnit(1);
        homescreenUIobj.setCurrentWeightValue(80.0f);
        homescreenUIobj.setCurrentWeightUnit(1);
        homescreenUIobj.setCurrentWeightGoal(60.0f);

    }

    /**
     * Renders the whole model: header text, BP status icon and comment, and every latest-data card
     * whose value is non-zero. It only switches latest cards on and no-data cards off; the reload
     * paths hide the latest cards beforehand.
     */
    private void DisplayCurrentData() {
        String WeightUnit = "";
        // Weight unit 1 is kilograms and 2 is pounds; any other value leaves the suffix empty.
        switch (homescreenUIobj.getCurrentWeightUnit())
        {
            case 1:
                WeightUnit = " kg";
                break;
            case 2:
                WeightUnit = " lbs";
                break;
            default:
                WeightUnit = "";
        }

        String WaterUnit = "";
        // Water unit 1 is ml, 2 is oz and 3 is cups. For 3, the singular is chosen when the goal
        // (not the amount) equals 1. Any other unit leaves the label empty.
        switch (homescreenUIobj.getCurrentWaterUnit())
        {
            case 1:
                WaterUnit = " ml";
                break;
            case 2:
                WaterUnit = " oz";
                break;
            case 3:
                if(homescreenUIobj.getCurrentWaterGoal() == 1)
                {
                    WaterUnit = " cup";
                }
                else
                {
                    WaterUnit = " cups";
                }
                break;
        }

        // The status icon needs the host's resources, so it is skipped while the fragment is
        // detached. The header and cards below are still written.
        if(getActivity() != null)
        {
            // The first matching rule wins. Normal: systolic under 120 and diastolic under 80.
            // Elevated: systolic 120 to 129 with diastolic under 80. Moderate: systolic 130 to 139
            // or diastolic 80 to 89. High: systolic 140 to 180 or diastolic 90 to 120. Severe:
            // systolic above 180 or diastolic above 120. So 118/85 is Moderate, 125/95 is High and
            // 190/70 is Severe, while a day without readings (0/0) reads as Normal.
            if((homescreenUIobj.getCurrentSystolicValue() <120)&& ( homescreenUIobj.getCurrentDiastolicValue() <80))
            {
                imgBpEmoticon.setImageDrawable(getActivity().getResources().getDrawable((R.drawable.smiley_happy)));
                txtBpComment.setText("Normal levels");
            }
            else if(((homescreenUIobj.getCurrentSystolicValue() >=120) && (homescreenUIobj.getCurrentSystolicValue() <=129)) && ( homescreenUIobj.getCurrentDiastolicValue() <80))
            {
                imgBpEmoticon.setImageDrawable(getActivity().getResources().getDrawable((R.drawable.smiley_sad)));
                txtBpComment.setText("Elevated levels");
            }
            else if((((homescreenUIobj.getCurrentSystolicValue() >=130) && (homescreenUIobj.getCurrentSystolicValue() <=139)) || ((homescreenUIobj.getCurrentDiastolicValue() >=80) && (homescreenUIobj.getCurrentDiastolicValue() <=89)) ))
            {
                imgBpEmoticon.setImageDrawable(getActivity().getResources().getDrawable((R.drawable.smiley_sad)));
                txtBpComment.setText("Moderate Levels");
            }
            else if((((homescreenUIobj.getCurrentSystolicValue() >=140) && (homescreenUIobj.getCurrentSystolicValue() <=180)) || ((homescreenUIobj.getCurrentDiastolicValue() >=90) && (homescreenUIobj.getCurrentDiastolicValue() <=120)) ))
            {
                imgBpEmoticon.setImageDrawable(getActivity().getResources().getDrawable((R.drawable.smiley_sad)));
                txtBpComment.setText("High levels");
            }
            else if(homescreenUIobj.getCurrentSystolicValue() > 180 || homescreenUIobj.getCurrentDiastolicValue() > 120)
            {
                imgBpEmoticon.setImageDrawable(getActivity().getResources().getDrawable((R.drawable.smiley_sad)));
                txtBpComment.setText("Severe levels");
            }
        }

        // The header is taken from the model, which the load paths and the sample profiles fill.
        txtCurrentUpdateDate.setText(homescreenUIobj.getCurrentHomeScreenDate());
        txtCurrentUpdateTime.setText(homescreenUIobj.getCurrentHomeScreenTime());
        // The BP card shows when any of the three values is non-zero, with a dash in place of each
        // zero. A record carrying only a pulse shows two dashes and the pulse.
        if( (homescreenUIobj.getCurrentSystolicValue() != 0) ||
                (homescreenUIobj.getCurrentDiastolicValue() != 0) ||
                (homescreenUIobj.getCurrentPulseValue() != 0) )
        {
            cardBpLatestData.setVisibility(View.VISIBLE);
            cardBpNoData.setVisibility(View.GONE);
            if(homescreenUIobj.getCurrentSystolicValue() != 0)
            {
                txtBpSystolicData.setText( Integer.toString( homescreenUIobj.getCurrentSystolicValue()));
            }
            else
            {
                txtBpSystolicData.setText( "-");
            }
            if(homescreenUIobj.getCurrentDiastolicValue() != 0)
            {
                txtBpDiastolicData.setText( Integer.toString( homescreenUIobj.getCurrentDiastolicValue()));
            }
            else
            {
                txtBpDiastolicData.setText("-");
            }
            if(homescreenUIobj.getCurrentPulseValue() != 0)
            {
                txtBpPulseData.setText( Integer.toString( homescreenUIobj.getCurrentPulseValue()));
            }
            else
            {
                txtBpPulseData.setText( "-");
            }
        }

        // The water card shows once the day's total is non-zero. The total is written as a whole
        // number with no unit; the unit appears only in the goal label.
        if(homescreenUIobj.getCurrentWaterValue() != 0)
        {
            cardWaterLatestData.setVisibility(View.VISIBLE);
            cardWaterNoData.setVisibility(View.GONE);
            txtWaterLatestReading.setText( Integer.toString( homescreenUIobj.getCurrentWaterValue()));
            if(homescreenUIobj.getCurrentWaterGoal() != 0 )
            {
                // A goal of 2000 with unit 1 gives "/2000 ( ml )". Without a goal the label reads
                // "/ -  ( ml )".
                txtWaterGoalReading.setText("/" + Integer.toString(homescreenUIobj.getCurrentWaterGoal()) + " ("+ WaterUnit + " )");
            }
            else
            {
                txtWaterGoalReading.setText("/ - " + " (" + WaterUnit + " )");
            }
        }

        // The weight is written with Float.toString, so 70 appears as 70.0. The goal uses the same
        // unit suffix, and no goal gives "/ - " followed by the unit.
        if(homescreenUIobj.getCurrentWeightValue() != 0.0f)
        {
            cardWeightLatestData.setVisibility(View.VISIBLE);
            cardWeightNoData.setVisibility(View.GONE);
            txtWeightLatestReading.setText( Float.toString( homescreenUIobj.getCurrentWeightValue()));
            txtWeightLatestUnit.setText( WeightUnit);
            if(homescreenUIobj.getCurrentWeightGoal() != 0.0f)
            {
                txtWeightGoalReading.setText("/" + Float.toString(homescreenUIobj.getCurrentWeightGoal()) + WeightUnit  );
            }
            else
            {
                txtWeightGoalReading.setText("/ - " + WeightUnit  );
            }
        }
    }

    /**
     * Manual-entry counterpart of the BP part of DisplayCurrentData. It uses spaced dashes for
     * zero values and ends by clearing the BP sheet's inputs.
     */
    private void populateBPHomeScreenUI()
    {
        if(getActivity() != null)
        {
            if((homescreenUIobj.getCurrentSystolicValue() <120)&& ( homescreenUIobj.getCurrentDiastolicValue() <80))
            {
                imgBpEmoticon.setImageDrawable(getActivity().getResources().getDrawable((R.drawable.smiley_happy)));
                txtBpComment.setText("Normal levels");
            }
            else if(((homescreenUIobj.getCurrentSystolicValue() >=120) && (homescreenUIobj.getCurrentSystolicValue() <=129)) && ( homescreenUIobj.getCurrentDiastolicValue() <80))
            {
                imgBpEmoticon.setImageDrawable(getActivity().getResources().getDrawable((R.drawable.smiley_sad)));
                txtBpComment.setText("Elevated levels");
            }
            else if((((homescreenUIobj.getCurrentSystolicValue() >=130) && (homescreenUIobj.getCurrentSystolicValue() <=139)) || ((homescreenUIobj.getCurrentDiastolicValue() >=80) && (homescreenUIobj.getCurrentDiastolicValue() <=89)) ))
            {
                imgBpEmoticon.setImageDrawable(getActivity().getResources().getDrawable((R.drawable.smiley_sad)));
                txtBpComment.setText("Moderate Levels");
            }
            else if((((homescreenUIobj.getCurrentSystolicValue() >=140) && (homescreenUIobj.getCurrentSystolicValue() <=180)) || ((homescreenUIobj.getCurrentDiastolicValue() >=90) && (homescreenUIobj.getCurrentDiastolicValue() <=120)) ))
            {
                imgBpEmoticon.setImageDrawable(getActivity().getResources().getDrawable((R.drawable.smiley_sad)));
                txtBpComment.setText("High levels");
            }
            else if(homescreenUIobj.getCurrentSystolicValue() > 180 || homescreenUIobj.getCurrentDiastolicValue() > 120)
            {
                imgBpEmoticon.setImageDrawable(getActivity().getResources().getDrawable((R.drawable.smiley_sad)));
                txtBpComment.setText("Severe levels");
            }
        }

        if( (homescreenUIobj.getCurrentSystolicValue() != 0) ||
                (homescreenUIobj.getCurrentDiastolicValue() != 0) ||
                (homescreenUIobj.getCurrentPulseValue() != 0) )
        {
            cardBpLatestData.setVisibility(View.VISIBLE);
            cardBpNoData.setVisibility(View.GONE);
            if(homescreenUIobj.getCurrentSystolicValue() != 0)
            {
                txtBpSystolicData.setText( Integer.toString( homescreenUIobj.getCurrentSystolicValue()));
            }
            else
            {
                txtBpSystolicData.setText( " - ");
            }
            if(homescreenUIobj.getCurrentDiastolicValue() != 0)
            {
                txtBpDiastolicData.setText( Integer.toString( homescreenUIobj.getCurrentDiastolicValue()));
            }
            else
            {
                txtBpDiastolicData.setText(" - ");
            }
            if(homescreenUIobj.getCurrentPulseValue() != 0)
            {
                txtBpPulseData.setText( Integer.toString( homescreenUIobj.getCurrentPulseValue()));
            }
            else
            {
                txtBpPulseData.setText( " - ");
            }
        }
        ResetBPValues();
    }
    /**
     * Clears the pending BP values and both date and time strings. Setting the edit texts to empty
     * fires their watchers, which skip empty text, so the values stay 0.
     */
    private void ResetBPValues() {
        BPSystolicManualValue = 0;
        BPDiastolicManualValue = 0;
        BPHeartRateManualValue = 0;
        HeartRateDateValue = "";
        HeartRateTimeValue = "";

        edtSystolicManualValue.setText("");
        edtDiastolicManualValue.setText("");
        edtHeartRateManualValue.setText("");
        tvHeartRateDateValue.setText("");
        tvHeartRateTimeValue.setText("");
    }

    /**
     * Water part of DisplayCurrentData, used after a manual entry, followed by a reset of the
     * water sheet.
     */
    private void populateWaterHomeScreenUI()
    {
        String WaterUnit = "";
        switch (homescreenUIobj.getCurrentWaterUnit())
        {
            case 1:
                WaterUnit = " ml";
                break;
            case 2:
                WaterUnit = " oz";
                break;
            case 3:
                if(homescreenUIobj.getCurrentWaterGoal() == 1)
                {
                    WaterUnit = " cup";
                }
                else
                {
                    WaterUnit = " cups";
                }
                break;
        }
        if(homescreenUIobj.getCurrentWaterValue() != 0)
        {
            cardWaterLatestData.setVisibility(View.VISIBLE);
            cardWaterNoData.setVisibility(View.GONE);
            txtWaterLatestReading.setText( Integer.toString( homescreenUIobj.getCurrentWaterValue()));
            if(homescreenUIobj.getCurrentWaterGoal() != 0 )
            {
                txtWaterGoalReading.setText("/" + Integer.toString(homescreenUIobj.getCurrentWaterGoal()) + " ("+ WaterUnit + " )");
            }
            else
            {
                txtWaterGoalReading.setText("/ - " + " (" + WaterUnit + " )");
            }
        }
        ResetWaterValues();
    }

    /**
     * WaterManualValue is zeroed first, but setting the edit text to 100 fires its watcher, which
     * parses 100 back, so the pending value ends at 100. Moving the bar to 0 from another position
     * also yields 100 through the bar's listener.
     */
    private void ResetWaterValues() {
        WaterManualValue = 0;
        edtWaterManualValue.setText("100");
        tvWaterManualValue.setText("100");
        sbWaterManualValue.setProgress(0);
    }

    /**
     * Weight part of DisplayCurrentData, used after a manual entry, followed by a reset of the
     * weight sheet.
     */
    private void populateWeightHomeScreenUI()
    {
        String WeightUnit = "";
        switch (homescreenUIobj.getCurrentWeightUnit())
        {
            case 1:
                WeightUnit = " kg";
                break;
            case 2:
                WeightUnit = " lbs";
                break;
            default:
                WeightUnit = "";
        }

        if(homescreenUIobj.getCurrentWeightValue() != 0.0f)
        {
            cardWeightLatestData.setVisibility(View.VISIBLE);
            cardWeightNoData.setVisibility(View.GONE);
            txtWeightLatestReading.setText( Float.toString( homescreenUIobj.getCurrentWeightValue()));
            txtWeightLatestUnit.setText( WeightUnit);
            if(homescreenUIobj.getCurrentWeightGoal() != 0.0f)
            {
                txtWeightGoalReading.setText("/" + Float.toString(homescreenUIobj.getCurrentWeightGoal()) + WeightUnit  );
            }
            else
            {
                txtWeightGoalReading.setText("/ - " + WeightUnit  );
            }
        }

        ResetWeightValues();
    }

    /**
     * As with water, the edit text's watcher parses the 10 back in, so WeightManualValue ends at
     * 10 rather than 0.
     */
    private void ResetWeightValues() {
        WeightManualValue = 0.0f;
        edtWeightManualValue.setText("10");
        tvWeightManualValue.setText("10");
        sbWeightManualValue.setProgress(0);
    }

    /**
     * Called by the host's guest button. It opens the guest sheet with its overlay and rebuilds
     * the list.
     */
    @Override
    public void OpenGuestInterface() {
        guestList.clear();
        GuestsBottomOpen = true;
        clGuestBottombar.setVisibility(View.VISIBLE);
        ShowGreyLayout();
        LoadGuestRecyclerData();
    }

    /**
     * Called by the host's calendar button. The pending date for the current mode is seeded from
     * currentDate, in d/M/yyyy form with " 00:00" added in display mode, so pressing OK without
     * tapping a cell keeps the shown day. The month's reading markers are then loaded.
     */
    @Override
    public void OpenCalendarInterface() {
        CalendarBottomOpen = true;
        clCalendarBottombar.setVisibility(View.VISIBLE);
        ShowGreyLayout();
        Calendar tempDate = (Calendar) currentDate.clone();
        Log.d(TAG, "OpenCalendarInterface: "+currentDate.get(Calendar.DATE) +"/"+  (currentDate.get(Calendar.MONTH) + 1)  +"/" + currentDate.get(Calendar.YEAR) );
        if(BPBottomOpen)
        {
            HeartRateDateValue = currentDate.get(Calendar.DATE) +"/"+  (currentDate.get(Calendar.MONTH) + 1)  +"/" + currentDate.get(Calendar.YEAR);
        }
        else
        {
            CalendarPickerDateValue = currentDate.get(Calendar.DATE) +"/"+  (currentDate.get(Calendar.MONTH) + 1)  +"/" + currentDate.get(Calendar.YEAR) + " 00:00";
        }

        LoadCalendarEventsForMonth(tempDate);
    }

    /**
     * Subscribes to the family LiveData with the fragment as owner, then installs a fresh adapter
     * over guestList. Each opening adds another such observer. Rows are copied in only when the
     * list is non-empty and an adapter exists.
     */
    private void LoadGuestRecyclerData() {
        guestList.clear();
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("java_file_access",Context.MODE_PRIVATE);
        String groupid = sharedPreferences.getString("user_id","");
        viewModel.getUserFamilyData().observe(this, new Observer<List<UserAndFamilyDetails>>() {
            @Override
            public void onChanged(List<UserAndFamilyDetails> userAndFamilyDetails) {

                if(null!=userAndFamilyDetails && userAndFamilyDetails.size()>0) {
                    if(adapter!=null) {
                        guestList.clear();
                        guestList.addAll(userAndFamilyDetails);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // A new layout manager and adapter are set on every opening, replacing the previous ones.
        mGuestsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGuestsRecyclerView.setHasFixedSize(true);

        adapter = new GuestsAdapter(getActivity(), guestList);
        adapter.setOnShareClickedListener(this);
        mGuestsRecyclerView.setAdapter(adapter);
    }

    /**
     * A share tap first closes the guest sheet if it is open. IDs "1", "2" and "3" then load fixed
     * sample profiles; any other ID only closes the sheet.
     */
    @Override
    public void ShareClicked(String ID,String FirstName) {
        Log.d(TAG, "ShareClicked: "+ID);

        if(GuestsBottomOpen)
        {
            GuestsBottomOpen = false;
            clGuestBottombar.setVisibility(View.GONE);
            RemoveGreyLayout();
        }

        if(ID.equals("1"))
        {
            LoadGuestProfile1();
        }
        else if(ID.equals("2"))
        {
            LoadGuestProfile2();
        }
        else if(ID.equals("3"))
        {
            LoadGuestProfile3();
        }
    }

    /**
     * Selecting a family member rewrites the selected flag on every family entry: true only for
     * the entry whose user id matches, ignoring case. The list is then saved through the view
     * model.
     */
    @Override
    public void onItemClockListener(UserAndFamilyDetails selectedUserAndFamily) {
        Log.d(TAG, "onItemClockListener: "+selectedUserAndFamily.getSecondaryUser().getUserPersonalInfo().getFirstName());
        isUserSwitched = false;
        clGuestBottombar.setVisibility(View.GONE);
        RemoveGreyLayout();
        if(null!=adapter){
            adapter.setOnShareClickedListener(this);
        }
        // forUpdate collects each non-empty emission, but the observer removes itself after the
        // first one, so a single copy of the list is saved.
        List<UserAndFamilyDetails> forUpdate = new ArrayList<>();
        LiveData<List<UserAndFamilyDetails>> familyData = viewModel.getUserFamilyData();
        familyData.observe(this, new Observer<List<UserAndFamilyDetails>>() {
            @Override
            public void onChanged(List<UserAndFamilyDetails> userAndFamilyDetails) {
                if(null != userAndFamilyDetails && userAndFamilyDetails.size()>0){
                    forUpdate.addAll(userAndFamilyDetails);
                    for (UserAndFamilyDetails f: forUpdate){
                        if(f != null){
                            if(selectedUserAndFamily.getUserId().equalsIgnoreCase(f.getUserId())){
                                f.setSelectedUser(true);
                            }else {
                                f.setSelectedUser(false);
                            }
                        }
                    }
                    // Only the first emission after the tap saves the list, and the observer is
                    // then removed.
                    if(!isUserSwitched){
                        isUserSwitched = true;
                        viewModel.saveFamilyUser(forUpdate);
                    }
                    familyData.removeObserver(this);
                }
            }
        });
    }

    /**
     * Any touch that reaches the detector closes every open sheet, removing its overlay and
     * resetting its inputs. Returning true tells the detector the touch is wanted, so the rest of
     * the gesture follows.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {

        if(BPBottomOpen)
        {
            BPBottomOpen = false;
            clBPBottombar.setVisibility(View.GONE);
            RemoveGreyLayout();
            ResetBPValues();
        }

        if(WaterBottomOpen)
        {
            WaterBottomOpen = false;
            clWaterBottombar.setVisibility(View.GONE);
            RemoveGreyLayout();
            ResetWaterValues();
        }

        if(WeightBottomOpen)
        {
            WeightBottomOpen = false;
            clWeightBottombar.setVisibility(View.GONE);
            RemoveGreyLayout();
            ResetWeightValues();
        }

        if(GuestsBottomOpen)
        {
            GuestsBottomOpen = false;
            clGuestBottombar.setVisibility(View.GONE);
            RemoveGreyLayout();
        }

        if(IntermediateBottomOpen)
        {
            IntermediateBottomOpen = false;
            clIntermediateBottombar.setVisibility(View.GONE);
            RemoveGreyLayout();
        }

        // Closing the calendar this way acts like its cancel button: the selection is cleared, a
        // pending date is dropped and currentDate is reset to now.
        if(CalendarBottomOpen)
        {
            CalendarBottomOpen = false;
            clCalendarBottombar.setVisibility(View.GONE);
            RemoveGreyLayout();
            selectedpos = -1;
            prevpos = -1;
            if(BPBottomOpen)
            {
                HeartRateDateValue = "";
            }
            else
            {
                CalendarPickerDateValue = "";
            }
            currentDate.clear();
            currentDate = Calendar.getInstance();
        }

        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    /**
     * Only onDown and onFling act; the remaining gesture callbacks do nothing or report the event
     * as unhandled.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * A swipe on a top bar closes sheets in the same way as onDown.
     */
    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

        if(BPBottomOpen)
        {
            BPBottomOpen = false;
            clBPBottombar.setVisibility(View.GONE);
            RemoveGreyLayout();
            ResetBPValues();
        }

        if(WaterBottomOpen)
        {
            WaterBottomOpen = false;
            clWaterBottombar.setVisibility(View.GONE);
            RemoveGreyLayout();
            ResetWaterValues();
        }

        if(WeightBottomOpen)
        {
            WeightBottomOpen = false;
            clWeightBottombar.setVisibility(View.GONE);
            RemoveGreyLayout();
            ResetWeightValues();
        }

        if(GuestsBottomOpen)
        {
            GuestsBottomOpen = false;
            clGuestBottombar.setVisibility(View.GONE);
            RemoveGreyLayout();
        }

        if(IntermediateBottomOpen)
        {
            IntermediateBottomOpen = false;
            clIntermediateBottombar.setVisibility(View.GONE);
            RemoveGreyLayout();
        }

        if(CalendarBottomOpen)
        {
            CalendarBottomOpen = false;
            clCalendarBottombar.setVisibility(View.GONE);
            RemoveGreyLayout();
            selectedpos = -1;
            prevpos = -1;
            if(BPBottomOpen)
            {
                HeartRateDateValue = "";
            }
            else
            {
                CalendarPickerDateValue = "";
            }
            currentDate.clear();
            currentDate = Calendar.getInstance();
        }

        return true;
    }

    /**
     * Fixed sample profile for guest ID 1. The values replace the model and are drawn by
     * DisplayCurrentData; Realm is not touched.
     */
    private void LoadGuestProfile1() {
        homescreenUIobj.setCurrentHomeScreenDate("Today");
        homescreenUIobj.setCurrentHomeScreenTime("Updated @ 18:14");
        homescreenUIobj.setCurrentSystolicValue(65);
        homescreenUIobj.setCurrentDiastolicValue(65);
        homescreenUIobj.setCurrentPulseValue(230);
        homescreenUIobj.setCurrentWaterValue(120);
        homescreenUIobj.setCurrentWaterGoal(2500);
        homescreenUIobj.setCurrentWaterUnit(2);
        homescreenUIobj.setCurrentWeightValue(68.0f);
        homescreenUIobj.setCurrentWeightUnit(2);
        homescreenUIobj.setCurrentWeightGoal(70.0f);

        DisplayCurrentData();
    }

    /**
     * Fixed sample profile for guest ID 2, applied and drawn in the same way.
     */
    private void LoadGuestProfile2() {

        homescreenUIobj.setCurrentHomeScreenDate("Yesterday");
        homescreenUIobj.setCurrentHomeScreenTime("Updated @ 19:14");
        homescreenUIobj.setCurrentSystolicValue(64);
        homescreenUIobj.setCurrentDiastolicValue(64);
        homescreenUIobj.setCurrentPulseValue(234);
        homescreenUIobj.setCurrentWaterValue(124);
        homescreenUIobj.setCurrentWaterGoal(2500);
        homescreenUIobj.setCurrentWaterUnit(2);
        homescreenUIobj.setCurrentWeightValue(69.0f);
        homescreenUIobj.setCurrentWeightUnit(2);
        homescreenUIobj.setCurrentWeightGoal(70.0f);

        DisplayCurrentData();
    }

    /**
     * Fixed sample profile for guest ID 3, applied and drawn in the same way.
     */
    private void LoadGuestProfile3() {

        homescreenUIobj.setCurrentHomeScreenDate("00/00/00");
        homescreenUIobj.setCurrentHomeScreenTime("Updated @ 23:14");
        homescreenUIobj.setCurrentSystolicValue(175);
        homescreenUIobj.setCurrentDiastolicValue(175);
        homescreenUIobj.setCurrentPulseValue(270);
        homescreenUIobj.setCurrentWaterValue(170);
        homescreenUIobj.setCurrentWaterGoal(2500);
        homescreenUIobj.setCurrentWaterUnit(2);
        homescreenUIobj.setCurrentWeightValue(78.0f);
        homescreenUIobj.setCurrentWeightUnit(2);
        homescreenUIobj.setCurrentWeightGoal(70.0f);

        DisplayCurrentData();
    }

    /**
     * Builds the 42-cell grid for currentDate's month and installs a new CalendarAdapter. events
     * marks days that have readings and is null in BP mode.
     */
    public void updateCalendar(HashSet<Date> events)
    {
        Calendar tempimportdate = (Calendar) currentDate.clone();
        Calendar tcal = (Calendar) currentDate.clone();
        Log.d(TAG, "onClick: calprob 00 " + currentDate.toString());
        // start the grid on the first day of the week that contains the 1st of the month
        tempimportdate.set(Calendar.DAY_OF_MONTH, 1);
        // Steps back from the 1st to the first day of its week. DAY_OF_WEEK is 1 for Sunday, so
        // when the 1st is a Wednesday (4) the grid starts three days earlier. Sunday is the first
        // column whatever the locale.
        tempimportdate.add(Calendar.DAY_OF_MONTH, -(tempimportdate.get(Calendar.DAY_OF_WEEK) - 1));

        Log.d(TAG, "initialize: " + currentDate.get(Calendar.MONTH) +  " " + tempimportdate.get(Calendar.MONTH) );

        cells.clear();
        // Fills exactly DAYS_COUNT consecutive days from the grid start, so the last cells usually
        // belong to the next month.
        while (cells.size() < DAYS_COUNT)
        {
            cells.add(tempimportdate.getTime());
            tempimportdate.add(Calendar.DATE, 1);
        }

        Log.d(TAG, "onClick: calprob 00 " + currentDate.toString());
        Log.d(TAG, "initialize: " + currentDate.get(Calendar.MONTH) +  " " + tempimportdate.get(Calendar.MONTH) );
        // tcal is a copy of currentDate taken before the grid walk, so the adapter receives the
        // displayed month, along with selCalendar, the events and both positions.
        mCalendaradapter = new CalendarAdapter(getContext(), tcal, selCalendar, cells,events,selectedpos,prevpos);
        gridcalendar.setAdapter(mCalendaradapter);

        // Formats the date as weekday,day,short month,year and keeps the last two parts, so the
        // label shows the short month and the year.
        SimpleDateFormat dfs = new SimpleDateFormat("EEEE,d,MMM,yyyy");
        String tempdatestring = dfs.format(currentDate.getTime());
        String[] tempdate = tempdatestring.split(",");

        tvcalendarmonth.setText(tempdate[2] + " " + tempdate[3]);

    }

    /**
     * Fills LoadEvents with one timestamp for each day of MonthDate's month that has a reading,
     * then redraws the grid with them. It runs three Realm queries per day, so 93 for a 31-day
     * month.
     */
    private void LoadCalendarEventsForMonth(Calendar MonthDate)
    {
        LoadEvents.clear();
        // Starts from the 1st. MonthDate is a caller's clone, and by the end of the loop it has
        // moved past the month.
        MonthDate.set(Calendar.DATE,1);
        int monthdays = MonthDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        Log.d(TAG, "LoadCalendarEventsForMonth: " + MonthDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        for(int i = 0;i<monthdays;i++)
        {
            // Each day's window runs from midnight to the next midnight.
            MonthDate.set(Calendar.HOUR_OF_DAY,0);
            MonthDate.set(Calendar.MINUTE,0);
            MonthDate.set(Calendar.SECOND,0);
            Date startDate = MonthDate.getTime();

            MonthDate.add(Calendar.DATE,1);
            Date endDate = MonthDate.getTime();

            Log.d(TAG, "LoadHomeScreenData: " + startDate + " " + endDate);

            if(realm.isClosed()){
                realm = Realm.getDefaultInstance();
            }

            // Same three queries as the day load: water is taken unsorted, and weight and BP
            // newest first.
            WaterDbData fetchWaterData = realm.where(WaterDbData.class)
                    .equalTo("userId", tempUserId)
                    .between("createdAt",startDate,endDate)
                    .findFirst();

            fat_scale_data fetchWeightData = realm.where(fat_scale_data.class)
                    .equalTo("userId", tempUserId)
                    .between("createdAt",startDate,endDate)
                    .sort("createdAt", Sort.DESCENDING)
                    .findFirst();

            bpData fetchBPData = realm.where(bpData.class)
                    .equalTo("userId", tempUserId)
                    .between("createdAt",startDate,endDate)
                    .sort("createdAt", Sort.DESCENDING)
                    .findFirst();

            // lastDateTemp is set by BP, dateTimeTemp by water and monthDateTemp by weight, each
            // only when its record has a createdAt.
            boolean lastDateTemp = false;
            boolean dateTimeTemp = false;
            boolean monthDateTemp = false;

            if(fetchBPData != null)
            {
                if(fetchBPData.getCreatedAt() != null)
                {
                    lastDateTemp = true;
                }
                Log.d(TAG, "loadWeightData: BPDbData: "+fetchBPData.toString());
            }
            if(fetchWaterData != null)
            {
                if(fetchWaterData.getCreatedAt() != null)
                {
                    dateTimeTemp = true;
                }
                Log.d(TAG, "loadWaterData: WaterDbData: "+fetchWaterData.toString());
            }
            if(fetchWeightData != null)
            {
                if(fetchWeightData.getCreatedAt() != null)
                {
                    monthDateTemp = true;
                }
                Log.d(TAG, "loadWeightData: WeightDbData: "+fetchWeightData.toString());
            }

            // One marker per day, taken from BP first, then water, then weight.
            if(lastDateTemp)
            {
                LoadEvents.add(fetchBPData.getCreatedAt());
            }
            else if(dateTimeTemp)
            {
                LoadEvents.add(fetchWaterData.getCreatedAt());
            }
            else if(monthDateTemp)
            {
                LoadEvents.add(fetchWeightData.getCreatedAt());
            }

            // Steps back to the day just processed, then sets the day of the month to i+2, the
            // next day. With i = 0 the window was the 1st, and the next pass starts on the 2nd. On
            // the last pass, the day set is one past the month's end, which rolls into the next
            // month.
            MonthDate.add(Calendar.DATE,-1);
            MonthDate.set(Calendar.DATE,i+2);
        }
        Log.d(TAG, "onClick: calprob -1 " + currentDate.get(Calendar.MONTH));
        updateCalendar(LoadEvents);

    }

    /**
     * Upserts the day's water record. An existing record in the window has its time, amount and
     * unit overwritten; otherwise a record with a random UUID key is created. DatetoSearch is left
     * at the day's midnight, not at its original time.
     */
    public void syncWaterData(Calendar DatetoSearch) {

        Log.d(TAG, "syncWaterData: UserId    :" + tempUserId);
        Log.d(TAG, "syncWaterData: GroupId   :" + tempGroupId);
        Log.d(TAG, "syncWaterData: Waterdate :" + homescreenUIobj.getCurrentWaterDateTime());
        Log.d(TAG, "syncWaterData: WaterUnit :" + homescreenUIobj.getCurrentWaterUnit());
        Log.d(TAG, "syncWaterData: WaterValue:" + homescreenUIobj.getCurrentWaterValue());

        DatetoSearch.set(Calendar.HOUR_OF_DAY,0);
        DatetoSearch.set(Calendar.MINUTE,0);
        DatetoSearch.set(Calendar.SECOND,0);
        Date startDate = DatetoSearch.getTime();


        DatetoSearch.add(Calendar.DATE,1);
        Date endDate = DatetoSearch.getTime();

        Log.d(TAG, "LoadHomeScreenData: " + startDate + " " + endDate);

        if(realm.isClosed()){
            realm = Realm.getDefaultInstance();
        }

        WaterDbData fetchData = realm.where(WaterDbData.class)
                .equalTo("userId", tempUserId)
                .between("createdAt",startDate,endDate)
                .findFirst();

        // fetchData is a managed object, so it is changed inside executeTransaction, which runs
        // synchronously on this thread.
        if(fetchData != null){
            realm.executeTransaction(realm1 -> {
                fetchData.setUserId(tempUserId);
                fetchData.setGroupId(tempGroupId);
                fetchData.setCreatedAt(homescreenUIobj.getCurrentWaterDateTime());
                fetchData.setWaterAmount(homescreenUIobj.getCurrentWaterValue());
                fetchData.setWaterUnit(homescreenUIobj.getCurrentWaterUnit());
            });
        }else{
            realm.executeTransaction(realm1 -> {
                WaterDbData newData = realm1.createObject(WaterDbData.class, UUID.randomUUID().toString());
                newData.setUserId(tempUserId);
                newData.setGroupId(tempGroupId);
                newData.setCreatedAt(homescreenUIobj.getCurrentWaterDateTime());
                newData.setWaterAmount(homescreenUIobj.getCurrentWaterValue());
                newData.setWaterUnit(homescreenUIobj.getCurrentWaterUnit());
            });
        }

        DatetoSearch.add(Calendar.DATE,-1);
    }

    /**
     * Adds a weight reading for the selCalendar day. Any exception, including a failed write, is
     * swallowed without a message.
     */
    public void syncWeightData() {

        try {

            Log.d(TAG, "syncWeightData: UserId     :" + tempUserId);
            Log.d(TAG, "syncWeightData: GroupId    :" + tempGroupId);
            Log.d(TAG, "syncWeightData: WeightDate :" + homescreenUIobj.getCurrentWeightDateTime());
            Log.d(TAG, "syncWeightData: WeightUnit :" + homescreenUIobj.getCurrentWeightUnit());
            Log.d(TAG, "syncWeightData: WeightValue:" + homescreenUIobj.getCurrentWeightValue());

            Calendar DatetoSearch = null;
            if (selCalendar != null) {
                DatetoSearch = (Calendar) selCalendar.clone();
            }else {
                DatetoSearch = (Calendar) currentDate.clone();
            }

            DatetoSearch.set(Calendar.HOUR_OF_DAY, 0);
            DatetoSearch.set(Calendar.MINUTE, 0);
            DatetoSearch.set(Calendar.SECOND, 0);
            Date startDate = DatetoSearch.getTime();


            DatetoSearch.add(Calendar.DATE, 1);
            Date endDate = DatetoSearch.getTime();

            Log.d(TAG, "SyncWeightData: " + startDate + " " + endDate);

            if (realm.isClosed()) {
                realm = Realm.getDefaultInstance();
            }

            fat_scale_data fetchWeightData = realm.where(fat_scale_data.class)
                    .equalTo("userId", tempUserId)
                    .between("createdAt", startDate, endDate)
                    .sort("createdAt", Sort.DESCENDING)
                    .findFirst();

            // place the new entry one minute after the latest one of that day
            if (fetchWeightData != null) {
                if (fetchWeightData.getCreatedAt() != null) {

                    // A newest reading at 08:10 moves this entry to 08:11, replacing the time the
                    // log button set, so the new entry sorts as the day's newest.
                    Date tempdate = fetchWeightData.getCreatedAt();
                    Calendar tempcalendar = Calendar.getInstance();
                    tempcalendar.setTime(tempdate);
                    tempcalendar.add(Calendar.MINUTE, 1);
                    tempdate = tempcalendar.getTime();
                    homescreenUIobj.setCurrentWeightDateTime(tempdate);
                    Log.d(TAG, "syncWeightData: " + homescreenUIobj.getCurrentWeightDateTime());
                }
            }
            // A new record is created on every call, keyed by a random UUID and flagged as manual;
            // existing weights are not updated in place.
            realm.executeTransaction(realm1 -> {
                fat_scale_data WeightData = realm1.createObject(fat_scale_data.class, UUID.randomUUID().toString());
                WeightData.setUserId(tempUserId);
                WeightData.setGroupId(tempGroupId);
                WeightData.setCreatedAt(homescreenUIobj.getCurrentWeightDateTime());
                WeightData.setMeasuredWeight(homescreenUIobj.getCurrentWeightValue());
                WeightData.setManual(true);
            });
        }catch (Exception e)
        {

        }
    }

    /**
     * Appends a new manual BP record from the model's current values and timestamp. The readings
     * are stored as whole-number strings such as "121".
     */
    public void syncBPData() {

        Log.d(TAG, "syncBPData: UserId    :" + tempUserId);
        Log.d(TAG, "syncBPData: GroupId   :" + tempGroupId);
        Log.d(TAG, "syncBPData: BPDate    :" + homescreenUIobj.getCurrentBPLogDateTimeValue());
        Log.d(TAG, "syncBPData: BPSYSValue:" + homescreenUIobj.getCurrentSystolicValue());
        Log.d(TAG, "syncBPData: BPDiaValue:" + homescreenUIobj.getCurrentDiastolicValue());
        Log.d(TAG, "syncBPData: BPDiaValue:" + homescreenUIobj.getCurrentPulseValue());

        if(realm.isClosed()){
            realm = Realm.getDefaultInstance();
        }

        realm.executeTransaction(realm1 -> {
            bpData newBPData = realm1.createObject(bpData.class,UUID.randomUUID().toString());
            newBPData.setUserId(tempUserId);
            newBPData.setGroupId(tempGroupId);
            newBPData.setCreatedAt(homescreenUIobj.getCurrentBPLogDateTimeValue());
            newBPData.setSys(Integer.toString(homescreenUIobj.getCurrentSystolicValue()));
            newBPData.setDia(Integer.toString(homescreenUIobj.getCurrentDiastolicValue()));
            newBPData.setPulse(Integer.toString(homescreenUIobj.getCurrentPulseValue()));
            newBPData.setManual(true);
        });

    }

    //Force Update

    private void checkforversionupdate()
    {
        NurecaApplication nurecaApplication = new NurecaApplication();
        // Runs on each resume. The checker reports back through onUpdateNeeded.
        ForceUpdateChecker.with(getActivity()).onUpdateNeeded(this::onUpdateNeeded).check();
    }

    /**
     * updatereq says an update exists, and checkifforced says whether it is required. An optional
     * update only shows the banner, which remembers the URL. A forced one shows a non-cancelable
     * dialog whose button opens the URL.
     */
    @Override
    public void onUpdateNeeded(final String updateUrl, final boolean checkifforced, final boolean updatereq) {

        Log.d(TAG, "ForceUpdateChecker onUpdateNeeded: " );
        if(updatereq)
        {
            if(!checkifforced)
            {
                UpdateURL = updateUrl;
                vUpdateLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("New version available")
                        .setMessage("Please update app for continued usage!")
                        .setCancelable(false)
                        .setPositiveButton("Update Now",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        redirectStore(updateUrl);
                                        dialog.cancel();
                                    }
                                }).create();
                dialog.show();
            }
        }

    }

    /**
     * Opens the URL with an ACTION_VIEW intent, started as a new task.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //Shared Code
    private void ShowGreyLayout() {
        // Dims the screen for an open sheet: the host's profile and calendar icons are disabled,
        // its bottom navigation is hidden, and both overlays are shown. The host views are found
        // by id on each call, so the host layout must contain them.
        HomeActivityBottomNav = getActivity().findViewById(R.id.bottomNavigationView);
        HomeActivityOverlay = getActivity().findViewById(R.id.ivHomeGreyOverlay);
        ProfilePic = getActivity().findViewById(R.id.ivProfilePic);
        CalendarIcon = getActivity().findViewById(R.id.ivCalendar);

        ProfilePic.setEnabled(false);
        CalendarIcon.setEnabled(false);
        HomeActivityBottomNav.setVisibility(View.GONE);
        HomeActivityOverlay.setVisibility(View.VISIBLE);
        HomeFragmentOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses ShowGreyLayout. Calling it when nothing is dimmed just sets the same visible state
     * again.
     */
    private void RemoveGreyLayout() {
        HomeActivityBottomNav = getActivity().findViewById(R.id.bottomNavigationView);
        HomeActivityOverlay = getActivity().findViewById(R.id.ivHomeGreyOverlay);
        ProfilePic = getActivity().findViewById(R.id.ivProfilePic);
        CalendarIcon = getActivity().findViewById(R.id.ivCalendar);

        ProfilePic.setEnabled(true);
        CalendarIcon.setEnabled(true);
        HomeActivityBottomNav.setVisibility(View.VISIBLE);
        HomeActivityOverlay.setVisibility(View.GONE);
        HomeFragmentOverlay.setVisibility(View.GONE);
    }

    /**
     * Sets the BP entry to now. The time is the hour plus a zero-padded minute, such as 9:05. The
     * date is the unpadded day/month/year, with one added to Calendar's zero-based month. Both the
     * strings and the labels are written.
     */
    private void SetBPTimeDateValues() {
        Calendar c = Calendar.getInstance();
        int date = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);

        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        if(minute<10)
        {
            HeartRateTimeValue = hour + ":0" + minute;
        }
        else
        {
            HeartRateTimeValue = hour + ":" + minute;
        }

        HeartRateDateValue = date + "/" + (month+1) +"/" + year;

        tvHeartRateTimeValue.setText(HeartRateTimeValue);
        tvHeartRateDateValue.setText(HeartRateDateValue);
    }

    /**
     * From API 28 on, LocationManager answers directly. Earlier versions read the Secure
     * LOCATION_MODE setting; a missing setting leaves locationMode at 0, which equals
     * LOCATION_MODE_OFF, so location is reported as off.
     */
    private boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final LocationManager systemService = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return systemService.isLocationEnabled();
        }
        else
        {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }
    }
    /**
     * Subscribes to whole-table async queries over the weight, BP, water and wellness tables. Any
     * change in them reloads the captured day for the captured user through setChangedData, while
     * a change to paired devices rebuilds both address lists instead. The realm, calendar and user
     * passed in are held by the listeners.
     */
    private void addChangeListenerToRealm(Realm realm, Calendar calendar, UserAndFamilyDetails userAndFamilyDetails)
    {
        fatScaleTasks = realm.where(fat_scale_data.class).findAllAsync();

        fatScaleTasks.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<fat_scale_data>>() {
            @Override
            public void onChange(RealmResults<fat_scale_data> fat_scale_data, OrderedCollectionChangeSet changeSet) {
                Log.d(TAG, "onChange: ");
                setChangedData(realm,calendar,userAndFamilyDetails);
            }
        });

        bpTasks = realm.where(bpData.class).findAllAsync();
        bpTasks.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<bpData>>() {
            @Override
            public void onChange(RealmResults<bpData> bpData, OrderedCollectionChangeSet changeSet) {
                Log.d(TAG, "onChange: ");
                setChangedData(realm,calendar,userAndFamilyDetails);
            }
        });

        waterTasks = realm.where(WaterDbData.class).findAllAsync();
        waterTasks.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<WaterDbData>>() {
            @Override
            public void onChange(RealmResults<WaterDbData> waterDbData, OrderedCollectionChangeSet changeSet) {
                Log.d(TAG, "onChange: ");
                setChangedData(realm,calendar,userAndFamilyDetails);
            }
        });

        wellnessTasks = realm.where(WellnessDbData.class).findAllAsync();
        wellnessTasks.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<WellnessDbData>>() {
            @Override
            public void onChange(RealmResults<WellnessDbData> wellnessDbData, OrderedCollectionChangeSet changeSet) {
                Log.d(TAG, "onChange: ");
                setChangedData(realm,calendar,userAndFamilyDetails);
            }
        });

        pairedDeviceTasks = realm.where(PairedDevices.class).findAllAsync();
        pairedDeviceTasks.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<PairedDevices>>() {
            @Override
            public void onChange(RealmResults<PairedDevices> pairedDevices, OrderedCollectionChangeSet changeSet) {
                Log.d(TAG, "onChange: ");
                getSmartScaleAddressList();
                getBpAddressList();
            }
        });
    }
    /**
     * Only logs; the Realm instance and the listeners stay open across pauses.
     */
    @Override
    public void onPause() {
        Log.d(TAG, "onPause: ");
        super.onPause();

    }

    /**
     * Repeats the per-day load of LoadHomeScreenData after a Realm change. It uses the current
     * tempUserId, and the user captured at registration for the unit fallback. Any exception is
     * logged, and the screen keeps what it showed.
     */
    private void setChangedData(Realm realm, Calendar DatetoSearch, UserAndFamilyDetails userData)
    {
        try
        {
                WellnessDbData fetchData = realm.where(WellnessDbData.class)
                        .equalTo("userId", tempUserId).findFirst();
                if(fetchData != null){

                    if( fetchData.getWaterGoal() != null){
                        homescreenUIobj.setCurrentWaterGoal(fetchData.getWaterGoal());
                    } else{
                        homescreenUIobj.setCurrentWaterGoal(0);
                    }

                    homescreenUIobj.setCurrentWaterUnit(1);

                    if(fetchData.getWeightGoal() != null){
                        homescreenUIobj.setCurrentWeightGoal(fetchData.getWeightGoal());
                    } else {
                        homescreenUIobj.setCurrentWeightGoal(0.0f);
                    }

                    if(fetchData.getWeightUnit() != null){
                        homescreenUIobj.setCurrentWeightUnit(fetchData.getWeightUnit());
                    } else {
                        homescreenUIobj.setCurrentWeightUnit(0);
                    }

                    Log.d(TAG, "loadWellnessData: WellnessDbData: "+fetchData.toString());
                }else {
                    homescreenUIobj.setCurrentWaterGoal(0);
                    homescreenUIobj.setCurrentWaterUnit(1);
                    homescreenUIobj.setCurrentWeightGoal(0.0f);
                    homescreenUIobj.setCurrentWeightUnit(0);
                }

                // Same fallback as the initial load: an undecided unit is taken from the captured
                // user's profile, with "kg" or no value giving 1 and anything else 2.
                if(homescreenUIobj.getCurrentWeightUnit() == 0 ){
                    String weightUnit = userData.getSecondaryUser().getUserPersonalInfo().getUserWeightUnit() != null ?
                            userData.getSecondaryUser().getUserPersonalInfo().getUserWeightUnit() : "Kg";
                    if(weightUnit.equalsIgnoreCase("kg")){
                        homescreenUIobj.setCurrentWeightUnit(1);
                    }else{
                        homescreenUIobj.setCurrentWeightUnit(2);
                    }
                }
                Log.d(TAG, "loadUserData: UserData: "+userData.toString());
                Log.d(TAG, "loadWellnessData: ModelData: "+homescreenUIobj.toString());
                Log.d(TAG, "LoadHomeScreenData: " + DatetoSearch.getTime());
                // Shifts DatetoSearch, the Calendar held by the listener, forward a day to build
                // the window and back again below, so repeated changes keep querying the same day.
                DatetoSearch.set(Calendar.HOUR_OF_DAY,0);
                DatetoSearch.set(Calendar.MINUTE,0);
                DatetoSearch.set(Calendar.SECOND,0);
                Date startDate = DatetoSearch.getTime();


                DatetoSearch.add(Calendar.DATE,1);
                Date endDate = DatetoSearch.getTime();

                Log.d(TAG, "LoadHomeScreenData: " + startDate + " " + endDate);

                WaterDbData fetchWaterData = realm.where(WaterDbData.class)
                        .equalTo("userId", tempUserId)
                        .between("createdAt",startDate,endDate)
                        .findFirst();

                if(fetchWaterData != null){

                    if( fetchWaterData.getCreatedAt() != null){
                        homescreenUIobj.setCurrentWaterDateTime(fetchWaterData.getCreatedAt());
                    }

                    if(fetchWaterData.getWaterAmount() != null){
                        homescreenUIobj.setCurrentWaterValue(fetchWaterData.getWaterAmount());
                    } else {
                        homescreenUIobj.setCurrentWaterValue(0);
                    }

                    Log.d(TAG, "loadWaterData: WaterDbData: "+fetchWaterData.toString());
                }else {
                    homescreenUIobj.setCurrentWaterValue(0);
                }

                fat_scale_data fetchWeightData = realm.where(fat_scale_data.class)
                        .equalTo("userId", tempUserId)
                        .between("createdAt",startDate,endDate)
                        .sort("createdAt", Sort.DESCENDING)
                        .findFirst();
                if(fetchWeightData != null){


                    if( fetchWeightData.getCreatedAt() != null){
                        homescreenUIobj.setCurrentWeightDateTime(fetchWeightData.getCreatedAt());
                    }

                    if(fetchWeightData.getMeasuredWeight() != 0.0){
                        homescreenUIobj.setCurrentWeightValue((float) fetchWeightData.getMeasuredWeight());
                    } else {
                        homescreenUIobj.setCurrentWeightValue(0.0f);
                    }

                    Log.d(TAG, "loadWeightData: WeightDbData: "+fetchWeightData.toString());
                }else {
                    homescreenUIobj.setCurrentWeightValue(0.0f);
                }

                // Same pounds conversion as the initial load: a stored 70 displays as about 154,
                // and the weight bar is widened to 430.
                if(homescreenUIobj.getCurrentWeightUnit() == 2){
                    homescreenUIobj.setCurrentWeightValue((float) (homescreenUIobj.getCurrentWeightValue()*2.2));
                    sbWeightManualValue.setMax(430);
                }

                bpData fetchBPData = realm.where(bpData.class)
                        .equalTo("userId", tempUserId)
                        .between("createdAt",startDate,endDate)
                        .sort("createdAt", Sort.DESCENDING)
                        .findFirst();
                if(fetchBPData != null){


                    if( fetchBPData.getCreatedAt() != null){
                        homescreenUIobj.setCurrentBPLogDateTimeValue(fetchBPData.getCreatedAt());
                    }

                    if(fetchBPData.getSys() != null && !fetchBPData.getSys().isEmpty()){
                        homescreenUIobj.setCurrentSystolicValue(new Double(fetchBPData.getSys()).intValue());
                    } else {
                        homescreenUIobj.setCurrentSystolicValue(0);
                    }

                    if(fetchBPData.getDia() != null && !fetchBPData.getDia().isEmpty()){
                        homescreenUIobj.setCurrentDiastolicValue(new Double(fetchBPData.getDia()).intValue());
                    } else {
                        homescreenUIobj.setCurrentDiastolicValue(0);
                    }

                    if(fetchBPData.getPulse() != null && !fetchBPData.getPulse().isEmpty()){
                        homescreenUIobj.setCurrentPulseValue(new Double(fetchBPData.getPulse()).intValue());
                    } else {
                        homescreenUIobj.setCurrentPulseValue(0);
                    }

                    Log.d(TAG, "loadWeightData: BPDbData: "+fetchBPData.toString());
                }else {
                    homescreenUIobj.setCurrentSystolicValue(0);
                    homescreenUIobj.setCurrentDiastolicValue(0);
                    homescreenUIobj.setCurrentPulseValue(0);
                }

                DatetoSearch.add(Calendar.DATE,-1);

                Date tempDate = null;
                Date tempWaterDate = homescreenUIobj.getCurrentWaterDateTime();
                Date tempWeightDate = homescreenUIobj.getCurrentWeightDateTime();
                Date tempBPDate = homescreenUIobj.getCurrentBPLogDateTimeValue();
                Log.d(TAG, "LoadHomeScreenData: " + tempWaterDate +" "+ tempWeightDate + " " + tempBPDate);
                if(tempWaterDate != null)
                {
                    tempDate = tempWaterDate;
                    if(tempWeightDate != null)
                    {
                        if(tempDate.after(tempWeightDate) || tempDate.equals(tempWeightDate))
                        {
                            tempDate = tempWaterDate;
                        }
                        else
                        {
                            tempDate = tempWeightDate;
                        }
                    }
                }
                else
                {
                    if(tempWeightDate != null)
                    {
                        tempDate = tempWeightDate;
                    }
                    else
                    {
                        tempDate = null;
                    }
                }
                if(tempBPDate != null)
                {
                    if(tempDate != null)
                    {
                        if(tempBPDate.after(tempDate) ||tempBPDate.equals(tempDate))
                        {
                            tempDate = tempBPDate;
                        }
                    }
                    else
                    {
                        tempDate = tempBPDate;
                    }
                }
                else
                {
                    if(tempDate == null)
                    {
                        tempDate = null;
                    }
                }


                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

                // The header and render follow the same rules as in LoadHomeScreenData: the newest
                // timestamp's time if there is one, otherwise the searched day with "Not Yet
                // Updated".
                if(tempDate != null)
                {
                    String updateddate = dateFormat.format(tempDate);
                    String updatedtime = timeFormat.format(tempDate);

                    if(DateUtils.isToday(tempDate.getTime()))
                    {
                        txtCurrentUpdateDate.setText("Today");
                        txtCurrentUpdateTime.setText("Updated @ "+updatedtime);
                        homescreenUIobj.setCurrentHomeScreenDate("Today");
                        homescreenUIobj.setCurrentHomeScreenTime("Updated @ "+updatedtime);
                    }
                    else
                    {
                        txtCurrentUpdateDate.setText(""+updateddate);
                        txtCurrentUpdateTime.setText("Updated @ "+updatedtime);
                        homescreenUIobj.setCurrentHomeScreenDate(""+updateddate);
                        homescreenUIobj.setCurrentHomeScreenTime("Updated @ "+updatedtime);
                    }
                    Log.d(TAG, "LoadHomeScreenData: " + updatedtime);
                    this.DisplayCurrentData();
                }
                else
                {
                    Log.d(TAG, "LoadHomeScreenData: " + DatetoSearch.get(Calendar.DATE));
                    Calendar currentCal = Calendar.getInstance();
                    if(DatetoSearch.get(Calendar.DATE) == currentCal.get(Calendar.DATE) && DatetoSearch.get(Calendar.MONTH) == currentCal.get(Calendar.MONTH) && DatetoSearch.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR))
                    {
                        Log.d(TAG, "LoadHomeScreenData today: " + DatetoSearch.get(Calendar.DATE));
                        txtCurrentUpdateDate.setText("Today");
                        homescreenUIobj.setCurrentHomeScreenDate("Today");
                    }
                    else
                    {
                        Log.d(TAG, "LoadHomeScreenData Not Today: " + DatetoSearch.get(Calendar.DATE));
                        String updateddate = dateFormat.format(DatetoSearch.getTime());
                        txtCurrentUpdateDate.setText(""+updateddate);
                        homescreenUIobj.setCurrentHomeScreenDate(""+updateddate);
                    }
                    txtCurrentUpdateTime.setText("Not Yet Updated");
                    homescreenUIobj.setCurrentHomeScreenTime("Not Yet Updated");
                    this.DisplayCurrentData();
                }
        }
        catch (Exception e)
        {
            Log.d(TAG, "setChangedData: ERROR IS " + e.getMessage());
        }
    }

}
