/*
 * Shows the stored blood-pressure readings as a list, newest first. onCreate opens a Realm
 * instance that stays open until onDestroy, builds the RecyclerView and its adapter, then loads
 * every bpData record. The records are detached from Realm, passed through ListDateUtils.setType
 * and submitted to the adapter. The back arrow only calls onBackPressed.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.Bp

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.BpMeasureHistoryDataAdapter
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.realm.bpData
import com.lanveren.drtrustscaleconnect.utils.ListDateUtils
import io.realm.Realm
import io.realm.Sort

class BpMeasuringHistoryActivity : AppCompatActivity() {

    private val TAG = "BpMeasuringHistoryActiv"

    private lateinit var bpDataAdapter: BpMeasureHistoryDataAdapter

    var bpDataList: List<bpData> = ArrayList()

    lateinit var realm: Realm
    lateinit var userPreferences: UserPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bp_measuring_history)

        realm = Realm.getDefaultInstance()
        userPreferences = UserPreferences(this)

        // initRecyclerView must run first, because getRealmData calls submitList on the lateinit
        // adapter, which would throw if it were not yet assigned.
        initRecyclerView()
        getRealmData()

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    private fun getRealmData(){
        val realmResult = realm.where(bpData::class.java).sort("createdAt", Sort.DESCENDING)
        Log.d(TAG, "initRealm: ${realmResult.findAll()}")
        // copyFromRealm turns the managed results into plain objects, so the list stays readable
        // after realm is closed in onDestroy.
        bpDataList = realm.copyFromRealm(realmResult.findAll())

        // With no records the adapter is never given a list and shows nothing.
        if (bpDataList.size > 0) {
            bpDataList = ListDateUtils.setType(bpDataList)!!

            bpDataAdapter.submitList(bpDataList)
        }
    }

    private fun initRecyclerView(): RecyclerView {
        val rvArticles = findViewById<RecyclerView>(R.id.rvBpData)!!
        bpDataAdapter = BpMeasureHistoryDataAdapter(this, UserDatabase(this), this)
        rvArticles.adapter = bpDataAdapter
        rvArticles.layoutManager = LinearLayoutManager(this)
        bpDataAdapter.setOnItemClickListener { userObj ->

        }
        return rvArticles
    }
}
