/*
 * A home screen for paired devices that shows either a pairing prompt or a tabbed pager with one
 * data page per device kind. When the view is created, initRealm opens the default Realm, reads
 * every stored PairedDevices record and switches between the two layouts. If records exist, it
 * copies them out of Realm, and setTabDevice then builds the pager pages and sets the tab icons.
 * The Realm opened there is kept in a field and closed in onDestroyView, so each view lifetime
 * opens and closes one instance. Both pairing controls start UserDevicePairActivity.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.BpDataAdapter
import com.lanveren.drtrustscaleconnect.adapters.DeviceAdapter
import com.lanveren.drtrustscaleconnect.adapters.ViewPagerAdapter
import com.lanveren.drtrustscaleconnect.models.realm.PairedDevices
import com.lanveren.drtrustscaleconnect.ui.activities.UserDevicePairActivity
import com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale.SmartScaleDeviceDataFragment
import com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine.BpDeviceDataFragment
import io.reactivex.rxjava3.disposables.Disposable
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.Realm
import io.realm.RealmResults

/**
 * The default onCreateView inflates the layout passed to the Fragment constructor, so every view
 * looked up in onViewCreated already exists.
 */
class DevicesHomeFragment : Fragment(R.layout.fragment_devices_home) {


    private var deviceAdapter: DeviceAdapter? = null
    private var bpDataAdapter: BpDataAdapter? = null

    /**
     * Set in initRealm and closed in onDestroyView. Because it is lateinit, reading it before
     * initRealm assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var realm: Realm
    private var subscription: Disposable? = null

    private val REQUEST_REFRESH_DATA = 2

    var isConnected = false

    var address = "59:4B:00:00:42:D6"
    private val TAG = "DevicesHomeFragment"
    /**
     * Holds unmanaged copies of the stored paired devices. initRealm replaces it when records
     * exist; otherwise it stays empty.
     */
    var pairedDeviceList: MutableList<PairedDevices> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment instance survives configuration changes while its view is rebuilt, so
        // onViewCreated runs again and rereads Realm each time.
        retainInstance = true

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initRealm calls requireView(), so it has to run here, after the view exists, and not in
        // onCreate.
        initRealm()

