/*
 * Runs a blood-pressure reading screen. On view creation it builds the view model, fills a spinner
 * with the signed-in user and family, opens Realm and writes a command through the BLE manager.
 * While resumed it listens on RxBus for BleData events, and displayData parses data events into
 * the systolic, diastolic and pulse fields and swaps the waiting views for a result or error
 * panel. A 100-second timer shows the error panel if it is not cancelled first, and a looping wave
 * animation runs meanwhile. The Done button saves the parsed values as a bpData record for the
 * selected user and then leaves the screen.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.lanveren.drtrustscaleconnect.ConvertUtils
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.spinner.AssignUserSpinnerAdapter
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.BleData
import com.lanveren.drtrustscaleconnect.models.realm.bpData
import com.lanveren.drtrustscaleconnect.models.responses.UserData.SecondaryUser
import com.lanveren.drtrustscaleconnect.models.room.PrimaryUserData
import com.lanveren.drtrustscaleconnect.models.room.UserAndFamilyDetails
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.services.BluetoothLeManager
import com.lanveren.drtrustscaleconnect.ui.activities.HomeActivity
import com.lanveren.drtrustscaleconnect.ui.activities.Users.AddNewUserActivity
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.PairFromPage
import com.lanveren.drtrustscaleconnect.utils.RxBus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.realm.Realm
import java.util.Calendar
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class BpMeasureFragment : Fragment(R.layout.fragment_bp_measure) {

    val TAG = "BpMeasureActivity"
    private var subscription: Disposable? = null
    var pairFromPage: PairFromPage? = null
    var byteArrayCheckAck: ByteArray = byteArrayOf(0x00, 0x01, 0x00, 0x01)
    lateinit var userData: PrimaryUserData
    lateinit var realm: Realm
    /**
     * Starts empty, is set to the stored user id in onViewCreated and is then overwritten by each
     * spinner selection; the Done handler saves whichever id it holds last.
     */
    var selectUserId: String? = ""
    lateinit var viewModel: MainViewModel

    /**
     * Written when the view is created and again on each retry.
     */
    var byteArrayOn: ByteArray = byteArrayOf(0x00, 0x02, 0x03, 0x40, 0x45)
    var byteArrayOff: ByteArray = byteArrayOf(0x00, 0x02, 0x03, 0x44, 0x49)
    /**
     * These hold decimal strings produced by displayData and stay empty until a data event
     * arrives; Done stores whatever they hold at that moment.
     */
    var systolic: String = ""
    var diastolic: String = ""
    var pulseRate: String = ""
    private var arrith: String = ""
    /**
     * Set only by a successful result and never reset here, so once a reading is shown, later
     * resumes do not restart the timeout.
     */
    private var readingDone = false
    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
    /**
     * Runs 100000 ms with 1000 ms ticks, about 100 logged ticks. requireView throws when the
     * fragment has no view, and the catch drops that case.
     */
    val timer: CountDownTimer = object : CountDownTimer(100000, 1000) {
        override fun onTick(milliSeconds: Long) {
            Log.d(TAG, "onTick: $milliSeconds")
        }

        override fun onFinish() {
            try {
                requireView().findViewById<View>(R.id.include_error_measure).visibility = View.VISIBLE

            } catch (e: Exception) {
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Order matters: the old subscription is dropped before a new one is made, then the animation
     * and timer start.
     */
    override fun onResume() {

        // The subscription is not disposed in onPause; any previous one is disposed here before
        // subscribing again.
        unsubscribe()
        initSubscription()
        animateWave()
        super.onResume()

    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The isInitialized check covers a destroy that happens before onViewCreated assigned realm.
     */
    override fun onDestroy() {
        // The Realm instance opened in initRealm is closed here.
        unsubscribe()
        if (::realm.isInitialized && !realm.isClosed) {
            realm.close()
        }
        animator.cancel()
        try {
            timer.cancel()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    /**
     * Disposes but leaves the field set; the next initSubscription replaces it.
     */
    private fun unsubscribe() {
        if (subscription != null) {
            if (!subscription!!.isDisposed) {
                subscription!!.dispose()
            }
        }

    }



    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // userPreferences must be assigned before the repository is built. runBlocking waits on
        // the calling thread until the flow emits its first value.
        userPreferences = UserPreferences(requireContext())
        val idToekn = runBlocking { userPreferences.userName.first() }
        val userDatabase = UserDatabase(requireContext())
        val repository = MainRepository(userPreferences, userDatabase)
        val viewModelProviderFactory = MainViewmodelProviderFactory(requireActivity().application, repository)
        viewModel = ViewModelProvider(this, viewModelProviderFactory).get(MainViewModel::class.java)


        val userId = runBlocking { userPreferences.user_id.first() }.toString()
        selectUserId = userId
        // Runs on every emission. A non-empty list makes the first entry the primary user. The
        // spinner list puts that user first, flagged true, followed by each secondary user flagged
        // false, so spinner positions index this list.
        viewModel.getUserData(userId).observe(viewLifecycleOwner, object : Observer<List<PrimaryUserData>> {
            override fun onChanged(t: List<PrimaryUserData>) {
                if (t.size > 0) {
                    userData = t.first()
                    Log.d(TAG, "onCreate: userData is ${Gson().toJson(userData)}")
                    val arrayListOf = arrayListOf<UserAndFamilyDetails>()
                    // This local shadows the field and refers to the field's data payload.
                    val userData = userData.data!!
                    val mainUser = SecondaryUser(null, null, null)
                    mainUser.userPersonalInfo = userData.userPersonalInfo
                    mainUser.user = userData.user
                    val uAFD = UserAndFamilyDetails(userData!!.user!!.userId.toString(), mainUser, true)
                    arrayListOf.add(uAFD)
                    if (userData.secondaryUser != null && userData.secondaryUser!!.size > 0) {
                        for (i in userData.secondaryUser!!) {
                            val uAFD = UserAndFamilyDetails(i.user!!.userId.toString(), i, false)
                            arrayListOf.add(uAFD)
                        }
                    }
                    initUserSpinner(arrayListOf)
                }
            }
        })

        // Must run before Done can be tapped, since the Done handler writes through realm.
        initRealm()
        requireView().findViewById<LinearLayout>(R.id.llCreateUser).setOnClickListener {
            startActivity(Intent(requireContext(), AddNewUserActivity::class.java))
        }
        // Retry hides the error panel, restarts the full 100 s timer and writes byteArrayOn again.
        requireView().findViewById<AppCompatButton>(R.id.btnRetryMeasure).setOnClickListener {
            requireView().findViewById<View>(R.id.include_error_measure).visibility = View.GONE
            timer.start()
            BluetoothLeManager.instance!!.writeValue(byteArrayOn)
        }
        // The handler reads userData, so tapping Done before the user list has loaded throws on
        // the lateinit field; groupId is taken from the primary user even when a family member is
        // selected.
        requireView().findViewById<AppCompatButton>(R.id.btnDone).setOnClickListener {
            val calendar = Calendar.getInstance()
            val dateTime = calendar.timeInMillis
            Log.d(TAG, "onCreate: " + userId)
            realm.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    // A random UUID is used as the key, so each tap creates a new row rather than
                    // updating one.
                    var product: bpData? = realm.createObject(bpData::class.java, UUID.randomUUID().toString())
                    product?.let {
                        it.userId = selectUserId!!
                    }
                    product?.let {
                        it.groupId = userData.data!!.userPersonalInfo!!.groupId!!
                    }
                    product?.let {
                        it.sys = systolic
                    }
                    product?.let {
                        it.createdAt = Date(dateTime)
                    }
                    product?.let {
                        it.dia = diastolic.toString()
                    }
                    product?.let {
                        it.pulse = pulseRate
                    }

                    Log.d(TAG, "onCreate:PRESSED IS   " + ConvertUtils.PRESSED)
                    // When PRESSED is "1" the host activity gets RESULT_OK and goes back;
                    // otherwise HomeActivity is started and the host finishes. Both paths run
                    // inside the transaction body.
                    if (ConvertUtils.PRESSED == "1") {
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().onBackPressed()

                    } else {
                        startActivity(Intent(requireContext(), HomeActivity::class.java))
                        requireActivity().finish()
                    }

                    ConvertUtils.SCALE_BACK = true
                }
            })
        }



        // Both writes go through the BluetoothLeManager singleton, and instance!! throws if it has
        // not been created.
        BluetoothLeManager.instance!!.writeValue(byteArrayOn)
        BluetoothLeManager.instance!!.writeValue(byteArrayOn)
    }

    lateinit var userPreferences: UserPreferences
    /**
     * Called on every non-empty emission, so each call replaces the adapter and the selection
     * listener.
     */
    private fun initUserSpinner(familyDetails: List<UserAndFamilyDetails>) {
        val spinnerAdapter = AssignUserSpinnerAdapter(requireContext(), familyDetails)
        requireView().findViewById<AppCompatSpinner>(R.id.spUsers).adapter = spinnerAdapter
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
        requireView().findViewById<AppCompatSpinner>(R.id.spUsers).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position maps straight into familyDetails because the adapter was built from the
                // same list.
                selectUserId = familyDetails[position].userId
                Log.d(TAG, "onItemSelected: $position   ${selectUserId}")
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Closed in onDestroy.
     */
    private fun initRealm() {
        realm = Realm.getDefaultInstance()
    }

    private fun initSubscription() {
        // subscribeOn io with observeOn main thread lets the handlers touch views. action!! throws
        // on an event without an action. A disconnect finishes the host activity, and actions not
        // listed are ignored.
        subscription = RxBus.getInstance().toObservable(BleData::class.java).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<BleData> {
            override fun accept(mRxUsableEvent: BleData) {
                when (mRxUsableEvent.action!!) {

                    "com.nureca.drtrust.bpService.ACTION_GATT_CONNECTED" -> {
                    }

                    "com.nureca.drtrust.bpService.ACTION_GATT_DISCONNECTED" -> {
                        requireActivity().finish()
                    }
                    "com.nureca.drtrust.bpService.ACTION_DATA_AVAILABLE" -> {
                        displayData(mRxUsableEvent.data)
                    }

                }

            }
        })
    }

    // Space-separated bytes: type, status, systolic (or error code), diastolic, pulse, arrhythmia
    private fun displayData(data: String?) {
        // dataType, byteStatus and errCode are local, so each call starts them empty, while
        // systolic, diastolic and pulseRate are fields that keep earlier values until overwritten.
        var dataType: String = ""
        var byteStatus: String = ""
        var errCode: String = ""
        if (data != null) {
            Log.d(TAG, "displayData: " + data.toString())
            // Splits on single spaces and trims each token; tokens past index 5 are read but
            // assigned to nothing.
            val headList: MutableList<String> = data.split(" ").map { it.trim() }.toMutableList()
            var i = 0
            for (byteData in headList) {
                // errCode keeps the raw index-2 token for the error lookup, while systolic gets
                // its converted form.
                if (i == 0) dataType = byteData else if (i == 1) byteStatus = byteData else if (i == 2) {
                    systolic = ConvertUtils.getDecimal(byteData).toString() + ""
                    errCode = byteData

                } else if (i == 3) diastolic = ConvertUtils.getDecimal(byteData).toString() else if (i == 4) pulseRate = ConvertUtils.getDecimal(byteData).toString()
                else if (i == 5) {
                    arrith = ConvertUtils.getDecimal(byteData).toString()
                }
                i++
                try {
                    // Uses contains rather than equality, so any token holding that substring
                    // matches.
                    if (dataType.contains("04") && byteStatus.contains("06")) {
                        requireView().findViewById<ImageView>(R.id.ivWave).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.ivWave2).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tvMeasurng).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.llDataLayout).visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.include_add_user).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.llSuccess).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tvSys).text = systolic
                        requireView().findViewById<TextView>(R.id.tvDia).text = diastolic
                        requireView().findViewById<TextView>(R.id.tvPulse).text = pulseRate
                        requireView().findViewById<View>(R.id.include_add_user).visibility = View.VISIBLE
                        readingDone = true
                        timer.cancel()
                    } else if (dataType.contains("02") && byteStatus.contains("01")) {
                        timer.cancel()
                        requireView().findViewById<View>(R.id.include_error_measure).visibility = View.VISIBLE
                        if (errCode.contains("01"))
                            requireView().findViewById<TextView>(R.id.tvBottombarDescriptionErrorMeasure).text = resources.getString(R.string.bp_measure_error_1)
                        else if (errCode.contains("02"))
                            requireView().findViewById<TextView>(R.id.tvBottombarDescriptionErrorMeasure).text = resources.getString(R.string.bp_measure_error_2)
                        else if (errCode.contains("03"))
                            requireView().findViewById<TextView>(R.id.tvBottombarDescriptionErrorMeasure).text = resources.getString(R.string.bp_measure_error_3)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Loops 0 to 1 every 9 s at constant speed. ivWave moves from 0 to its width while ivWave2
     * moves from minus that width to 0, keeping the two images side by side. With a width of 300
     * and a value of 0.5, ivWave sits at 150 and ivWave2 at -150.
     */
    private fun animateWave() {
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.setDuration(9000)
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            @SuppressLint("RestrictedApi")
            override fun onAnimationUpdate(animation: ValueAnimator) {

                val value = animation.getAnimatedValue() as Float
                // Width is read on every frame and is 0 before layout, so the images stay put
                // until they are measured.
                val translationDistance: Float = requireView().findViewById<ImageView>(R.id.ivWave).width.toFloat()

                requireView().findViewById<ImageView>(R.id.ivWave).translationX = value * translationDistance
                requireView().findViewById<ImageView>(R.id.ivWave2).translationX = value * translationDistance - translationDistance
            }
        })
        animator.start()
        // Starting the timeout here means every resume before a finished reading restarts the
        // full 100 s.
        if (!readingDone) {
            timer.start()
        }
    }

}
