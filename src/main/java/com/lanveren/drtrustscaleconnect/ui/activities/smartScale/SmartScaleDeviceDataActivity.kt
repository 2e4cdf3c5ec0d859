/*
 * Shows one smart-scale body-composition record, passed in as an intent extra. It appears as a
 * grid of value tiles with trend arrows measured against an earlier record, plus a bottom sheet
 * that holds a ViewPager of fourteen explanatory cards. onCreate reads the extras, waits in a
 * coroutine for the stored user id, then fills the tiles through setDataToUi, sets up the sheet
 * and builds the pager; it builds the pager again whenever the user's profile arrives. setDataToUi
 * has to run before setListData, because it copies the record into the string fields that
 * setListData classifies against fixed or profile-derived ranges. Tile taps, the arrow buttons and
 * page changes keep the highlighted tile, selectPosition and the pager page in step through shared
 * indexes 0 to 13, and a report body observed from the view model is written to the cache and
 * shared.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanveren.drtrustscaleconnect.ConvertUtils
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.MyExpandedView
import com.lanveren.drtrustscaleconnect.adapters.SmartScaleRangePagerAdapter
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data
import com.lanveren.drtrustscaleconnect.models.room.PrimaryUserData
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.activities.HomeActivity
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.PairFromPage
import com.lanveren.drtrustscaleconnect.utils.sharePdf
import com.lanveren.drtrustscaleconnect.utils.startNewActivity
import com.lanveren.drtrustscaleconnect.utils.takeScreenshot
import com.lanveren.drtrustscaleconnect.utils.verifyStoragePermission
import io.realm.Realm
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

/**
 * Holds the displayed record's values as mutable string fields. setDataToUi writes them;
 * setListData reads them, and rewrites Bonemass and ProteinMass, to build the cards. Index
 * positions 0 to 13 tie together arrList, the card list, the tiles reset by greyAllUi and
 * highlighted by onPageSelected, the tile click handlers and the right-arrow limit. Adding,
 * removing or reordering a measurement means changing all of these together, or titles, cards and
 * highlighted tiles stop matching.
 */
class SmartScaleDeviceDataActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before initResponseHandlers and the user-data observer use it, so
     * neither may be moved above that assignment.
     */
    lateinit var viewModel: MainViewModel
    /**
     * Stays null until the getUserData observer delivers a non-empty list. While it is null,
     * setListData's age lookup throws inside its try block, and the profile-based gender and
     * standard weight are skipped, which leaves the defaults "Male" and "60" in place.
     */
    var userData: PrimaryUserData? = null
    /**
     * Read from the "from_page" extra; onBackPressed compares it with PAIRING to decide whether
     * HomeActivity is started after going back.
     */
    var pairFromPage: PairFromPage? = null
    /**
     * Replaced by a new adapter on every setListData call; the most recent one is the one attached
     * to the pager.
     */
    var adapterViewPager: SmartScaleRangePagerAdapter? = null
    private val TAG = "SmartScaleDeviceDataAct"
    /**
     * Null until initBottomSheet runs inside onCreate's coroutine. The tile listeners and the
     * close and arrow buttons dereference it with !!, so they depend on the coroutine having
     * reached that call before the first tap.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    /**
     * setDataToUi and every tile click handler that shows a value read this with !!, so the screen
     * needs a "smart_scale_data" extra holding a fat_scale_data.
     */
    private var fatScaleData: fat_scale_data? = null
    /**
     * The record the trend arrows compare against. When it is null, or has the same _id as
     * fatScaleData, setDataToUi hides every arrow instead of comparing.
     */
    private var previousData: fat_scale_data? = null
    /**
     * Remembers the listener the last setListData call attached, so the next call can remove it
     * before adding its own and only one listener reacts to page changes.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * Order matters here. userPreferences must exist before the repository and view model are
     * built, and the extras must be read before the coroutine uses fatScaleData. Everything after
     * the launch call runs without waiting for the coroutine, so the click listeners at the end
     * can be wired before initBottomSheet has created the sheet behaviour.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_scale_device_data)
        // Assigned first because the repository on the next line and the user-id read in the
        // coroutine both use it.
        userPreferences = UserPreferences(this)
        val mainRepository =
            MainRepository(userPreferences, UserDatabase.invoke(this as Context))
        val viewModelFactory = MainViewmodelProviderFactory(application, mainRepository)
        // ViewModelProvider scopes the view model to this activity, so a configuration change gets
        // back the same MainViewModel rather than a new one from the factory.
        viewModel = ViewModelProvider(this, viewModelFactory).get(
            MainViewModel::class.java
        )
        // The as? cast yields null for a missing extra or for one of another type, instead of
        // throwing here; the failure then shows up later at the !! uses.
        fatScaleData = intent.getSerializableExtra("smart_scale_data") as? fat_scale_data
        previousData = intent.getSerializableExtra("previous_data") as? fat_scale_data
        // Unlike the two lines above, this is a plain cast to a nullable type. A missing extra
        // gives null, but an extra of another type throws ClassCastException during onCreate.
        pairFromPage = intent.getSerializableExtra("from_page") as PairFromPage?
        realm = Realm.getDefaultInstance()

        // Filled inside the coroutine once the stored user id has been read, so getUserData below
        // only ever sees the real id, never this empty starting value.
        var userId = ""
        // lifecycleScope cancels this coroutine when the activity is destroyed. The code after
        // first() resumes only once the user_id flow has emitted a value, which may happen after
        // onCreate has already returned and after the tile listeners below have been set.
        lifecycleScope.launch {
            userId = userPreferences.user_id.first().toString()
            // Has to come before setDataToViewPager: it copies the record into the string fields
            // (Weight, BMI, Bonemass and the rest) that setListData classifies. Without it every
            // card would be built from the "0" defaults. The tiles themselves only get their text
            // once the user id has been read.
            setDataToUi(fatScaleData)
            // Creates bottomSheetBehavior and the close and arrow listeners; the tile click
            // listeners set synchronously at the end of onCreate depend on this having run.
            initBottomSheet()

            // First build, with userData still null, so gender and standard weight keep their
            // defaults and age is not computed; the observer below builds the pager again once the
            // profile is loaded.
            setDataToViewPager()
            // Observed with this activity as lifecycle owner, so delivery stops when it is
            // destroyed. Each non-empty emission takes the first user and rebuilds the whole
            // pager, including a new adapter and listener.
            viewModel.getUserData(userId).observe(this@SmartScaleDeviceDataActivity, Observer {
                // An empty list leaves userData and the current cards as they are.
                if (it.size > 0) {
                    userData = it.first()
                    setDataToViewPager()
                }
            })
        }

        // Registered synchronously in onCreate, so report results are handled even while the
        // coroutine above is still waiting for the user id.
        initResponseHandlers()
        Log.d(TAG, "onCreate: ${fatScaleData}")

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            // The result is set before the back handling runs, so it is already in place when
            // onBackPressed finishes this activity.
            setResult(RESULT_OK)
            onBackPressed()
        }
        verifyStoragePermission(this)
        findViewById<ImageView>(R.id.ivShare).setOnClickListener {
            // Passes the clScaleBackground layout itself, not a saved image, together with a fixed
            // caption; the report-sharing path in initResponseHandlers uses the same caption text.
            takeScreenshot(
                this,
                findViewById<ConstraintLayout>(R.id.clScaleBackground),
                "Checkout My Body Composition details "
            )
        }
        // Runs at the end of onCreate, synchronously, while initBottomSheet runs later inside the
        // coroutine; the handlers it sets read bottomSheetBehavior only when tapped.
        setClicksOfParameters()
    }

    /**
     * Reacts to the report LiveData. A Success body is written to Share.pdf in the cache and then
     * shared, an Error message is shown as a long toast, and Loading does nothing. A Success
     * without data, or an Error without a message, is ignored because of the let calls.
     */
    private fun initResponseHandlers() {
        viewModel.getGetReportLiveData().observe(this, Observer {
            when (it) {
                is Resource.Success -> {
                    Log.d("TAG", "initResponseHandlers: success");
                    // The inner it shadows the Resource: from here on it is the ResponseBody to be
                    // written.
                    it.data?.let {
                        // LiveData observers run on the main thread, so the whole copy to disk
                        // happens there before the share call; a large body keeps the UI busy
                        // until it finishes.
                        var data = writeResponseBodyToDisk(it)
                        Log.d(TAG, "initResponseHandlers: $data")
                        // The shared file comes from imagePath, and is shared only when the write
                        // succeeded.
                        if (data) {
                            var file = File(imagePath)
                            sharePdf(this, file, "Checkout My Body Composition details ")
                        }
                    }
                }

                is Resource.Error -> it.message?.let {
                    // The toast shows the error text as received, with no prefix, for
                    // Toast.LENGTH_LONG.
                    Toast.makeText(
                        this, it,
                        Toast.LENGTH_LONG
                    ).show()
                }

                is Resource.Loading -> it.message?.let {

                }
            }
        })
    }


    /**
     * lateinit, so onDestroy checks isInitialized before closing, which covers an onCreate that
     * stopped before the Realm assignment.
     */
    lateinit var realm: Realm

    override fun onDestroy() {
        super.onDestroy()
        // Closing releases the reference this activity took with getDefaultInstance; Realm counts
        // open instances per thread.
        if (::realm.isInitialized) realm.close()
    }

    /**
     * super runs first, so the default back handling has already run when SCALE_BACK is set and
     * HomeActivity is started. The shared flag is set on every back press, whichever screen opened
     * this one.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ConvertUtils.SCALE_BACK = true
        pairFromPage?.let {
            // Only PAIRING starts HomeActivity. Any other value, or a null pairFromPage, leaves
            // the default back behaviour alone.
            when (pairFromPage!!) {
                PairFromPage.PAIRING -> {
                    startNewActivity(
                        this@SmartScaleDeviceDataActivity, HomeActivity::class.java
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Text form of the age derived from the profile's birth date; it stays "0" until a birth date
     * has been parsed.
     */
    var age = "0"
    /**
     * Page titles, one per card. setDataToViewPager refills it, the adapter receives it, and
     * onPageSelected uses its size to recognise the last page.
     */
    var arrList = mutableListOf<String>()
    /**
     * The labels go in this fixed order, one per card; each call starts the list afresh.
     */
    private fun setDataToViewPager() {
        // Clearing first keeps the count at fourteen on every rebuild; without it, each call from
        // the user-data observer would append another fourteen titles.
        arrList.clear()
        arrList.add("Weight")
        arrList.add("BMI")
        arrList.add("BFR")
        arrList.add("Muscle Rate")
        arrList.add("Body Water")
        arrList.add("Bone Mass")
        arrList.add("BMR")
        arrList.add("Metabolic Age")
        arrList.add("V-Fat")
        arrList.add("Subcutaneous Fat")
        arrList.add("Protein Mass")
        arrList.add("Muscle Mass")
        arrList.add("Weight Without Fat")
        arrList.add("Obesity Level")
        // Builds the cards in the same count and order, so titles and cards line up by index.
        setListData()
    }

    /**
     * Index of the current page, 0 to 13. It is updated by onPageSelected and by the arrow
     * buttons, which change it before moving the pager.
     */
    var selectPosition = 0
    /**
     * Default used until the profile supplies a gender. Any value other than "Male", ignoring
     * case, selects the female ranges in setListData, and an empty gender string counts as not
     * male.
     */
    var Gender = "Male"
    /**
     * Kilogram text from which the weight ranges are derived. The default "60" gives 54, 66 and 72
     * as the three range values.
     */
    var StandardWeight = "60"
    /**
     * Weight as a Float, taken from the one-decimal Weight text, and the source of weightMeter.
     */
    var weightend = 0.0F
    /**
     * Measured weight rounded to one decimal, kept as text, for example "65.5".
     */
    var Weight = "0"
    var BMI = "0"
    var BFR = "0"
    /**
     * Shown on the "Muscle Mass" card followed by WeightUnit, with a fixed status and no range
     * labels.
     */
    var muscleRate = ""
    /**
     * Two-decimal text set by setDataToUi; the "Muscle Rate" card classifies it against the
     * gender's bands.
     */
    var muscleMass = "0"
    var Water = "0"
    var Bonemass = "0"
    var BMR = "0"
    var WeightControl = "0"
    var ProteinMass = "0"
    var VFat = "0"
    var SubcutaneousFat = "0"
    var MetabolicAge = "0"
    /**
     * Appended with no space, so 65.5 shows as "65.5KG". The pound conversions in setListData
     * apply only when this equals " lb", leading space included.
     */
    var WeightUnit = "KG"
    /**
     * Whole-number weight truncated from weightend, for example 65.9 gives 65. The weight class
     * and the bone-mass weight bands both compare against this truncated value.
     */
    var weightMeter = 0
    /**
     * Two-decimal text produced by setDataToUi using the device's default locale.
     */
    var WeightWithoutFat = "0"
    /**
     * Shown as both the value and the status of the last card, index 13.
     */
    var obesityLevel = ""
    var bodyFatPercent = ""

    /**
     * Set at the very start of onCreate. As a lateinit property, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var userPreferences: UserPreferences


    /**
     * Empty until writeResponseBodyToDisk sets it to the cache path of Share.pdf; the success
     * handler builds the File to share from it.
     */
    var imagePath: String = ""
    
    private val REQUEST_EXTERNAL_STORAGE = 1
    private val PERMISSION_STORAGE: Array<String> = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )


    // Builds the measurement cards from the stored user and scale values,
    // hands them to the pager, and highlights the card that is currently shown.
    private fun setListData() {

        // A Calendar set to the parsed birth date below; its year, month and date fields are what
        // getAge receives.
        val c: Calendar = Calendar.getInstance()

        // On the first build userData is null, and any link of the profile chain may be null. Each
        // !! then throws NullPointerException, as would a failure while parsing the date. The
        // catch only logs it, and age keeps whatever value it had before.
        try {
            val day_month_year = ConvertUtils.getDateFromString(
                userData!!.data!!.userPersonalInfo!!.dateOfBirth!!,
                "dd/MM/yyyy"
            )
            c.time = day_month_year
            // Calendar.MONTH is zero-based, so a birth date in March passes 2 as the month.
            age = ConvertUtils.getAge(
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DATE)
            ).toString()

        } catch (e: Exception) {
            Log.d(TAG, "initUser: " + e)

        }

        // Gender and the standard weight come from the user's profile, the standard weight as on
        // the wellness screen: (height - 80) x 0.7 for a man, (height - 70) x 0.6 for a woman, in cm.
        userData?.data?.userPersonalInfo?.let { info ->
            info.gender?.let { Gender = it }
            info.userHeight?.toDoubleOrNull()?.let { height ->
                // Heights in feet are stored as "feet.inches", e.g. "5.11".
                val heightCm = if (info.userHeightUnit.equals("ft", true)) {
                    // With "5.11", feet is 5 and inches 11, giving (60 + 11) x 2.54 = 180.34 cm.
                    // "5.1" reads as 1 inch, not 10. A value with no dot, such as "6", falls back
                    // to "0" inches and gives 182.88 cm.
                    val feet = info.userHeight!!.substringBefore(".").toInt()
                    (feet * 12 + info.userHeight!!.substringAfter(".", "0").toInt()) * 2.54
                } else height
                // The gender tested here is the one just copied from the profile. A 180.34 cm man
                // gets (180.34 - 80) x 0.7, about 70.24, stored as the Double's text form, which
                // can carry many decimal places.
                StandardWeight =
                    (if (Gender.equals("Male", true)) (heightCm - 80) * 0.7 else (heightCm - 70) * 0.6).toString()
            }
        }

        Log.d(TAG, "setListData: age is $age")
        // The card list, filled in the same order as arrList's titles. Each measurement section
        // below adds exactly one card, because every if chain ends in an else, so the list ends
        // with fourteen.
        val lst = ArrayList<MyExpandedView>()


        //Weight
        if(StandardWeight!=null) {
            // StandardWeight must be numeric text; toFloat throws NumberFormatException otherwise,
            // and nothing in this method catches it, so the whole build stops.
            val standardWeightFloat = StandardWeight!!.toFloat()
            val standardWeightDouble = standardWeightFloat
            // The three bounds are the standard weight minus 10%, plus 10% and plus 20%. A
            // standard weight of 63 gives start 56.7, mid 69.3 and maxWeight 75.6, in Float
            // precision.
            val start = standardWeightDouble - (standardWeightDouble * 10 / 100)
            val mid = standardWeightDouble + (standardWeightDouble * 10 / 100)
            val maxWeight = standardWeightDouble + (standardWeightDouble * 20 / 100)
            if(Weight!=null){
                // Classify weightMeter against ranges around the standard weight
                if (weightMeter < start) {
                    // Because weightMeter is truncated, a reading of 56.9 kg is compared as 56.
                    // Against a start of 56.7 it therefore lands here as Thin.
                    val thin = "$Weight$WeightUnit"
                    // The range labels are formatted with the device's default locale, for example
                    // "56.70KG"; the shown weight keeps the Weight text as it is.
                    val healthy = "%.2f".format(start) + WeightUnit
                    val high = "%.2f".format(mid) + WeightUnit
                    val obese = "%.2f".format(maxWeight) + WeightUnit
                    val lowStatus = "Low"
                    val highStatus = "High"
                    val note =
                        "For accurate results, it is recommended to wear loose/tight weighted clothes before weighing."

                    // Across all the weight branches only the fourth argument, the status word,
                    // differs. The shown value, the three range labels, the four zone names and
                    // the note are the same in each.
                    lst.add(
                        MyExpandedView(
                            R.drawable.ic_show_weight,
                            "Weight",
                            thin,
                            "Thin",
                            healthy,
                            high,
                            obese,
                            lowStatus,
                            "Healthy",
                            highStatus,
                            "Obese",
                            note
                        )
                    )
                } else if (weightMeter >= start && weightMeter < mid) {
                    // start is inclusive here: with start 56.7, a 57 kg reading gives weightMeter
                    // 57 and a Normal status. mid is exclusive, so 69.9 kg compared as 69 against
                    // a mid of 69.3 is still Normal.
                    val weightWithUnit = "$Weight$WeightUnit"
                    val lowValue = "%.2f".format(start) + WeightUnit
                    val recommendedValue = "%.2f".format(mid) + WeightUnit
                    val maxValue = "%.2f".format(maxWeight) + WeightUnit
                    val lowLabel = "Low"
                    val highLabel = "High"
                    val obeseLabel = "Obese"
                    val disclaimer =
                        "For accurate results, it is recommended to wear loose/tight weighted clothes before weighing."

                    lst.add(
                        MyExpandedView(
                            R.drawable.ic_show_weight,
                            "Weight",
                            weightWithUnit,
                            "Normal",
                            lowValue,
                            recommendedValue,
                            maxValue,
                            lowLabel,
                            "Healthy",
                            highLabel,
                            obeseLabel,
                            disclaimer
                        )
                    )
                } else if (weightMeter >= mid && weightMeter < maxWeight) {
                    // OWT covers mid up to, but not including, maxWeight. With 69.3 and 75.6, a
                    // 75.9 kg reading compared as 75 still falls here.
                    val weightWithUnit = "$Weight$WeightUnit"
                    val lowValue = "%.2f".format(start) + WeightUnit
                    val recommendedValue = "%.2f".format(mid) + WeightUnit
                    val maxValue = "%.2f".format(maxWeight) + WeightUnit
                    val lowLabel = "Low"
                    val highLabel = "High"
                    val obeseLabel = "Obese"
                    val disclaimer =
                        "For accurate results, it is recommended to wear loose/tight weighted clothes before weighing."

                    lst.add(
                        MyExpandedView(
                            R.drawable.ic_show_weight,
                            "Weight",
                            weightWithUnit,
                            "OWT",
                            lowValue,
                            recommendedValue,
                            maxValue,
                            lowLabel,
                            "Healthy",
                            highLabel,
                            obeseLabel,
                            disclaimer
                        )
                    )
                } else if (weightMeter >= maxWeight) {
                    // From maxWeight upward the status is Fat, for example a weightMeter of 76
                    // against 75.6.
                    val weightWithUnit = "$Weight$WeightUnit"
                    val lowValue = "%.2f".format(start) + WeightUnit
                    val recommendedValue = "%.2f".format(mid) + WeightUnit
                    val maxValue = "%.2f".format(maxWeight) + WeightUnit
                    val lowLabel = "Low"
                    val highLabel = "High"
                    val obeseLabel = "Obese"
                    val disclaimer =
                        "For accurate results, it is recommended to wear loose/tight weighted clothes before weighing."

                    lst.add(
                        MyExpandedView(
                            R.drawable.ic_show_weight,
                            "Weight",
                            weightWithUnit,
                            "Fat",
                            lowValue,
                            recommendedValue,
                            maxValue,
                            lowLabel,
                            "Healthy",
                            highLabel,
                            obeseLabel,
                            disclaimer
                        )
                    )
                } else {
                    // These Int-to-Float tests cover every number between them, so this branch is
                    // reached only when the bounds are NaN, as from a standard weight of NaN, and
                    // it then shows Normal.
                    val weightWithUnit = "$Weight$WeightUnit"
                    val lowValue = "%.2f".format(start) + WeightUnit
                    val recommendedValue = "%.2f".format(mid) + WeightUnit
                    val maxValue = "%.2f".format(maxWeight) + WeightUnit
                    val lowLabel = "Low"
                    val highLabel = "High"
                    val obeseLabel = "Obese"
                    val disclaimer =
                        "For accurate results, it is recommended to wear loose/tight weighted clothes before weighing."

                    lst.add(
                        MyExpandedView(
                            R.drawable.ic_show_weight,
                            "Weight",
                            weightWithUnit,
                            "Normal",
                            lowValue,
                            recommendedValue,
                            maxValue,
                            lowLabel,
                            "Healthy",
                            highLabel,
                            obeseLabel,
                            disclaimer
                        )
                    )
                }
            }


        }


        //BMI
        if(BMI!=null) {
            // Bands: below 18.5 is Thin, 18.5 up to 24 Normal, 24 up to 28 OWT, and 28 and above
            // Fat. Each band's lower bound is inclusive, so exactly 24.0 is OWT. BMI holds
            // "${data.bmi}", so a null bmi becomes the text "null" and toFloat throws here.
            if (BMI?.toFloat()!! < 18.5) {


                // The shown value is the BMI text exactly as received, with no rounding, for
                // example "22.4". Only the status differs between the BMI branches.
                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_bmi,
                        "BMI",
                        BMI.toString(),
                        "Thin",
                        "18.50",
                        "24.00",
                        "28.00",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "The Body Mass Index or BMI is an international tool to assess weight and health status. The formula is \nBMI = Kg/m2"
                    )
                )


            } else if (BMI!!.toFloat() >= 18.50 && BMI!!.toFloat() < 24.00) {

                // For example, 18.5 exactly satisfies the first test here and is Normal.
                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_bmi,
                        "BMI",
                        BMI.toString(),
                        "Normal",
                        "18.50",
                        "24.00",
                        "28.00",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "The Body Mass Index or BMI is an international tool to assess weight and health status. The formula is \nBMI = Kg/m2"
                    )
                )


            } else if (BMI!!.toFloat() >= 24.00 && BMI!!.toFloat() < 28.00) {


                // For example, 27.99 is still below 28 and stays OWT.
                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_bmi,
                        "BMI",
                        BMI.toString(),
                        "OWT",
                        "18.50",
                        "24.00",
                        "28.00",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "The Body Mass Index or BMI is an international tool to assess weight and health status. The formula is \nBMI = Kg/m2"
                    )
                )


            } else if (BMI!!.toFloat() >= 28.00) {

                // For example, 28.0 exactly is Fat.
                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_bmi,
                        "BMI",
                        BMI.toString(),
                        "Fat",
                        "18.50",
                        "24.00",
                        "28.00",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "The Body Mass Index or BMI is an international tool to assess weight and health status. The formula is \nBMI = Kg/m2"
                    )
                )


            } else {


                // Only a NaN BMI fails all four comparisons and lands here, shown as Normal.
                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_bmi,
                        "BMI",
                        BMI.toString(),
                        "Normal",
                        "18.50",
                        "24.00",
                        "28.00",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "The Body Mass Index or BMI is an international tool to assess weight and health status. The formula is \nBMI = Kg/m2"
                    )
                )

            }

        }


         //bodyfat
            if(BFR!=null) {
                // Bands: below 11 is Low, 11 up to 22 Normal, 22 up to 27 High, and 27 and above
                // Higher. The value is shown with a space before the percent sign, for example
                // "18.3 %".
                if (BFR!!.toFloat() < 11.00 ) {


                    lst.add(
                        MyExpandedView(
                            R.drawable.img_show_bfr,
                            "BFR",
                            "$BFR %",
                            "Low",
                            "11.00 %",
                            "22.00 %",
                            "27.00 %",
                            "Low",
                            "Healthy",
                            "High",
                            "Obese",
                            "Body Fat Ratio or BFR is the proportion of adipose tissue in body composition. It reflects the level of \nfat in your body."
                        )
                    )


                } else if (BFR!!.toFloat() >= 11.00 && BFR!!.toFloat() < 22.00) {

                    // For example, 11.0 exactly is Normal, and 21.9 is still Normal.
                    lst.add(
                        MyExpandedView(
                            R.drawable.img_show_bfr,
                            "BFR",
                            "$BFR %",
                            "Normal",
                            "11.00 %",
                            "22.00 %",
                            "27.00 %",
                            "Low",
                            "Healthy",
                            "High",
                            "Obese",
                            "Body Fat Ratio or BFR is the proportion of adipose tissue in body composition. It reflects the level of \nfat in your body."
                        )
                    )


                } else if (BFR!!.toFloat() >= 22.00 && BFR!!.toFloat() < 27.00) {


                    // For example, 22.0 exactly is High.
                    lst.add(
                        MyExpandedView(
                            R.drawable.img_show_bfr,
                            "BFR",
                            "$BFR %",
                            "High",
                            "11.00 %",
                            "22.00 %",
                            "27.00 %",
                            "Low",
                            "Healthy",
                            "High",
                            "Obese",
                            "Body Fat Ratio or BFR is the proportion of adipose tissue in body composition. It reflects the level of \nfat in your body."
                        )
                    )


                } else if (BFR!!.toFloat() >= 27.00) {

                    // For example, 27.0 and above are Higher.
                    lst.add(
                        MyExpandedView(
                            R.drawable.img_show_bfr,
                            "BFR",
                            "$BFR %",
                            "Higher",
                            "11.00 %",
                            "22.00 %",
                            "27.00 %",
                            "Low",
                            "Healthy",
                            "High",
                            "Obese",
                            "Body Fat Ratio or BFR is the proportion of adipose tissue in body composition. It reflects the level of \nfat in your body."
                        )
                    )


                } else {


                    // Reached only by a NaN BFR, which fails every comparison above.
                    lst.add(
                        MyExpandedView(
                            R.drawable.img_show_bfr,
                            "BFR",
                            "$BFR %",
                            "Normal",
                            "11.00 %",
                            "22.00 %",
                            "27.00 %",
                            "Low",
                            "Healthy",
                            "High",
                            "Obese",
                            "Body Fat Ratio or BFR is the proportion of adipose tissue in body composition. It reflects the level of \nfat in your body."
                        )
                    )

                }
            }

             // Muscle and water bands depend on gender. "Male", in any case, uses 40 to 60 for
             // muscle and 55.6 to 65 for water; every other value, including an empty gender, uses
             // 30 to 50 and 45 to 60.
             if(Gender.equals("Male", ignoreCase = true)){
                if(muscleMass!=null) {
                    // The "Muscle Rate" card classifies muscleMass, the two-decimal text from
                    // setDataToUi, and shows it with " %". Below 40 is Insufficient.
                    if (muscleMass?.toFloat()!! < 40.00) {


                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_musclemass,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Insufficient",
                                "40.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )


                    } else if (muscleMass!!.toFloat() >= 40.00 && muscleMass!!.toFloat() < 60.00) {

                        // 40 inclusive up to 60 exclusive is Normal, for example 40.00 exactly.
                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_musclemass,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Normal",
                                "40.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )


                    } else if (muscleMass!!.toFloat() >= 40.05 && muscleMass!!.toFloat() < 60.05) {


                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_musclemass,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Excellent",
                                "40.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )


                    } else if (muscleMass!!.toFloat() >= 60.00) {

                        // 60 and above is Excellent, for example 60.00 exactly.
                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_musclemass,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Excellent",
                                "40.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )


                    } else {


                        // Reached only by a NaN value, shown as Normal.
                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_musclemass,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Normal",
                                "40.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )

                    }
                }


                if (Water != null) {
                // Below 55 is Insufficient. The Normal test starts at 55.6, so a value such as
                // 55.3 passes none of the tests that follow and reaches the final branch, which
                // also shows Normal.
                if(Water!!.toFloat() <55){
                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Insufficient",
                                "55.60 %",
                                "65.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )
                      }

                      else if(Water!!.toFloat()>=55.60 && Water!!.toFloat() < 65.00){
                        // 55.6 inclusive up to 65 exclusive is Normal; the range labels read 55.60
                        // % and 65.00 %.
                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Normal",
                                "55.60 %",
                                "65.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )
                      }
                      else if(Water!!.toFloat()>=55.80 && Water!!.toFloat() < 65.80){
                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Excellent",
                                "55.60 %",
                                "65.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )

                      }

                      else if(Water!!.toFloat()>=65.00) {


                        // 65 and above is Excellent, for example 65.0 exactly.
                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Excellent",
                                "55.60 %",
                                "65.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )


                    }
                    else {

                        // Reached by values from 55 up to, but not including, 55.6, and by NaN.
                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Normal",
                                "55.60 %",
                                "65.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )


                   }
                }


            }else{
                if (muscleMass != null) {
                    // Female and other genders: below 30 is Insufficient, with range labels of
                    // 30.00 % and 50.00 %.
                    if (muscleMass?.toFloat()!! < 30.00) {


                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_musclemass,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Insufficient",
                                "30.00 %",
                                "50.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )


                    } else if (muscleMass!!.toFloat() >= 30.00 && muscleMass!!.toFloat() < 50.00) {

                        // 30 inclusive up to 50 exclusive is Normal, for example 30.00 exactly.
                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_musclemass,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Normal",
                                "30.00 %",
                                "50.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )


                    } else if (muscleMass!!.toFloat() >= 30.05 && muscleMass!!.toFloat() < 50.05) {


                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_musclemass,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Excellent",
                                "30.00 %",
                                "50.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )


                    } else if (muscleMass!!.toFloat() >= 50.00) {

                        // 50 and above is Excellent.
                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_musclemass,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Excellent",
                                "30.00 %",
                                "50.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )


                    } else {


                        // Reached only by a NaN value; the status here is "Healthy" rather than
                        // "Normal".
                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_musclemass,
                                "Muscle Rate",
                                "$muscleMass %",
                                "Healthy",
                                "30.00 %",
                                "50.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "Your total muscle weight, including skeletal muscle, cardiac and smooth muscle."
                            )
                        )

                    }
                }


                if (Water != null) {
                    // Below 45 is Insufficient, with range labels of 45.00 % and 60.00 %.
                    if (Water?.toFloat()!! < 45.00) {


                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Insufficient",
                                "45.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )


                    } else if (Water!!.toFloat() >= 45.00 && Water!!.toFloat() < 60.00) {

                        // 45 inclusive up to 60 exclusive is Normal.
                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Normal",
                                "45.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )


                    } else if (Water!!.toFloat() >= 45.80 && Water!!.toFloat() < 60.80) {


                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Excellent",
                                "45.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )


                    } else if (Water!!.toFloat() >= 60.00) {

                        // 60 and above is Excellent.
                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Excellent",
                                "45.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )


                    } else {


                        // Reached only by NaN, shown as "Healthy".
                        lst.add(
                            MyExpandedView(
                                R.drawable.img_show_bodywater,
                                "Body Water",
                                "$Water %",
                                "Healthy",
                                "45.00 %",
                                "60.00 %",
                                "",
                                "Low",
                                "Healthy",
                                "High",
                                "Obese",
                                "It is the percentage of water content in body composition. Adequate water can boost the body’s ability to burn fat by increasing the metabollic rate in healthy mean and women."
                            )
                        )

                    }
                }


            }


            // bone mass ranges depend on gender and body weight; pound values are the kg values converted
            if(Gender.equals("Male", ignoreCase = true)){
               // Male weight bands, from the whole-number weightMeter: under 60, 60 to 74, and 75
               // and over. Their bone ranges are 2.4 to 2.6, 2.8 to 3.0 and 3.1 to 3.3.
               if(weightMeter < 60){
                   if(Bonemass!=null){
                       // float holds the bone mass in display units and is the value classified.
                       // start and mid are the band's two edges and also become the two range
                       // labels.
                       val float:Float
                       val start:Float
                       val mid:Float
                       if(WeightUnit == " lb"){
                           // 2.4 x 2.20462 = 5.291088, shown as "5.29", and 2.6 gives 5.732012,
                           // shown as "5.73".
                           start=(2.4*2.20462).toFloat()
                           mid=(2.6*2.20462).toFloat()
                           // Bonemass is the raw record value copied by setDataToUi, or the text
                           // an earlier run of this method wrote back into it.
                           float=(Bonemass!!.toFloat()*2.20462).toFloat()
                       }else{
                           start=2.4f
                           mid=2.6f
                           float=Bonemass!!.toFloat()*1
                       }
                       // This overwrites the Bonemass field with the converted two-decimal text.
                       // From here on the field holds the display value, in pounds when the unit
                       // is " lb", not the raw reading. It is formatted with Locale.US, so the text
                       // parses back whatever the device's locale.
                       Bonemass= "%.2f".format(Locale.US, float)

                       // Below start is Low, start up to mid is Ideal, and mid and above is
                       // Excellent. For example, 2.5 kg in this band is Ideal and 2.6 is
                       // Excellent.
                       if (float < start) {
                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Low",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )

                       } else if (float >= start && float < mid) {
                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Ideal",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )


                       } else if (float >= mid) {


                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Excellent",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )


                       } else {


                           // Reached only by a NaN bone mass. The same holds for the matching last
                           // branch of every bone band below, and each shows Ideal.
                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Ideal",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )

                       }
                   }
               }else if(weightMeter >= 60 && weightMeter < 75){
                   // Middle male band, weightMeter 60 to 74.
                   if(Bonemass!=null){
                       val float:Float
                       val start:Float
                       val mid:Float
                       if(WeightUnit == " lb"){
                           // 2.8 x 2.20462 = 6.172936, shown as "6.17", and 3.0 gives 6.61386,
                           // shown as "6.61".
                           start=(2.8*2.20462).toFloat()
                           mid=(3.0*2.20462).toFloat()
                           float=(Bonemass!!.toFloat()*2.20462).toFloat()
                       }else{
                           start=2.8f
                           mid=3.0f
                           float=Bonemass!!.toFloat()*1
                       }
                       // In kilograms the rewrite is stable across repeated builds: "2.9" becomes
                       // "2.90" and reads back as 2.9.
                       Bonemass= "%.2f".format(Locale.US, float)

                       // For example, 2.9 kg is Ideal and 3.0 exactly is Excellent.
                       if (float < start) {
                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Low",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )

                       } else if (float >= start && float < mid) {
                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Ideal",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )


                       } else if (float >= mid) {


                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Excellent",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )


                       } else {


                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Ideal",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )

                       }
                   }
               }else{
                   // Heaviest male band, weightMeter 75 and above, including any weight the two
                   // tests above did not catch.
                   if(Bonemass!=null){
                       val float:Float
                       val start:Float
                       val mid:Float
                       if(WeightUnit == " lb"){
                           // 3.1 x 2.20462 = 6.834322, shown as "6.83", and 3.3 gives 7.275246,
                           // shown as "7.28".
                           start=(3.1*2.20462).toFloat()
                           mid=(3.3*2.20462).toFloat()
                           float=(Bonemass!!.toFloat()*2.20462).toFloat()
                       }else{
                           start=3.1f
                           mid=3.3f
                           float=Bonemass!!.toFloat()*1
                       }
                       Bonemass= "%.2f".format(Locale.US, float)

                       // For example, 3.2 kg is Ideal and 3.3 exactly is Excellent.
                       if (float < start) {
                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Low",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )

                       } else if (float >= start && float < mid) {
                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Ideal",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )


                       } else if (float >= mid) {


                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Excellent",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )


                       } else {


                           lst.add(
                               MyExpandedView(
                                   R.drawable.img_show_bonemass,
                                   "Bone Mass",
                                   "$Bonemass$WeightUnit",
                                   "Ideal",
                                   ("%.2f".format(start)+WeightUnit),
                                   ("%.2f".format(mid)+WeightUnit),
                                   "",
                                   "Low",
                                   "Healthy",
                                   "High",
                                   "Obese",
                                   "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                               )
                           )

                       }
                   }
               }

            }else{
                 // Female weight bands: under 45, 45 to 59, and 60 and over. Their bone ranges are
                 // 1.7 to 1.9, 2.1 to 2.3 and 2.4 to 2.6.
                 if(weightMeter<45){
                     if(Bonemass!=null){
                         val float:Float
                         val start:Float
                         val mid:Float
                         if(WeightUnit == " lb"){
                             // 1.7 x 2.20462 = 3.747854, shown as "3.75", and 1.9 gives 4.188778,
                             // shown as "4.19".
                             start=(1.7*2.20462).toFloat()
                             mid=(1.9*2.20462).toFloat()
                             float=(Bonemass!!.toFloat()*2.20462).toFloat()
                         }else{
                             start=1.7f
                             mid=1.9f
                             float=Bonemass!!.toFloat()*1
                         }
                         Bonemass= "%.2f".format(Locale.US, float)

                         // For example, 1.8 kg is Ideal and 1.6 kg is Low.
                         if (float < start) {
                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Low",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )

                         } else if (float >= start && float < mid) {
                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Ideal",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )


                         } else if (float >= mid) {


                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Excellent",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )


                         } else {


                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Ideal",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )

                         }
                     }
                 }else if(weightMeter>=45 && weightMeter < 60){
                     // Middle female band, weightMeter 45 to 59.
                     if(Bonemass!=null){
                         val float:Float
                         val start:Float
                         val mid:Float
                         if(WeightUnit == " lb"){
                             // 2.1 x 2.20462 = 4.629702, shown as "4.63", and 2.3 gives 5.070626,
                             // shown as "5.07".
                             start=(2.1*2.20462).toFloat()
                             mid=(2.3*2.20462).toFloat()
                             float=(Bonemass!!.toFloat()*2.20462).toFloat()
                         }else{
                             start=2.1f
                             mid=2.3f
                             float=Bonemass!!.toFloat()*1
                         }
                         Bonemass= "%.2f".format(Locale.US, float)

                         if (float < start) {
                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Low",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )

                         } else if (float >= start && float < mid) {
                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Ideal",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )


                         } else if (float >= mid) {


                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Excellent",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )


                         } else {


                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Ideal",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )

                         }
                     }
                 } else{
                     // Heaviest female band; it uses the same 2.4 to 2.6 range as the lightest
                     // male band.
                     if(Bonemass!=null){
                         val float:Float
                         val start:Float
                         val mid:Float
                         if(WeightUnit == " lb"){
                             // The same conversion as the lightest male band: "5.29" and "5.73".
                             start=(2.4*2.20462).toFloat()
                             mid=(2.6*2.20462).toFloat()
                             float=(Bonemass!!.toFloat()*2.20462).toFloat()
                         }else{
                             start=2.4f
                             mid=2.6f
                             float=Bonemass!!.toFloat()*1
                         }
                         Bonemass= "%.2f".format(Locale.US, float)

                         if (float < start) {
                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Low",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )

                         } else if (float >= start && float < mid) {
                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Ideal",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )


                         } else if (float >= mid) {


                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Excellent",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )


                         } else {


                             lst.add(
                                 MyExpandedView(
                                     R.drawable.img_show_bonemass,
                                     "Bone Mass",
                                     "$Bonemass$WeightUnit",
                                     "Ideal",
                                     ("%.2f".format(start)+WeightUnit),
                                     ("%.2f".format(mid)+WeightUnit),
                                     "",
                                     "Low",
                                     "Healthy",
                                     "High",
                                     "Obese",
                                     "This is the measure of the amount of minerals \n(mostly calcium and phosphorous) contained \nin a certain amount of bone. "
                                 )
                             )

                         }
                     }
                 }


            }


            //bmr
        if(BMR!=null) {
            // Below 1472.5 is Low and anything from 1472.5 upward is Excellent. The 1627.50 kcal
            // label is shown but takes no part in the choice. The value gets " kcal" appended, for
            // example "1550 kcal".
            if (BMR!!.toFloat() < 1472.50) {


                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_bmr,
                        "BMR",
                        "$BMR kcal",
                        "Low",
                        "1472.50 kcal",
                        "1627.50 kcal",
                        "",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "Basal Metabollic Rate is the rate of energy expenditure per unit time by endothermic animals at rest."
                    )
                )


            } else if (BMR!!.toFloat() >= 1472.50) {

                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_bmr,
                        "BMR",
                        "$BMR kcal",
                        "Excellent",
                        "1472.50 kcal",
                        "1627.50 kcal",
                        "",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "Basal Metabollic Rate is the rate of energy expenditure per unit time by endothermic animals at rest."
                    )
                )


            } else {


                // Reached only by a NaN BMR, shown as Low.
                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_bmr,
                        "BMR",
                        "$BMR kcal",
                        "Low",
                        "1472.50 kcal",
                        "1627.50 kcal",
                        "",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "Basal Metabollic Rate is the rate of energy expenditure per unit time by endothermic animals at rest."
                    )
                )


            }

        }


        //age
        if(MetabolicAge!=null) {
            // No classification here: the status is Normal whatever the value, and all three range
            // labels are empty. The value is the record's bodyAge as text.
            lst.add(
                MyExpandedView(
                    R.drawable.img_show_metaage,
                    "Metabolic Age",
                    MetabolicAge.toString(),
                    "Normal",
                    "",
                    "",
                    "",
                    "Low",
                    "Healthy",
                    "High",
                    "Obese",
                    "Metabollic age is based on basal metabolic rate, \ncomprehensively caluculated from weight, height, fat and muscle. it is a reference to evaluate if you are actually older or younger than your metabollic age."
                )
            )
        }


        //vfat
        if (VFat!=null) {
            // Below 9 is Normal, 9 up to 14 Alert, and 14 and above Danger. The 30.00 % label is
            // shown but never compared.
            if (VFat!!.toFloat() < 9.00) {


                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_vfat,
                        "V-Fat",
                        "$VFat %",
                        "Normal",
                        "9.00 %",
                        "14.00 %",
                        "30.00 %",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "Visceral fat is a type of body fat that’s stored within the abdominal cavity. It’s located near the vital organs, including the liver, stomach and intestines. A high visceral fat can lead to health complications. "
                    )
                )


            } else if (VFat!!.toFloat() >= 9.00 && VFat!!.toFloat() < 14.00) {

                // For example, 9.0 exactly is Alert.
                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_vfat,
                        "V-Fat",
                        "$VFat %",
                        "Alert",
                        "9.00 %",
                        "14.00 %",
                        "30.00 %",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "Visceral fat is a type of body fat that’s stored within the abdominal cavity. It’s located near the vital organs, including the liver, stomach and intestines. A high visceral fat can lead to health complications. "
                    )
                )


            } else if (VFat!!.toFloat() >= 14.00) {


                // For example, 14.0 exactly is Danger.
                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_vfat,
                        "V-Fat",
                        "$VFat %",
                        "Danger",
                        "9.00 %",
                        "14.00 %",
                        "30.00 %",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "Visceral fat is a type of body fat that’s stored within the abdominal cavity. It’s located near the vital organs, including the liver, stomach and intestines. A high visceral fat can lead to health complications. "
                    )
                )


            } else {


                // Reached only by a NaN value, shown as Normal.
                lst.add(
                    MyExpandedView(
                        R.drawable.img_show_vfat,
                        "V-Fat",
                        "$VFat %",
                        "Normal",
                        "9.00 %",
                        "14.00 %",
                        "30.00 %",
                        "Low",
                        "Healthy",
                        "High",
                        "Obese",
                        "Visceral fat is a type of body fat that’s stored within the abdominal cavity. It’s located near the vital organs, including the liver, stomach and intestines. A high visceral fat can lead to health complications. "
                    )
                )


            }


        }

        //sfat

        if(SubcutaneousFat!=null){

            // No classification: the status is Normal whatever the value, and the 9, 14 and 30
            // labels it carries are not compared with it.
            lst.add(
                MyExpandedView(
                    R.drawable.img_show_subfat,
                    "Subcataneous Fat",
                    "$SubcutaneousFat %",
                    "Normal",
                    "9.00 %",
                    "14.00 %",
                    "30.00 %",
                    "Low",
                    "Healthy",
                    "High",
                    "Obese",
                    "Subcutaneous adipose tissue (fat) lies between the dermis layer (skin)" +
                            "and fascia layer (connective tissue). It is the fat visible just unde " +
                            "the skin. Subcutaneous fat is normally harmless and may even protect against some disease."
                )
            )
        }


        //protein

        if (Gender.equals("Male", ignoreCase = true)) {
            // Male protein range is 16 to 18, female 14 to 16. Both are rewritten into ProteinMass
            // in the same way as bone mass, so the next build reads the converted two-decimal
            // text.
            if (ProteinMass != null) {
                val float:Float
                val start:Float
                val mid:Float
                if(WeightUnit == " lb"){
                    // 16 x 2.20462 = 35.27392, shown as "35.27", and 18 gives 39.68316, shown as
                    // "39.68".
                    start=(16*2.20462).toFloat()
                    mid=(18*2.20462).toFloat()
                    float=(ProteinMass!!.toFloat()*2.20462).toFloat()
                }else{
                    start=16f
                    mid=18f
                    float=ProteinMass!!.toFloat()*1
                }
                ProteinMass= "%.2f".format(Locale.US, float)

                // Below start is Insufficient, for example 15.9 kg.
                if (float < start) {
                    lst.add(
                                    MyExpandedView(
                                        R.drawable.img_show_protein_mass,
                                        "Protein Mass",
                                        "$ProteinMass$WeightUnit",
                                        "Insufficient",
                                        ("%.2f".format(start) + WeightUnit),
                                        ("%.2f".format(mid) + WeightUnit),
                                        "",
                                        "Low",
                                        "Healthy",
                                        "High",
                                        "Obese",
                                        "Protein plays a vital role in the body. It builds and maintains muscles, organs and other tissues."
                                    )

                    )

                } else if (float >= start && float <= mid) {

                    // The Ideal test includes mid (<=), unlike the other measurements. So 18.0 kg
                    // is Ideal, and only values above 18 reach the Excellent branch below.
                    lst.add(
                                    MyExpandedView(
                                        R.drawable.img_show_protein_mass,
                                        "Protein Mass",
                                        "$ProteinMass$WeightUnit",
                                        "Ideal",
                                        ("%.2f".format(start) + WeightUnit),
                                        ("%.2f".format(mid) + WeightUnit),
                                        "",
                                        "Low",
                                        "Healthy",
                                        "High",
                                        "Obese",
                                        "Protein plays a vital role in the body. It builds and maintains muscles, organs and other tissues."
                                    )

                    )


                } else if (float >= mid) {


                                lst.add(
                                    MyExpandedView(
                                        R.drawable.img_show_protein_mass,
                                        "Protein Mass",
                                        "$ProteinMass$WeightUnit",
                                        "Excellent",
                                        ("%.2f".format(start) + WeightUnit),
                                        ("%.2f".format(mid) + WeightUnit),
                                        "",
                                        "Low",
                                        "Healthy",
                                        "High",
                                        "Obese",
                                        "Protein plays a vital role in the body. It builds and maintains muscles, organs and other tissues."
                                    )
                                )

                } else {

                    // Reached only by a NaN value, shown as Ideal.
                    lst.add(
                                    MyExpandedView(
                                        R.drawable.img_show_protein_mass,
                                        "Protein Mass",
                                        "$ProteinMass$WeightUnit",
                                        "Ideal",
                                        ("%.2f".format(start) + WeightUnit),
                                        ("%.2f".format(mid) + WeightUnit),
                                        "",
                                        "Low",
                                        "Healthy",
                                        "High",
                                        "Obese",
                                        "Protein plays a vital role in the body. It builds and maintains muscles, organs and other tissues."
                                    )

                    )

                }
            }
        } else {

            if(ProteinMass!=null){
                val float:Float
                val start:Float
                val mid:Float
                if(WeightUnit == " lb"){
                    // 14 x 2.20462 = 30.86468, shown as "30.86", and 16 gives 35.27392, shown as
                    // "35.27".
                    start=(14*2.20462).toFloat()
                    mid=(16*2.20462).toFloat()
                    float=(ProteinMass!!.toFloat()*2.20462).toFloat()
                }else{
                    start=14f
                    mid=16f
                    float=ProteinMass!!.toFloat()*1
                }
                ProteinMass= "%.2f".format(Locale.US, float)

                if (float < start) {
                    lst.add(
                                    MyExpandedView(
                                        R.drawable.img_show_protein_mass,
                                        "Protein Mass",
                                        "$ProteinMass$WeightUnit",
                                        "Insufficient",
                                        ("%.2f".format(start)+WeightUnit),
                                        ("%.2f".format(mid)+WeightUnit),
                                        "",
                                        "Low",
                                        "Healthy",
                                        "High",
                                        "Obese",
                                        "Protein plays a vital role in the body. It builds and maintains muscles, organs and other tissues."
                                    )

                    )

                } else if (float >= start && float <= mid) {

                    // For example, 16.0 exactly is Ideal here; only values above 16 are Excellent.
                    lst.add(
                                    MyExpandedView(
                                        R.drawable.img_show_protein_mass,
                                        "Protein Mass",
                                        "$ProteinMass$WeightUnit",
                                        "Ideal",
                                        ("%.2f".format(start)+WeightUnit),
                                        ("%.2f".format(mid)+WeightUnit),
                                        "",
                                        "Low",
                                        "Healthy",
                                        "High",
                                        "Obese",
                                        "Protein plays a vital role in the body. It builds and maintains muscles, organs and other tissues."
                                    )

                    )


                } else if (float >= mid) {


                                lst.add(
                                    MyExpandedView(
                                        R.drawable.img_show_protein_mass,
                                        "Protein Mass",
                                        "$ProteinMass$WeightUnit",
                                        "Excellent",
                                        ("%.2f".format(start)+WeightUnit),
                                        ("%.2f".format(mid)+WeightUnit),
                                        "",
                                        "Low",
                                        "Healthy",
                                        "High",
                                        "Obese",
                                        "Protein plays a vital role in the body. It builds and maintains muscles, organs and other tissues."
                                    )
                                )

                } else {

                    lst.add(
                                    MyExpandedView(
                                        R.drawable.img_show_protein_mass,
                                        "Protein Mass",
                                        "$ProteinMass$WeightUnit",
                                        "Ideal",
                                        ("%.2f".format(start)+WeightUnit),
                                        ("%.2f".format(mid)+WeightUnit),
                                        "",
                                        "Low",
                                        "Healthy",
                                        "High",
                                        "Obese",
                                        "Protein plays a vital role in the body. It builds and maintains muscles, organs and other tissues."
                                    )

                    )

                }
            }

        }


        //muscle rate

        lst.add(
            MyExpandedView(
                R.drawable.ic_show_musclerate,
                "Muscle Mass",
                "$muscleRate$WeightUnit",
                "Ideal",
                "",
                "",
                "",
                "Low",
                "Ideal",
                "Excellent",
                "Obese",
                "The proportion value is calculated from \nmuscles of human body. It indicates your physical health and strength."
            )
        )


        // The card added just before this one, titled "Muscle Mass", shows muscleRate with
        // WeightUnit and a fixed Ideal status. This Weight Without Fat card has "no status" and
        // fixed labels of 10.00, 20.00 and 30.00, which its value is never compared with.
        lst.add(
            MyExpandedView(
                R.drawable.ic_show_weight_without_fat,
                "Weight Without Fat",
                "$WeightWithoutFat$WeightUnit",
                "no status",
                "10.00",
                "20.00",
                "30.00",
                "Low",
                "Healthy",
                "High",
                "Obese",
                "Your weight deducting your body fat"
            )
        )

        // Last card, index 13. obesityLevel serves as both value and status, so an empty
        // obesityLevel leaves both blank.
        lst.add(
            MyExpandedView(
                R.drawable.ic_show_obesity_level,
                "Obesity Level",
                obesityLevel,
                obesityLevel,
                "", "", "",
                "Low",
                "Healthy",
                "High",
                "Obese",
                "Obesity level indicates the difference of actual \nweight and standard weight. It is index of fat disease."
            )
        )


        // With every section adding one card, this logs 14, the same as arrList's size.
        Log.d(TAG, "setListData: sizw ${lst.size}")
        // A fresh adapter on each call, built from the current titles and cards; the pager is
        // switched to it just below.
        adapterViewPager = SmartScaleRangePagerAdapter(
            supportFragmentManager,
            arrList,
            lst
        )


        val pager: ViewPager = findViewById(R.id.vpSmartScaleData)

        pager.adapter = adapterViewPager


        // Handles page changes. Only onPageSelected changes state; the other two callbacks just
        // log.
        val listener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                idx: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                Log.d(TAG, "onPageScrolled: $idx")
            }

            // Fired when the pager settles on a different page, whether by swipe, an arrow button
            // or a tile tap. It greys all tiles, records the index, sets the arrows and highlights
            // the tile at that index.
            override fun onPageSelected(idx: Int) {
                Log.d(TAG, "onPageSelected: $idx")

                // Greying first guarantees that only the tile for the new page stays highlighted.
                greyAllUi()

                // Keeps the arrow buttons' position in step with swipes, so the next arrow tap
                // moves from the page actually shown.
                selectPosition = idx
                // The first page hides the left arrow and shows the right; the last page, by
                // arrList's size, hides the right arrow and shows the left.
                if (selectPosition == 0) {
                    findViewById<ImageView>(R.id.imgLeft).visibility =
                        View.GONE
                    findViewById<ImageView>(R.id.imgRight).visibility =
                        View.VISIBLE
                } else if (selectPosition == arrList.size - 1) {
                    findViewById<ImageView>(R.id.imgRight).visibility =
                        View.GONE
                    findViewById<ImageView>(R.id.imgLeft).visibility =
                        View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.imgLeft).visibility =
                        View.VISIBLE
                    findViewById<ImageView>(R.id.imgRight).visibility =
                        View.VISIBLE

                }


                // This index-to-tile mapping must match arrList's order. Index 3, titled "Muscle
                // Rate", highlights clMuscleMass, and index 11, titled "Muscle Mass", highlights
                // clMuscleRate. An index outside 0 to 13 leaves every tile grey.
                when (idx) {
                    0 -> findViewById<ConstraintLayout>(R.id.clBodyWeight).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    1 -> findViewById<ConstraintLayout>(R.id.clBmi).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    2 -> findViewById<ConstraintLayout>(R.id.clBodyFat).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    3 -> findViewById<ConstraintLayout>(R.id.clMuscleMass).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    4 -> findViewById<ConstraintLayout>(R.id.clBodyWater).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    5 -> findViewById<ConstraintLayout>(R.id.clBoneMass).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    6 -> findViewById<ConstraintLayout>(R.id.clMetabolicRate).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    7 -> findViewById<ConstraintLayout>(R.id.clMetabolicAge).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    8 -> findViewById<ConstraintLayout>(R.id.clViceralFat).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    9 -> findViewById<ConstraintLayout>(R.id.clSubcutaneousFat).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    10 -> findViewById<ConstraintLayout>(R.id.clProteinMass).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    11 -> findViewById<ConstraintLayout>(R.id.clMuscleRate).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    12 -> findViewById<ConstraintLayout>(R.id.clWeightWithoutFat).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                    13 -> findViewById<ConstraintLayout>(R.id.clObesityLevel).background =
                        ContextCompat.getDrawable(
                            this@SmartScaleDeviceDataActivity,
                            R.drawable.dark_purple_border_bg
                        )
                }

            }

            override fun onPageScrollStateChanged(state: Int) {
                Log.d(TAG, "onPageScrollStateChanged:  $state")
            }
        }

        // Adding the listener does not fire onPageSelected for the page already shown, so the
        // first page's highlight and arrows are not set here. Each call of setListData replaces
        // the listener it attached before.
        pageChangeListener?.let { pager.removeOnPageChangeListener(it) }
        pageChangeListener = listener
        // The new listener reacts only to selections made after it is added.
        pager.addOnPageChangeListener(listener)

    }


    // Wires a click listener to each body-composition tile: the tile resets all tiles,
    // highlights itself, expands the bottom sheet and moves the data pager to its page.
    private fun setClicksOfParameters() {

        // Each handler greys all tiles, highlights its own, expands the sheet and moves the pager.
        // When the pager actually moves to another page, onPageSelected repeats the
        // grey-and-highlight for the same index; if it is already on that page, nothing more
        // happens.
        findViewById<ConstraintLayout>(R.id.clBodyWeight).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clBodyWeight).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )
            // The !! assumes initBottomSheet has run, and that happens in onCreate's coroutine
            // only after the user id has been read.
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
            // Page 0 matches arrList's first title, Weight.
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 0

            // Passes the raw measuredWeight of the record, not the one-decimal Weight text shown
            // on the tile.
            setDataToBottomBar(
                "Body Weight",
                "Weight: ",
                fatScaleData!!.measuredWeight.toString()
            )

        }

        findViewById<ConstraintLayout>(R.id.clBmi).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clBmi).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            setDataToBottomBar(
                "BODY MASS INDEX",
                "BODY MASS INDEX: ",
                fatScaleData!!.bmi.toString()
            )

            // Page 1 is the BMI card.
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 1
        }
        findViewById<ConstraintLayout>(R.id.clBodyFat).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clBodyFat).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
            setDataToBottomBar(
                "Body FAT%",
                "Body FAT%: ",
                fatScaleData!!.bfr.toString()
            )
            // Page 2 is the BFR card.
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 2
        }
        findViewById<ConstraintLayout>(R.id.clMuscleMass).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clMuscleMass).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            // Passes the raw muscleMass of the record, while the tile shows the two-decimal
            // muscleMass field; page 3 is titled "Muscle Rate".
            setDataToBottomBar(
                "MUSCLE MASS %",
                "MUSCLE MASS %: ",
                fatScaleData!!.muscleMass.toString()
            )
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 3
        }
        findViewById<ConstraintLayout>(R.id.clBodyWater).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clBodyWater).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            setDataToBottomBar(
                "Body Water",
                "Body Water: ",
                fatScaleData!!.bodyWater.toString()
            )
            // Page 4 is the Body Water card.
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 4
        }
        findViewById<ConstraintLayout>(R.id.clBoneMass).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clBoneMass).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            // Passes the raw boneMass, before any pound conversion setListData applies to the
            // Bonemass field.
            setDataToBottomBar(
                "Bone mass",
                "Bone mass: ",
                fatScaleData!!.boneMass.toString()
            )
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 5
        }
        findViewById<ConstraintLayout>(R.id.clMetabolicRate).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clMetabolicRate).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            setDataToBottomBar(
                "Basal metabolic rate",
                "Metabolic rate: ",
                fatScaleData!!.metabolism.toString()
            )
            // Page 6 is the BMR card.
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 6
        }
        findViewById<ConstraintLayout>(R.id.clMetabolicAge).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clMetabolicAge).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            setDataToBottomBar(
                "Metabolic age",
                "metabolic age: ",
                fatScaleData!!.bodyAge.toString()
            )
            // Page 7 is the Metabolic Age card.
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 7
        }
        findViewById<ConstraintLayout>(R.id.clViceralFat).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clViceralFat).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            setDataToBottomBar(
                "VISCERAL FAT",
                "VISCERAL FAT: ",
                fatScaleData!!.vFat.toString()
            )
            // Page 8 is the V-Fat card.
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 8
        }
        findViewById<ConstraintLayout>(R.id.clSubcutaneousFat).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clSubcutaneousFat).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            setDataToBottomBar(
                "SUBCUTANEOUS FAT",
                "SUBCUTANEOUS FAT: ",
                fatScaleData!!.subcutaneousFat.toString()
            )
            // Page 9 is the subcutaneous fat card.
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 9
        }
        findViewById<ConstraintLayout>(R.id.clProteinMass).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clProteinMass).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            setDataToBottomBar(
                "PROTEIN MASS",
                "PROTEIN MASS: ",
                fatScaleData!!.protein.toString()
            )
            // Passes the raw protein value, not the converted ProteinMass text; page 10 is the
            // Protein Mass card.
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 10
        }
        // The last three tiles open the sheet and move the pager but do not call
        // setDataToBottomBar.
        findViewById<ConstraintLayout>(R.id.clMuscleRate).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clMuscleRate).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
            // Page 11 is titled "Muscle Mass" and belongs to the clMuscleRate tile.
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 11
        }
        findViewById<ConstraintLayout>(R.id.clWeightWithoutFat).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clWeightWithoutFat).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
            // Page 12 is the Weight Without Fat card.
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 12
        }
        findViewById<ConstraintLayout>(R.id.clObesityLevel).setOnClickListener {

            greyAllUi()

            findViewById<ConstraintLayout>(R.id.clObesityLevel).background = ContextCompat.getDrawable(
                this@SmartScaleDeviceDataActivity,
                R.drawable.dark_purple_border_bg
            )

            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
            // Page 13 is the Obesity Level card, the last one, where the right arrow stops.
            findViewById<ViewPager>(R.id.vpSmartScaleData).currentItem = 13
        }
    }


    /**
     * Creates the behaviour for the scale_data_bottom_sheet layout, starts it collapsed and
     * switches off dragging. It wires the close and arrow buttons, sets a peek height of 0 and
     * forces COLLAPSED whenever the slide offset reaches 0. Only the tile handlers open the sheet;
     * the close button and that callback shut it.
     */
    private fun initBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById<ConstraintLayout>(R.id.scale_data_bottom_sheet))
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        // With dragging off, the user cannot swipe the sheet open or shut by hand.
        bottomSheetBehavior!!.isDraggable = false
        findViewById<ImageView>(R.id.ivCloseBottombar).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                // Collapsing with a peek height of 0 hides the sheet completely.
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        })
        findViewById<ImageView>(R.id.imgLeft).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                Log.d(TAG, "onCreate: clicked left $selectPosition")
                // Stops at the first page. The position is changed before setCurrentItem, and
                // onPageSelected then writes the same index back.
                if(selectPosition != 0){
                    selectPosition--
                    findViewById<ViewPager>(R.id.vpSmartScaleData).setCurrentItem(selectPosition)
                }
            }
        })
        findViewById<ImageView>(R.id.imgRight).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                Log.d(TAG, "onCreate: clicked right $selectPosition")
                // The position stays within the fourteen pages 0 to 13, so the right arrow does
                // nothing on the last one.
                if(selectPosition != 13){
                    selectPosition++
                    findViewById<ViewPager>(R.id.vpSmartScaleData).setCurrentItem(selectPosition)
                }
            }
        })
        // A peek height of 0 means the collapsed sheet shows nothing at all.
        bottomSheetBehavior!!.peekHeight = 0
        bottomSheetBehavior!!.addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

            }

            // In BottomSheetBehavior's scale the slide offset is 0 at the collapsed position and 1
            // when fully expanded, so reaching exactly 0 forces the COLLAPSED state.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if(slideOffset == 0f)
                    bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        })
    }


    // Fills the text views from the record and points each arrow by the change from previousData.
    private fun setDataToUi(data: fat_scale_data?) {

     // data!! throws when the extra was missing. The weight is rounded to one decimal by scaling
     // by 10: 65.46 gives 654.6, Math.round gives 655, and 655 / 10.0 gives 65.5.
     findViewById<TextView>(R.id.tvWeight).text = "${    Math.round(data!!.measuredWeight.toString().trim().toDouble() * 10.0) / 10.0}"
        // The same rounding again, stored as text for setListData.
        Weight = "${    Math.round(data.measuredWeight.toString().trim().toDouble() * 10.0) / 10.0}"
        weightend=Weight.toFloat()
        // toInt truncates toward zero, so 65.9 becomes 65; the weight classes and bone bands use
        // this whole number.
        weightMeter = weightend.toInt()
        // Each tile shows the raw string form of its field, and the same text is kept in the
        // matching field for setListData. A null value shows and is stored as the text "null".
        findViewById<TextView>(R.id.tvBmi).text = "${data.bmi}"
        BMI = "${data.bmi}"

        findViewById<TextView>(R.id.tvBodyFat).text = "${data.bfr}"
        BFR = "${data.bfr}"

        // tvMuscleRate gets data.muscleRate, while tvMuscleMass, set at the end of the block, gets
        // the formatted muscleMass.
        findViewById<TextView>(R.id.tvMuscleRate).text = "${data.muscleRate}"
        muscleRate = "${data.muscleRate}"

        findViewById<TextView>(R.id.tvBodyWater).text = "${data.bodyWater}"
        Water = "${data.bodyWater}"

        findViewById<TextView>(R.id.tvBoneMass).text = "${data.boneMass}"
        // Bonemass is reset to the raw record value on every call; setListData may then overwrite
        // it with a converted two-decimal form.
        Bonemass = "${data.boneMass}"

        findViewById<TextView>(R.id.tvMetabolicRate).text = "${data.metabolism}"
        BMR = "${data.metabolism}"

        findViewById<TextView>(R.id.tvMetabolicAge).text = "${data.bodyAge}"
        MetabolicAge = "${data.bodyAge}"

        findViewById<TextView>(R.id.tvViceralFat).text = "${data.vFat}"
        VFat = "${data.vFat}"

        findViewById<TextView>(R.id.tvSubcutaneousFat).text = "${data.subcutaneousFat}"
        SubcutaneousFat = "${data.subcutaneousFat}"

        findViewById<TextView>(R.id.tvWeightControl).text = "${data.controlWeight}"
        // WeightControl has a tile and a trend arrow but no card in setListData.
        WeightControl = "${data.controlWeight}"

        findViewById<TextView>(R.id.tvProteinMass).text = "${data.protein}"
        // ProteinMass is reset the same way as Bonemass and rewritten by setListData.
        ProteinMass = "${data.protein}"

        WeightWithoutFat = "${data.weightWithoutFat}"

        // Formatted in the default locale: 60.256 becomes "60.26", or "60,26" where the locale
        // writes decimals with a comma. The text is only displayed, never parsed again.
        WeightWithoutFat = String.format("%.2f", WeightWithoutFat.toDouble())

        findViewById<TextView>(R.id.tvWeightWithoutFat).text = WeightWithoutFat

        findViewById<TextView>(R.id.tvObesityLevel).text = "${data.obesityLevel}"
        obesityLevel = "${data.obesityLevel}"

      muscleMass= "${data.muscleMass}"

     // Locale.US keeps a dot, so the text still parses when setListData calls toFloat on it; 45.5
     // becomes "45.50".
     muscleMass=String.format(Locale.US, "%.2f", muscleMass.toDouble())
        findViewById<TextView>(R.id.tvMuscleMass).text = "$muscleMass"

        // Trend arrows. With no earlier record, or the same record again, all are hidden.
        // Otherwise each arrow points up or down by comparing the two records field by field, and
        // is hidden when the values are equal.
        if (previousData!=null)
        {
            // Comparing _id catches the case where a record is compared with itself, where every
            // arrow would otherwise be hidden one by one.
            if (previousData!!._id == data._id)
            {
                makeArrowsInvisible()
            }
            else
            {
                  // These branches only swap the drawable and never set the arrow VISIBLE. An
                  // arrow hidden earlier stays hidden, so a shown arrow relies on its visibility
                  // as it already was.
                  if (previousData!!.measuredWeight < data.measuredWeight)
                {
                    findViewById<ImageView>(R.id.ivArrowBodyWeight).setImageDrawable(
                        resources.getDrawable(
                            R.drawable.ic_black_arrow_up
                        )
                    )
                }
                else if (previousData!!.measuredWeight > data.measuredWeight)
                {
                    findViewById<ImageView>(R.id.ivArrowBodyWeight).setImageDrawable(resources.getDrawable(R.drawable.ic_black_arrow_down))
                }
                else
                {
                   // Equal weights hide the arrow rather than showing a neutral mark.
                   findViewById<ImageView>(R.id.ivArrowBodyWeight).visibility = View.GONE

                }
                // The !! on both sides throws when either record lacks a bmi; every comparison
                // below likewise needs both values present.
                if (previousData?.bmi!! < data.bmi!!)
                {
                    findViewById<ImageView>(R.id.ivBmiArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.bmi!! > data.bmi!!)
                {
                    findViewById<ImageView>(R.id.ivBmiArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                    findViewById<ImageView>(R.id.ivBmiArrow).visibility =View.GONE
                }
                if (previousData!!.bfr!! < data.bfr!!)
                {
                    findViewById<ImageView>(R.id.ivBfrArrot).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.bfr!! > data.bfr!!)
                {
                    findViewById<ImageView>(R.id.ivBfrArrot).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                    findViewById<ImageView>(R.id.ivBfrArrot).visibility = View.GONE
                }
              // Compares the raw muscleMass values of the two records, not the formatted
              // muscleMass field.
              if (previousData!!.muscleMass!! < data.muscleMass!!)
                {
                    findViewById<ImageView>(R.id.ivMuscleMass).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.muscleMass!! > data.muscleMass!!)
                {
                    findViewById<ImageView>(R.id.ivMuscleMass).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                    findViewById<ImageView>(R.id.ivMuscleMass).visibility = View.GONE
                }

                if (previousData!!.bodyWater!! < data.bodyWater!!)
                {
                    findViewById<ImageView>(R.id.ivBodyWaterArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.bodyWater!! > data.bodyWater!!)
                {
                    findViewById<ImageView>(R.id.ivBodyWaterArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                   findViewById<ImageView>(R.id.ivBodyWaterArrow).visibility = View.GONE

                }
                if (previousData?.boneMass!! < data.boneMass!!)
                {
                    findViewById<ImageView>(R.id.ivBoneMassArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.boneMass!! > data.boneMass!!)
                {
                    findViewById<ImageView>(R.id.ivBoneMassArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                    findViewById<ImageView>(R.id.ivBoneMassArrow).visibility = View.GONE
                }
                if (previousData!!.metabolism!! < data.metabolism!!)
                {
                    findViewById<ImageView>(R.id.ivBmrArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.metabolism!! > data.metabolism!!)
                {
                    findViewById<ImageView>(R.id.ivBmrArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                    findViewById<ImageView>(R.id.ivBmrArrow).visibility = View.GONE
                }
                if (previousData!!.vFat!! < data.vFat!!)
                {
                    findViewById<ImageView>(R.id.ivVfatArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.vFat!! > data.vFat!!)
                {
                    findViewById<ImageView>(R.id.ivVfatArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                    findViewById<ImageView>(R.id.ivVfatArrow).visibility = View.GONE
                }
                if (previousData!!.subcutaneousFat!! < data.subcutaneousFat!!)
                {
                    findViewById<ImageView>(R.id.ivSfatArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.subcutaneousFat!! > data.subcutaneousFat!!)
                {
                    findViewById<ImageView>(R.id.ivSfatArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                    findViewById<ImageView>(R.id.ivSfatArrow).visibility = View.GONE
                }
                // controlWeight also has an arrow, ivWeightContolArrow, although it has no card in
                // the pager.
                if (previousData!!.controlWeight!! < data.controlWeight!!)
                {
                    findViewById<ImageView>(R.id.ivWeightContolArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.controlWeight!! > data.controlWeight!!)
                {
                    findViewById<ImageView>(R.id.ivWeightContolArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                  findViewById<ImageView>(R.id.ivWeightContolArrow).visibility = View.GONE
                }
                if (previousData!!.protein!! < data.protein!!)
                {
                    findViewById<ImageView>(R.id.ivProteinMassArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_up
                    ))
                }
                else if (previousData!!.protein!! > data.protein!!)
                {
                    findViewById<ImageView>(R.id.ivProteinMassArrow).setImageDrawable(resources.getDrawable(
                        R.drawable.ic_black_arrow_down
                    ))
                }
                else
                {
                    findViewById<ImageView>(R.id.ivProteinMassArrow).visibility = View.GONE
                }

            }
        }
        else
        {
            // Without an earlier record, nothing is compared and all arrows are hidden.
            makeArrowsInvisible()
        }
    }


    /**
     * Hides all eleven trend arrows, the same ones setDataToUi may point, so the screen shows no
     * comparison.
     */
    private fun makeArrowsInvisible() {

        val ivBodyWeight: ImageView = findViewById<ImageView>(R.id.ivArrowBodyWeight).apply {
            visibility = View.GONE
        }

        val ivBmi: ImageView = findViewById<ImageView>(R.id.ivBmiArrow).apply {
            visibility = View.GONE
        }

        val ivBodyFat: ImageView = findViewById<ImageView>(R.id.ivBfrArrot).apply {
            visibility = View.GONE
        }

        val ivMuscleMass: ImageView = findViewById<ImageView>(R.id.ivMuscleMass).apply {
            visibility = View.GONE
        }

        val ivBodyWater: ImageView = findViewById<ImageView>(R.id.ivBodyWaterArrow).apply {
            visibility = View.GONE
        }

        val ivBoneMass: ImageView = findViewById<ImageView>(R.id.ivBoneMassArrow).apply {
            visibility = View.GONE
        }

        val ivBmr: ImageView = findViewById<ImageView>(R.id.ivBmrArrow).apply {
            visibility = View.GONE
        }

        val ivVfat: ImageView = findViewById<ImageView>(R.id.ivVfatArrow).apply {
            visibility = View.GONE
        }

        val ivSfat: ImageView = findViewById<ImageView>(R.id.ivSfatArrow).apply {
            visibility = View.GONE
        }

        val ivWcontrol: ImageView = findViewById<ImageView>(R.id.ivWeightContolArrow).apply {
            visibility = View.GONE
        }

        val ivProtein: ImageView = findViewById<ImageView>(R.id.ivProteinMassArrow).apply {
            visibility = View.GONE
        }

    }
    /**
     * Resets all fourteen tiles to the grey border. Callers then highlight the one matching the
     * selected page or the tapped tile.
     */
    private fun greyAllUi() {
        findViewById<ConstraintLayout>(R.id.clBodyWeight).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clBmi).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clBodyFat).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clMuscleMass).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clBodyWater).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clBoneMass).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clMetabolicRate).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clMetabolicAge).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clViceralFat).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clSubcutaneousFat).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clProteinMass).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clWeightWithoutFat).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clObesityLevel).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clMuscleRate).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
    }

    // Saves the body as Share.pdf in the app's own cache folder and keeps its path in imagePath.
    private fun writeResponseBodyToDisk(body: ResponseBody): Boolean {
        // Returns true once the whole body has been copied and flushed, and false on any
        // IOException. That includes one thrown while closing the streams in the finally block,
        // which the outer catch turns into false.
        try {
            val path = cacheDir.toString()
            val fileName = "Share.pdf"
            // FileOutputStream truncates an existing file, so each report replaces the previous
            // Share.pdf.
            val futureStudioIconFile = File(path + File.separator + fileName)
            // imagePath is set before the copy starts, so it names the file even when the write
            // then fails.
            imagePath = path + File.separator + fileName
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                // Each read copies at most 4096 bytes, so a 10,000-byte body needs at least three
                // reads, for example 4096, 4096 and 1808.
                val fileReader = ByteArray(4096)
                // contentLength is -1 when the length is unknown; it is used only in the progress
                // log.
                val fileSize = body.contentLength()
                var fileSizeDownloaded: Long = 0
                inputStream = body.byteStream()
                outputStream = FileOutputStream(futureStudioIconFile)
                while (true) {
                    val read: Int = inputStream!!.read(fileReader)
                    // read returns -1 at the end of the stream, which ends the copy.
                    if (read == -1) {
                        break
                    }
                    outputStream.write(fileReader, 0, read)
                    fileSizeDownloaded += read.toLong()
                    Log.d(TAG, "file download: $fileSizeDownloaded of $fileSize")
                }
                outputStream.flush()
                // The finally block still closes both streams after this return.
                return true
            } catch (e: IOException) {
                return false
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            return false
        }
    }

    private fun setDataToBottomBar(
        headerLabel: String,
        measureLabel: String,
        measuringValue: String
    ) {

    }


}
