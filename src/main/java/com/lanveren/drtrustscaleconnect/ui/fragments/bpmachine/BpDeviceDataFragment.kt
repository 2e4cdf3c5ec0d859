/*
 * Shows the current user's stored blood pressure readings from the local Realm database in a list,
 * and switches between a data layout and an empty-state layout. The floating button and the
 * take-reading button both open the measuring activity, but only once location permission is
 * granted and location is switched on; when that activity returns RESULT_OK, the list is reloaded.
 * The list is also reloaded when the view model reports a selected user, because every query
 * filters by userId. The Realm instance opened in onViewCreated is closed in onDestroyView, and
 * all query methods need it open between those two calls. While the fragment is resumed, it
 * gathers the addresses of paired BP devices and listens for BleData events on the RxBus,
 * disposing of that listener on pause.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.lanveren.drtrustscaleconnect.PermissionUtil
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.BpDataAdapter
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.BleData
import com.lanveren.drtrustscaleconnect.models.realm.PairedDevices
import com.lanveren.drtrustscaleconnect.models.realm.bpData
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.activities.Bp.BpMeasureActivity
import com.lanveren.drtrustscaleconnect.ui.activities.Bp.BpMeasuringHistoryActivity
import com.lanveren.drtrustscaleconnect.ui.activities.Bp.BpTrendActivity
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.ListDateUtils
import com.lanveren.drtrustscaleconnect.utils.PairFromPage
import com.lanveren.drtrustscaleconnect.utils.RxBus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort
import io.realm.mongodb.App
import io.realm.mongodb.AppConfiguration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The layout passed to the Fragment constructor is inflated for us, so onViewCreated can look up
 * views with requireView().
 */
class BpDeviceDataFragment : Fragment(R.layout.fragment_bp_device_data) {


    private val TAG = "BpDeviceDataFragment"


    /**
     * Read back from the "address" argument in onCreate; the code shown here only logs it.
     */
    private var addressString: String? = null
    var isConnected = false
    /**
     * Passed to startActivityForResult and matched again in onActivityResult to decide whether to
     * reload the list.
     */
    private val REQUEST_REFRESH_DATA = 2;

    lateinit var viewModel: MainViewModel

    private var subscription: Disposable? = null
    private lateinit var bpDataAdapter: BpDataAdapter
    /**
     * Each reload assigns a new list here instead of filling the old one. It holds detached copies
     * made by copyFromRealm, so the adapter can read them without a live Realm query.
     */
    var bpDataList = mutableListOf<bpData>()
    lateinit var userPreferences: UserPreferences

    /**
     * Rebuilt in each onResume and sent to BpMeasureActivity as the device address extra.
     */
    var addressList = ArrayList<String>()

    lateinit var realm: Realm
    lateinit var app: App
    var map_select: MAP_WEEK_MONTH? = MAP_WEEK_MONTH.DAY
    /**
     * Starts as the preference value read in onViewCreated and is later replaced by the first
     * selected user's id.
     */
    var userId = ""


