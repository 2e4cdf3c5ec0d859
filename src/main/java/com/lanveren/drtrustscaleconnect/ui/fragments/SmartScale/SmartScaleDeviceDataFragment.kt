/*
 * Shows a user's stored scale readings from Realm and starts scale pairing or measuring. onCreate
 * reads the address and type arguments and opens Realm. onViewCreated builds the list, then
 * observes the selected user so their readings reload, and wires the buttons. onResume reloads the
 * paired addresses handed to the pairing screens. A reading can only start once location
 * permission is granted and location is switched on, so the permission result and the
 * settings-dialog result both feed back through their request codes.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.lanveren.drtrustscaleconnect.PermissionUtil
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.SmartScaleDataAdapter
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.AddressConnect
import com.lanveren.drtrustscaleconnect.models.realm.PairedDevices
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScaleDeviceDataActivity
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScaleMeasuringHistoryActivity
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScalePairMeasureActivity
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScalePairSunsenActivity
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScaleTrendActivity
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.ListDateUtils
import com.lanveren.drtrustscaleconnect.utils.PairFromPage
import io.realm.Realm
import io.realm.Sort
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class SmartScaleDeviceDataFragment :
    Fragment(R.layout.fragment_smart_scale_device_data) {
    private val TAG = "SmartScaleDeviceDataFra"
    private lateinit var scaleDataAdapter: SmartScaleDataAdapter
    /**
     * Opened in onCreate; loadAddressList and refreshRealm reopen the default instance if it has
     * been closed.
     */
    lateinit var realm: Realm

    /**
     * The request codes are distinct so onRequestPermissionsResult and onActivityResult can tell
     * each flow apart.
     */
    private val PERMISSION_REQUEST_COARSE_LOCATION = 1
    /**
     * Replaced with a new list on every refreshRealm rather than changed in place.
     */
    var scaleDataList: MutableList<fat_scale_data> = ArrayList()
    /**
     * Rebuilt in onResume and sent to both pairing activities as the device-address extra.
     */
    var addressList: ArrayList<AddressConnect> = ArrayList()
    private val REQUEST_REFRESH_DATA = 2
    private val REQUEST_CHECK_SETTINGS = 214;
    /**
     * Both come from the fragment arguments; typeString decides which pairing activity a reading
     * opens.
     */
    private var addressString: String? = null
    private var typeString: String? = null
    private val REQUEST_ENABLE_GPS = 516
    lateinit var viewModel: MainViewModel
    protected lateinit var userPreferences: UserPreferences
    /**
     * Starts as "", is set from preferences in onViewCreated, and is then replaced by the first
     * family member's userId whenever the observer fires.
     */
    var userId: String? = ""

    companion object {
        /**
         * Both parameters are unwrapped with !!, so passing null for either throws before the
         * fragment is created.
         */
        @JvmStatic
        fun newInstance(param1: String?, param2: String?) =
            SmartScaleDeviceDataFragment().apply {
                arguments = Bundle().apply {
                    putString("address", param1!!)
                    putString("type", param2!!)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so fields such as
        // addressString and the Realm handle carry over.
        retainInstance = true
        arguments?.let {
            addressString = it.getString("address")
            typeString = it.getString("type")
            Log.d(TAG, "onCreate: $addressString  $typeString")
        }
        // Realm must be open before the view exists, because refreshRealm and loadAddressList
        // query it.
        initRealm()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userPreferences = UserPreferences(requireContext())
        // Waits for the first value emitted by the preference flow before the view setup
        // continues.
        userId = runBlocking { userPreferences.user_id.first().toString() }

        // Must run before the observer is registered, because refreshRealm uses scaleDataAdapter,
        // a lateinit that this call sets.
        initRecyclerView()
        val viewModelProviderFactory = MainViewmodelProviderFactory(
            requireActivity().application,
            MainRepository(userPreferences, UserDatabase(requireContext()))
        )
        viewModel =
            ViewModelProvider(this, viewModelProviderFactory)[MainViewModel::class.java]
        // An empty family list changes nothing; otherwise the first entry's userId is used and the
        // readings are reloaded for it. The log line unwraps secondaryUser and userPersonalInfo
        // with !!, so a null in either throws.
        viewModel.selectedUserAndFamilyData.observe(viewLifecycleOwner, Observer { family ->
            if (family.size > 0) {
                userId = family[0].userId
                Log.d(
                    TAG,
                    "onViewCreated: ${family[0].secondaryUser!!.userPersonalInfo!!.firstName}"
                )
                refreshRealm()
            }
        })
        // The check runs in order: permission, then location on, then device type. Each failed
        // check takes its own path, and a type matching neither branch does nothing.
        requireView().findViewById<ImageView>(R.id.ivFab).setOnClickListener {
            var hasPermissionLocation = PermissionUtil.hasLocationPermission(requireContext())
            if (hasPermissionLocation) {
                // isLocationEnabled never returns null in either branch, so the !! does not throw
                // here.
                var isGpsEnable = isLocationEnabled(requireActivity())!!
                if (isGpsEnable) {
                    when (typeString) {
                        "DEVICE_TYPE_SMART_SCALE" -> {
                            // Started with REQUEST_REFRESH_DATA, so onActivityResult reloads the
                            // readings when this screen returns RESULT_OK.
                            startActivityForResult(
                                Intent(
                                    requireContext(),
                                    SmartScalePairMeasureActivity::class.java
                                ).putExtra("address", addressString)
                                    .putExtra(
                                        "from_page",
                                        PairFromPage.HOMEPAGE
                                    )
                                    .putExtra(
                                        SmartScalePairMeasureActivity.EXTRAS_DEVICE_ADDRESS,
                                        addressList
                                    ), REQUEST_REFRESH_DATA
                            )

                        }
                        "body_composition_scale_2" -> {
                            // This activity receives the same extras, including the key defined on
                            // SmartScalePairMeasureActivity.
                            startActivityForResult(
                                Intent(
                                    requireContext(),
                                    SmartScalePairSunsenActivity::class.java
                                ).putExtra("address", addressString)
                                    .putExtra(
                                        "from_page",
                                        PairFromPage.HOMEPAGE
                                    )
                                    .putExtra(
                                        SmartScalePairMeasureActivity.EXTRAS_DEVICE_ADDRESS,
                                        addressList
                                    ), REQUEST_REFRESH_DATA
                            )
                        }
                    }
                } else {
                    // No result is awaited here; onResume reloads the address list when the user
                    // comes back.
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            } else {
                // Below Android M location permission is granted at install time, so nothing is
                // requested. On newer versions coarse and fine location are requested together
                // under one code.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ), PERMISSION_REQUEST_COARSE_LOCATION
                        )
                    } else {
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ), PERMISSION_REQUEST_COARSE_LOCATION
                        )
                    }
                }
            }

        }

        // Hidden at start; visibleDataLayout shows it again once readings exist.
        requireView().findViewById<ImageView>(R.id.ivFab).visibility = View.GONE
        // Runs the same permission, location and device-type checks as the floating button.
        requireView().findViewById<AppCompatButton>(R.id.btnTakeReading).setOnClickListener {
            var hasPermissionLocation = PermissionUtil.hasLocationPermission(requireContext())
            if (hasPermissionLocation) {
                var isGpsEnable = isLocationEnabled(requireActivity())!!
                if (isGpsEnable) {
                    when (typeString) {
                        "DEVICE_TYPE_SMART_SCALE" -> {
                            startActivityForResult(
                                Intent(
                                    requireContext(),
                                    SmartScalePairMeasureActivity::class.java
                                ).putExtra("address", addressString)
                                    .putExtra(
                                        "from_page",
                                        PairFromPage.HOMEPAGE
                                    )
                                    .putExtra(
                                        SmartScalePairMeasureActivity.EXTRAS_DEVICE_ADDRESS,
                                        addressList
                                    ), REQUEST_REFRESH_DATA
                            )

                        }
                        "body_composition_scale_2" -> {
                            startActivityForResult(
                                Intent(
                                    requireContext(),
                                    SmartScalePairSunsenActivity::class.java
                                ).putExtra("address", addressString)
                                    .putExtra(
                                        "from_page",
                                        PairFromPage.HOMEPAGE
                                    )
                                    .putExtra(
                                        SmartScalePairMeasureActivity.EXTRAS_DEVICE_ADDRESS,
                                        addressList
                                    ), REQUEST_REFRESH_DATA
                            )
                        }
                    }
                } else {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ), PERMISSION_REQUEST_COARSE_LOCATION
                        )
                    } else {
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ), PERMISSION_REQUEST_COARSE_LOCATION
                        )
                    }
                }
            }
        }
        // The trend screen receives the scale address; the history screen below is started with no
        // extras.
        requireView().findViewById<ImageView>(R.id.ivTrend).setOnClickListener {
            startActivity(
                Intent(requireContext(), SmartScaleTrendActivity::class.java).putExtra(
                    "address",
                    addressString
                )
            )
        }
        requireView().findViewById<ImageView>(R.id.ivTimeline).setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    SmartScaleMeasuringHistoryActivity::class.java
                )
            )
        }
    }

    /**
     * Only the first result is checked, which is coarse location, the first entry in the requested
     * array.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSION_REQUEST_COARSE_LOCATION) {
            // A dismissed request delivers no results and changes nothing, as on the pairing
            // screen.
            if (grantResults.isEmpty()) return
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                println("coarse location permission granted")
                // With permission granted, the device's location and Bluetooth settings are
                // checked next.
                turnOnGps()
            } else {
                // The dialog only informs; its button and dismiss listener take no further action.
                val builder =
                    AlertDialog.Builder(requireContext())
                builder.setTitle("Functionality limited")
                builder.setMessage(
                    "Since location access has not been granted, this app will not be able to discover beacons when in the background."
                )
                builder.setPositiveButton(android.R.string.ok, null)
                builder.setOnDismissListener { }
                builder.show()
            }
            // Returning here keeps this request code from reaching the superclass.
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Asks Play services whether current settings satisfy a default location request that also
     * needs BLE. If they don't and the problem can be resolved, the system dialog is started from
     * the activity with REQUEST_CHECK_SETTINGS.
     */
    private fun turnOnGps() {
        val mLocationRequest = LocationRequest.create()
        var builder = LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest)
        builder.setNeedBle(true)

        val settingsClient = LocationServices.getSettingsClient(requireActivity())
        var task: Task<LocationSettingsResponse> =
            settingsClient.checkLocationSettings(builder.build())
        // The success and cancel listeners are empty, so nothing more happens when the settings
        // already satisfy the request.
        task.addOnSuccessListener {
        }
        // Failures that are not ResolvableApiException are ignored, with no message to the user.
        task.addOnFailureListener(OnFailureListener { e ->
            if (e is ResolvableApiException) {
                // Let the user enable the required location settings
                try {
                    e.startResolutionForResult(
                        requireActivity(),
                        REQUEST_CHECK_SETTINGS
                    )

                } catch (sendEx: IntentSender.SendIntentException) {
                    // If the dialog cannot be launched, the exception is only logged.
                    Log.d(TAG, "turnOnGps: $sendEx")
                }
            }
        })
        task.addOnCanceledListener {
        }
    }



    /**
     * On Android P and later, the LocationManager flag is read. Earlier versions read the secure
     * LOCATION_MODE setting, where a missing value defaults to OFF and so counts as disabled.
     */
    fun isLocationEnabled(context: Context): Boolean? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager.isLocationEnabled
        } else {
            Settings.Secure.getInt(
                context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF
            ) != Settings.Secure.LOCATION_MODE_OFF
        }
    }

    /**
     * Collects the unique, non-empty addresses of paired devices whose deviceType is
     * DEVICE_TYPE_SMART_SCALE. For records with addresses "AA", "AA" and null, the list ends with
     * one entry for "AA".
     */
    private fun loadAddressList() {
        addressList.clear()
        if (realm.isClosed)
            realm = Realm.getDefaultInstance()
        val result = realm.where(PairedDevices::class.java)
            .equalTo("deviceType", "DEVICE_TYPE_SMART_SCALE")
            .findAll()
        // The detached copies can still be read after the Realm instance is closed.
        val copyOfDataFromRealm: List<PairedDevices> = realm.copyFromRealm(result)

        copyOfDataFromRealm.forEach {
            // Null and empty addresses are skipped. isConnectedOnce is unwrapped with !!, so a
            // null value there throws.
            if (addressList.none { a -> a.address == it.address } && it.address != null) {
                if (it.address!!.isNotEmpty()) {
                    addressList.add(AddressConnect(it.address!!, it.isConnectedOnce!!))
                }
            }
        }

        // Logs the collected list as JSON for debugging.
        Log.d(TAG, "getAddressList: ${Gson().toJson(addressList)}")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only a successful pairing or measuring result reloads the readings; a cancelled one
        // falls through to the superclass.
        if (requestCode == REQUEST_REFRESH_DATA && resultCode == Activity.RESULT_OK) {
            refreshRealm()
            return
        } else if (requestCode == REQUEST_CHECK_SETTINGS) {
            // The user declined the settings dialog.
            if (resultCode == Activity.RESULT_CANCELED)
            {
                Log.e("GPS", "User denied to access location");
                // Declining the dialog sends the user straight to the system location settings
                // instead.
                openGpsEnableSetting()
            }
        } else if (requestCode == REQUEST_ENABLE_GPS) {
            // This branch checks the GPS provider itself, not location as a whole, and reopens the
            // settings while GPS stays off.
            val locationManager: LocationManager =
                requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val GpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

            if (!GpsStatus) {
                openGpsEnableSetting()
            }

        }
        // Reached by every branch except the successful refresh, which returned above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun openGpsEnableSetting() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Loads this user's readings newest first by createdAt, detaches them from Realm and passes
     * them through ListDateUtils.setTypeFat. It then hands the result to the adapter and switches
     * between the data layout and the empty layout.
     */
    private fun refreshRealm() {
        scaleDataList.clear()
        if (realm.isClosed)
            // A closed instance would throw on query, so it is reopened first.
            realm = Realm.getDefaultInstance()

        val result = realm.where(fat_scale_data::class.java)
            .equalTo("userId", userId)
            .sort("createdAt", Sort.DESCENDING)
        // count() runs the query on its own just for this log line.
        Log.d(TAG, "refreshRealm: ${result.count()}")
        val copyOfDataFromRealm: MutableList<fat_scale_data> = realm.copyFromRealm(result.findAll())
        scaleDataList = copyOfDataFromRealm
        // The list from setTypeFat replaces the copy.
        scaleDataList = ListDateUtils.setTypeFat(scaleDataList).toMutableList()
        scaleDataAdapter.submitList(scaleDataList)
        // Forces a full rebind after submitList, so rows redraw even when the adapter treats the
        // list as unchanged.
        scaleDataAdapter.notifyDataSetChanged()
        // With zero readings the empty-state layout is shown and the floating button is hidden.
        if (scaleDataList.size > 0)
            visibleDataLayout()
        else
            hideDataLayout()
    }

    /**
     * The adapter is created inside apply, so it exists before either listener below is attached.
     */
    private fun initRecyclerView(): RecyclerView {
        val rvHealthData = requireView().findViewById<RecyclerView>(R.id.rvFatscaleData).apply {
            scaleDataAdapter = SmartScaleDataAdapter()
            adapter = scaleDataAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        // The adapter passes both the tapped reading and the previous one, and the detail screen
        // receives both.
        scaleDataAdapter.setOnItemClickListener { scaleData, previousData ->
            startActivity(
                Intent(requireContext(), SmartScaleDeviceDataActivity::class.java)
                    .putExtra("smart_scale_data", scaleData)
                    .putExtra("previous_data", previousData)
            )
        }
        // The delete itself happens outside this fragment; this callback only reloads the list
        // from Realm.
        scaleDataAdapter.setOnDeleteListener {
            refreshRealm()
        }
        return rvHealthData
    }

    /**
     * Runs on every resume, including the return from settings or pairing, so new pairings reach
     * the next reading request.
     */
    override fun onResume() {
        loadAddressList()
        super.onResume()
    }

    private fun initRealm() {
        realm = Realm.getDefaultInstance()
    }

    /**
     * The floating button is hidden along with the data layout, so it only appears while readings
     * exist.
     */
    private fun hideDataLayout() {
        requireView().findViewById<ConstraintLayout>(R.id.llDataLayout).visibility =
            View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.llNoDataLayout).visibility =
            View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ivFab).visibility = View.GONE
    }

    /**
     * Shows the readings list and the floating button, and hides the empty-state layout.
     */
    private fun visibleDataLayout() {
        requireView().findViewById<ConstraintLayout>(R.id.llDataLayout).visibility =
            View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.llNoDataLayout).visibility =
            View.GONE
        requireView().findViewById<ImageView>(R.id.ivFab).visibility = View.VISIBLE
    }
}
