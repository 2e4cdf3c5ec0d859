/*
 * Lists the stored smart-scale readings, newest first. onCreate opens the default Realm and builds
 * the adapter before loading data, since getRealmData submits to the lateinit adapter that
 * initRecyclerView assigns. The Realm instance stays open while the activity lives and is closed
 * in onDestroy.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.SmartScaleMeasuringHistoryAdapter
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data
import com.lanveren.drtrustscaleconnect.utils.ListDateUtils
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.Sort

class SmartScaleMeasuringHistoryActivity : AppCompatActivity() {

    private val TAG = "SmartScaleMeasuringHist"
    lateinit var realm: Realm
    lateinit var userPreferences: UserPreferences
    private lateinit var smartScaleMeasureHistoryDataAdapter: SmartScaleMeasuringHistoryAdapter
    /**
     * Starts empty and is then replaced by detached copies of the query results.
     */
    var smartScaleDataList: List<fat_scale_data> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_scale_measuring_history)
        // Turns on crash report collection every time this screen is created.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        val back = findViewById<ImageView>(R.id.ivBack)
        back.setOnClickListener { onBackPressed() }
        realm = Realm.getDefaultInstance()
        userPreferences = UserPreferences(this)

        initRecyclerView()
        getRealmData()
    }

    private fun getRealmData() {
        // Sorting on createdAt in descending order puts the latest reading at the top of the list.
        val realmQuery: RealmQuery<fat_scale_data> =
            realm.where(fat_scale_data::class.java).sort(
                "createdAt",
                Sort.DESCENDING
            )
        Log.d(TAG, "initRealm: " + realmQuery.findAll())
        // copyFromRealm returns unmanaged copies, so the list does not depend on this Realm
        // staying open.
        val dataList = realm.copyFromRealm(realmQuery.findAll())
        smartScaleDataList = dataList
        // When no readings are stored, nothing is submitted and the list stays empty.
        if (smartScaleDataList.isNotEmpty()) {
            // The !! makes a null result from setTypeFat throw.
            smartScaleDataList = ListDateUtils.setTypeFat(smartScaleDataList)!!
            smartScaleMeasureHistoryDataAdapter.submitList(smartScaleDataList)
        }
    }

    private fun initRecyclerView(): RecyclerView {
        val rvSmartScaleData = findViewById<RecyclerView>(R.id.rvSmartScaleData)
        smartScaleMeasureHistoryDataAdapter =
            SmartScaleMeasuringHistoryAdapter(this, UserDatabase(this), this)
        rvSmartScaleData.adapter = smartScaleMeasureHistoryDataAdapter
        rvSmartScaleData.layoutManager = LinearLayoutManager(this)
        // Item clicks are currently ignored
        smartScaleMeasureHistoryDataAdapter.setOnItemClickListener { }
        return rvSmartScaleData
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Realm instance opened in onCreate.
        realm.close()
    }
}