    companion object {


        /**
         * Stores the address under the "address" key that onCreate reads back; a null address is
         * stored and read back as null.
         */
        @JvmStatic
        fun newInstance(param1: String, address: String?) =
            BpDeviceDataFragment().apply {
                arguments = Bundle().apply {
                    putString("address", address)

                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and so its fields such as addressString, across configuration
        // changes.
        setRetainInstance(true)
        arguments?.let {
            addressString = it.getString("address")
            Log.d(TAG, "onCreate: " + addressString)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new Realm is opened on every view creation, to pair with the close in onDestroyView.
        realm = Realm.getDefaultInstance()
        userPreferences = UserPreferences(requireContext())
        // Blocks the calling thread until the user_id flow emits its first value.
        userId = runBlocking { userPreferences.user_id.first().toString() }
        app = App(AppConfiguration.Builder("YOUR_REALM_APP_ID").appName("sample-app").build())
        requireView().findViewById<ImageView>(R.id.ivFab).setOnClickListener {
            if (PermissionUtil.hasLocationPermission(requireContext())) {
                // isLocationEnabled never returns null in its code, so the non-null assertion
                // holds.
                val isLocationEnabled = isLocationEnabled(requireActivity())!!
                if (isLocationEnabled) {
                    // Launched for a result with REQUEST_REFRESH_DATA, so that a successful
                    // measurement triggers refreshData when control returns here.
                    startActivityForResult(
                        Intent(requireContext(), BpMeasureActivity::class.java)
                            .putExtra("from_page", PairFromPage.HOMEPAGE)
                            .putExtra(
                                BpMeasureActivity.EXTRAS_DEVICE_ADDRESS,
                                addressList
                            ),
                        REQUEST_REFRESH_DATA
                    );
                } else {
                    // With location switched off, the user is sent to system settings and has to
                    // tap again once they come back.
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            } else {
                // Below M no runtime request is made. Both inner branches ask for the same two
                // permissions under the same request code.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        this.requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ), PERMISSION_REQUEST_COARSE_LOCATION
                        )
                    } else {
                        this.requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ), PERMISSION_REQUEST_COARSE_LOCATION
                        )
                    }
                }
            }

        }
        requireView().findViewById<ImageView>(R.id.ivTrend).setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    BpTrendActivity::class.java
                )
            );
        }
        requireView().findViewById<ImageView>(R.id.ivTimeline).setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    BpMeasuringHistoryActivity::class.java
                )
            );
        }
        // Pulling to refresh only stops the spinner; it does not query Realm again.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
                .isRefreshing = false
        }
        // Must run before getRealmData, which submits to the lateinit bpDataAdapter that is
        // assigned here.
        initRecyclerView()
        // Same permission, location and launch flow as the floating button above.
        requireView().findViewById<AppCompatButton>(R.id.btnTakeReading).setOnClickListener {
            if (PermissionUtil.hasLocationPermission(requireContext())) {
                val isLocationEnabled = isLocationEnabled(requireActivity())!!
                if (isLocationEnabled) {
                    startActivityForResult(
                        Intent(requireContext(), BpMeasureActivity::class.java)
                            .putExtra("from_page", PairFromPage.HOMEPAGE)
                            .putExtra(
                                BpMeasureActivity.EXTRAS_DEVICE_ADDRESS,
                                addressList
                            ),
                        REQUEST_REFRESH_DATA
                    );
                } else {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        this.requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ), PERMISSION_REQUEST_COARSE_LOCATION
                        )
                    } else {
                        this.requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ), PERMISSION_REQUEST_COARSE_LOCATION
                        )
                    }
                }
            }
        }

        // At this point the query uses the userId taken from preferences; the observer below may
        // swap in another id and reload.
        getRealmData()

        viewModel = ViewModelProvider(
            this, MainViewmodelProviderFactory(
                requireActivity().application,
                MainRepository(userPreferences, UserDatabase(requireContext()))
            )
        )[MainViewModel::class.java]
        // An empty user list leaves userId and the shown list unchanged.
        viewModel.selectedUserAndFamilyData.observe(viewLifecycleOwner, { user ->

            if (user.size > 0) {


                userId = user[0].userId
                refreshData()




            }
        })

    }

    private val PERMISSION_REQUEST_COARSE_LOCATION = 1

    /**
     * From P onward LocationManager reports the switch directly.
     */
    fun isLocationEnabled(context: Context): Boolean? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager.isLocationEnabled
        } else {
            // Older releases expose the location mode only through secure settings
            Settings.Secure.getInt(
                context.contentResolver,
                Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF
            ) != Settings.Secure.LOCATION_MODE_OFF
        }
    }


    // Collects the distinct addresses of all paired BP devices
    private fun getAddressList() {
        // Cleared first so that repeated onResume calls do not pile up duplicates.
        addressList.clear()
        val results = realm.where(PairedDevices::class.java)
            .equalTo("deviceType", "DEVICE_TYPE_BP")
            .findAll()
        // Detached copies stay readable after the Realm is closed.
        val devices = realm.copyFromRealm(results)
        devices.forEach {
            // Keeps the first occurrence of each address, e.g. [A, B, A] becomes [A, B]. A paired
            // device with a null address throws at the assertion.
            if (!addressList.contains(it.address)) {
                addressList.add(it.address!!)

            }
        }
        Log.d(TAG, "getAddressList: "+Gson().toJson(addressList))
    }

    private fun getRealmData() {
        // Newest readings come first, ordered by createdAt descending.
        val realmData = realm.where(bpData::class.java).equalTo("userId", userId).sort("createdAt", Sort.DESCENDING)
        Log.d(TAG, "initRealm: " + realmData.findAll())
        bpDataList = realm.copyFromRealm(realmData.findAll())
        if (bpDataList.size > 0) {
            visibleDataLayout()
            // The list is replaced by what ListDateUtils.setType returns, and the assertion throws
            // if that is null. This happens after the empty check, so the check uses the raw query
            // size.
            bpDataList = ListDateUtils.setType(bpDataList)!!
            bpDataAdapter.submitList(bpDataList)
        } else {

            hideDataLayout()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Any other request code, or a cancelled measurement, goes to the default handling without
        // a reload.
        if (requestCode == REQUEST_REFRESH_DATA && resultCode == Activity.RESULT_OK) {

            refreshData()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

    private fun refreshData() {
        bpDataList.clear()
        // Same userId filter as getRealmData, so a change made by the user observer takes effect
        // here.
        val realmData = realm.where(bpData::class.java).equalTo("userId", userId)
        realmData.sort("createdAt", Sort.DESCENDING)
        bpDataList = realm.copyFromRealm(realmData.findAll())
        bpDataList = ListDateUtils.setType(bpDataList)!!
        Log.d(TAG, "refreshData: " + bpDataList.size)
        // submitList is followed by a forced full redraw so the rows are rebound even if the
        // adapter sees the same items.
        bpDataAdapter.submitList(bpDataList)
        bpDataAdapter.notifyDataSetChanged()
        // The layout choice uses the size after setType has run.
        if (bpDataList.size > 0) {
            visibleDataLayout()
        } else {
            hideDataLayout()
        }
    }

    /**
     * The floating button is hidden together with the list, so in the empty state it cannot be
     * used to start a measurement.
     */
    private fun hideDataLayout() {
        val rowData = requireView().findViewById<ConstraintLayout>(R.id.llDataLayout)
        rowData.setVisibility(View.GONE)
        val noData = requireView().findViewById<ConstraintLayout>(R.id.llNoDataLayout)
        noData.setVisibility(View.VISIBLE)
        val fab =
            requireView().findViewById<ImageView>(R.id.ivFab)

        fab.setVisibility(View.GONE)
    }

    /**
     * The exact inverse of hideDataLayout: the list and floating button are shown, and the
     * empty-state layout is hidden.
     */
    private fun visibleDataLayout() {
        val rowData = requireView().findViewById<ConstraintLayout>(R.id.llDataLayout)
        rowData.setVisibility(View.VISIBLE)
        val noData = requireView().findViewById<ConstraintLayout>(R.id.llNoDataLayout)
        noData.setVisibility(View.GONE)
        val fab =
            requireView().findViewById<ImageView>(R.id.ivFab)
        fab.setVisibility(View.VISIBLE)
    }

    /**
     * The subscription is re-created on every resume to pair with the dispose in onPause. The
     * address list is refreshed here so that devices paired elsewhere are included before the next
     * launch.
     */
    override fun onResume() {
        initSubscription()
        checkConnection()
        getAddressList()
        super.onResume()


    }

    /**
     * Safe to call when no subscription was made or it is already disposed.
     */
    private fun unsubscribe() {
        if (subscription != null) {
            if (!subscription!!.isDisposed) {
                subscription!!.dispose()
            }
        }
    }

    override fun onDestroyView() {
        // Closed before the view is gone. Any query method called after this point, such as a late
        // observer or delete callback, would touch a closed Realm.
        realm.close()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onPause() {
        unsubscribe()
        super.onPause()
    }

    /**
     * Also wires the item-click and delete callbacks; the returned RecyclerView is not used by the
     * caller.
     */
    private fun initRecyclerView(): RecyclerView {
        val rvBpData =
            requireView().findViewById<RecyclerView>(R.id.rvBpData)!!
        bpDataAdapter = BpDataAdapter(requireContext())
        rvBpData.adapter = bpDataAdapter
        rvBpData.layoutManager = LinearLayoutManager(requireContext())

        // The tapped reading goes into the bundle under the key "bpData"; bundleOf rejects values
        // of types a Bundle cannot hold.
        bpDataAdapter.setOnItemClickListener {
            val bundle = bundleOf(
                "bpData" to it


            )
            findNavController().navigate(
                R.id.action_devicesFragment_to_bpShowDataFragment,
                bundle
            )
        }
        // After a row is deleted, the list and the layout visibility are rebuilt from Realm.
        bpDataAdapter.setOnDeleteListener {
            refreshData()
        }
        return rvBpData
    }

    private fun initSubscription() {
        // Events for BleData are delivered on the main thread, and the handler only logs each
        // event's action.
        subscription = RxBus.getInstance()
            .toObservable(BleData::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { bleData ->
                val action = bleData!!.action!!
                Log.d(TAG, "accept: " + action)
            }
    }


    private fun checkConnection() {


    }

}