        // Both the button and the text link start the pairing activity with plain startActivity,
        // so no result comes back to this fragment.
        requireView().findViewById<AppCompatButton>(R.id.btnPairDevice).setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(),
                    UserDevicePairActivity::class.java
                )
            )
        }

        requireView().findViewById<TextView>(R.id.tvPairNewDevice).setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(),
                    UserDevicePairActivity::class.java
                )
            )
        }


    }


    /**
     * The query runs synchronously on the calling thread. A size of zero shows llPairLayout and
     * hides llDataAvailableLayout; any other size does the reverse and builds the tabs.
     */
    private fun initRealm() {
        try {
            realm = Realm.getDefaultInstance()
            val pairedDeviceInRealm = realm
                .where(PairedDevices::class.java).findAll()
            Log.d(TAG, "initRealm: $pairedDeviceInRealm ")
            if (pairedDeviceInRealm.size != 0) {
                requireView().findViewById<ConstraintLayout>(R.id.llPairLayout).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llDataAvailableLayout).visibility =
                    View.VISIBLE
                // Unmanaged copies can be changed without a write transaction, as setTabDevice
                // does to null addresses. They also stay readable after the Realm closes in
                // onDestroyView.
                pairedDeviceList = realm.copyFromRealm(pairedDeviceInRealm)
                setTabDevice(pairedDeviceList)
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.llPairLayout).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llDataAvailableLayout).visibility =
                    View.GONE


            }
        } catch (e: Exception) {
        }

    }

    /**
     * Builds pager pages and a parallel list of type keys in the same order. For example, stored
     * types [BP, BP, SMART_SCALE, body_composition_scale_2, body_composition_scale_2] give four
     * tabs: Bp Monitor, Smart Scale, Smart Scale, Smart Scale. A type matching no branch adds
     * nothing.
     */
    private fun setTabDevice(pairedDeviceList: MutableList<PairedDevices>) {
        val adapter = ViewPagerAdapter(childFragmentManager)
        val tabDeviceList = mutableListOf<String>()
        var isBp: Boolean = false
        var isSmartScale: Boolean = false

        for (devices in pairedDeviceList) {
            Log.d(TAG, "setTabDevice: $devices")
            // An empty string replaces a null address so that the address!! arguments below cannot
            // throw. The change stays on the copy and is not saved.
            if (devices.address == null) {
                devices.address = ""
            }
            when (devices.deviceType) {
                "DEVICE_TYPE_BP" -> {
                    // At most one BP tab is added, however many BP devices are stored, and the
                    // addresses of later BP devices go unused.
                    if (!isBp) {
                        adapter.addFragment(
                            BpDeviceDataFragment.newInstance("address", devices.address!!),
                            "Bp Monitor"

                        )
                        tabDeviceList.add("DEVICE_TYPE_BP")
                        isBp = true
                    }


                }
                "DEVICE_TYPE_SMART_SCALE" -> {
                    // Like the BP branch, this flag allows only the first DEVICE_TYPE_SMART_SCALE
                    // record to get a tab.
                    if (!isSmartScale) {
                        adapter.addFragment(
                            SmartScaleDeviceDataFragment.newInstance(
                                devices.address!!,
                                devices.deviceType!!
                            ),
                            "Smart Scale"
                        )
                        tabDeviceList.add("DEVICE_TYPE_SMART_SCALE")
                        isSmartScale = true
                    }


                }
                "body_composition_scale_2" -> {
                    // There is no flag here, so every body_composition_scale_2 record gets its own
                    // Smart Scale tab.
                    adapter.addFragment(
                        SmartScaleDeviceDataFragment.newInstance(
                            devices.address!!,
                            devices.deviceType!!
                        ),
                        "Smart Scale"
                    )
                    tabDeviceList.add("body_composition_scale_2")
                }


            }

        }
        // Setting the adapter first lets setupWithViewPager create one tab for each page added
        // above.
        requireView().findViewById<ViewPager>(R.id.vpPairedDevice).adapter = adapter
        requireView().findViewById<TabLayout>(R.id.tlPairedDevice).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vpPairedDevice));

        //Add icon to tab layout
        for (i in tabDeviceList.indices) {
            // Index i names the type of tab i because each addFragment call is paired with exactly
            // one tabDeviceList entry, in the same order. Both scale types share one icon.
            when (tabDeviceList[i]) {
                "DEVICE_TYPE_BP" -> {
                    requireView().findViewById<TabLayout>(R.id.tlPairedDevice).getTabAt(i)!!.setIcon(R.drawable.ic_bp_paired)
                }
                "DEVICE_TYPE_SMART_SCALE" -> {
                    requireView().findViewById<TabLayout>(R.id.tlPairedDevice).getTabAt(i)!!.setIcon(R.drawable.ic_is_body_composition_paired)
                }
                "body_composition_scale_2"->{
                    requireView().findViewById<TabLayout>(R.id.tlPairedDevice).getTabAt(i)!!.setIcon(R.drawable.ic_is_body_composition_paired)
                }

            }

        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The isInitialized check avoids reading the lateinit field when initRealm never assigned
        // it, and the isClosed check stops a second close.
        if (this::realm.isInitialized && !realm.isClosed) realm.close()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_REFRESH_DATA && resultCode == Activity.RESULT_OK) {

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    private fun addChangeListenerToRealm(realm: Realm) {
        val tasks: RealmResults<PairedDevices> =
            realm.where(PairedDevices::class.java).findAllAsync()
        Log.d(TAG, "addChangeListenerToRealm: " + tasks.size)
        val callback: OrderedRealmCollectionChangeListener<RealmResults<PairedDevices>> =
            OrderedRealmCollectionChangeListener<RealmResults<PairedDevices>> { collection, changeSet ->
                for (range in changeSet.deletionRanges) {
                    Log.v(
                        "QUICKSTART",
                        "Deleted range: " + range.startIndex.toString() + " to " + (range.startIndex + range.length - 1).toString()
                    )
                }
                for (range in changeSet.insertionRanges) {
                    Log.v(
                        "QUICKSTART",
                        "Inserted range: " + range.startIndex.toString() + " to " + (range.startIndex + range.length - 1).toString()
                    )
                }
                for (range in changeSet.changeRanges) {
                    Log.v(
                        "QUICKSTART",
                        "Updated range: " + range.startIndex.toString() + " to " + (range.startIndex + range.length - 1).toString()
                    )
                }
                pairedDeviceList.clear()
                val pairedDeviceInRealm = realm
                    .where(PairedDevices::class.java).findAll()
                if (pairedDeviceInRealm.size != 0) {
                    requireView().findViewById<ConstraintLayout>(R.id.llPairLayout).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llDataAvailableLayout).visibility =
                        View.VISIBLE
                    pairedDeviceList = realm.copyFromRealm(pairedDeviceInRealm)
                    setTabDevice(pairedDeviceList)
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.llPairLayout).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.llDataAvailableLayout).visibility =
                        View.GONE


                }
            }
        tasks.addChangeListener(callback)

    }


}
