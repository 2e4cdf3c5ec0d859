package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanveren.drtrustscaleconnect.ConvertUtils
import com.lanveren.drtrustscaleconnect.R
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class SmartScaleDeviceDataActivity : AppCompatActivity() {
    lateinit var viewModel: MainViewModel
    var userData: PrimaryUserData? = null
    var pairFromPage: PairFromPage? = null
    var adapterViewPager: SmartScaleRangePagerAdapter? = null
    private val TAG = "SmartScaleDeviceDataAct"
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var fatScaleData: fat_scale_data? = null
    private var previousData: fat_scale_data? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_scale_device_data)
        // This must be set before the repository is built, which reads it.
        userPreferences = UserPreferences(this)
        val mainRepository =
            MainRepository(userPreferences, UserDatabase.invoke(this as Context))
        val viewModelFactory = MainViewmodelProviderFactory(application, mainRepository)
        viewModel = ViewModelProvider(this, viewModelFactory).get(
            MainViewModel::class.java
        )
        // A safe cast, so a missing extra or one of another type leaves this null instead of
        // throwing.
        fatScaleData = intent.getSerializableExtra("smart_scale_data") as? fat_scale_data
        previousData = intent.getSerializableExtra("previous_data") as? fat_scale_data
        // A plain cast to a nullable type: null when the extra is absent, but an extra of another
        // type throws ClassCastException.
        pairFromPage = intent.getSerializableExtra("from_page") as PairFromPage?
        realm = Realm.getDefaultInstance()

        var userId = ""
        // first() waits for the stored user id, so the UI and pager setup below run only after it
        // arrives, not right away in onCreate.
        lifecycleScope.launch {
            userId = userPreferences.user_id.first().toString()
            setDataToUi(fatScaleData)
            initBottomSheet()

            setDataToViewPager()
        }

        initResponseHandlers()
        Log.d(TAG, "onCreate: ${fatScaleData}")

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
            setResult(RESULT_OK)
        }
        verifyStoragePermission(this)
        findViewById<ImageView>(R.id.ivShare).setOnClickListener {
            takeScreenshot(
                this,
                findViewById<ConstraintLayout>(R.id.clScaleBackground),
                "Checkout My Body Composition details "
            )
        }
        setClicksOfParameters()
        // Only the first row is used, and an empty result leaves userData as it was.
        viewModel.getUserData(userId).observe(this, Observer {
            if (it.size > 0) {
                userData = it.first()
                setDataToViewPager()
            }
        })
    }

    private fun initResponseHandlers() {
        viewModel.getGetReportLiveData().observe(this, Observer {
            when (it) {
                is Resource.Success -> {
                    Log.d("TAG", "initResponseHandlers: success");
                    // A null body means nothing is written or shared.
                    it.data?.let {
                        var data = writeResponseBodyToDisk(it)
                        Log.d(TAG, "initResponseHandlers: $data")
                        // The shared file comes from imagePath; the return value of the write is
                        // only logged.
                        var file = File(imagePath)
                        sharePdf(this, file, "Checkout My Body Composition details ")
                    }
                }

                is Resource.Error -> it.message?.let {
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


    lateinit var realm: Realm

    override fun onBackPressed() {
        super.onBackPressed()
        // This shared flag is set on every back press, whatever page opened this screen.
        ConvertUtils.SCALE_BACK = true
        pairFromPage?.let {
            // Only an arrival from pairing goes on to HomeActivity; any other source just returns
            // to the previous screen.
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

    var age = "0"
    var arrList = mutableListOf<String>()
    /**
     * The labels go in this fixed order. Each call appends all 14 again, because the list is never
     * cleared here.
     */
    private fun setDataToViewPager() {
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
        setListData()
    }

    var selectPosition = 0
    var Gender = "Male"
    var StandardWeight = "60"
    var weightend = 0.0F
    var Weight = "0"
    var BMI = "0"
    var BFR = "0"
    var muscleRate = ""
    var muscleMass = "0"
    var Water = "0"
    var Bonemass = "0"
    var BMR = "0"
    var WeightControl = "0"
    var ProteinMass = "0"
    var VFat = "0"
    var SubcutaneousFat = "0"
    var MetabolicAge = "0"
    var WeightUnit = "KG"
    var weightMeter = 0
    var WeightWithoutFat = "0"
    var obesityLevel = ""
    var bodyFatPercent = ""

    /**
     * Assigned first thing in onCreate, before anything reads it.
     */
    protected lateinit var userPreferences: UserPreferences


    var imagePath: String = ""
    
    private val REQUEST_EXTERNAL_STORAGE = 1
    private val PERMISSION_STORAGE: Array<String> = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )




}
