/*
 * Shows the signed-in account's family users in a list and reloads them from the view model each
 * time the screen resumes. onCreate reads the stored user id, builds the repository and
 * MainViewModel, wires the add and back buttons and the RecyclerView, then registers observers.
 * onResume calls getUserDetails, and its Resource results reach the getUserDetailsLiveData
 * observer. On success the observer saves the primary user and its id, refills familyDataList in
 * place, switches the empty-state views, and saves a combined primary-plus-family list. Loading
 * and error states drive the progress dialog and a toast.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.Users

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.FamilyUserDataAdapter
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.responses.UserData.SecondaryUser
import com.lanveren.drtrustscaleconnect.models.room.PrimaryUserData
import com.lanveren.drtrustscaleconnect.models.room.UserAndFamilyDetails
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.DialogLoader

import java.io.Serializable

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

class OtherUsersActivity : AppCompatActivity() {

    var dialogLoader: DialogLoader? = null

    protected lateinit var userPreferences : UserPreferences

    /**
     * The same list instance is handed to the adapter in onCreate. Later it is cleared and
     * refilled in place rather than replaced, followed by notifyDataSetChanged, so the adapter
     * keeps pointing at current data.
     */
    var familyDataList: MutableList<SecondaryUser> = ArrayList()

    private lateinit var familyUserDataAdapter: FamilyUserDataAdapter

    /**
     * Replaced only by non-empty emissions of userFamilyData, so an empty emission leaves the
     * previous value in place.
     */
    var userAndFamilyDetailsList: List<UserAndFamilyDetails> = ArrayList()

    val TAG = "OtherUsersActivity"

    private var userIdString: String = ""
    lateinit var viewModel: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_users)
        dialogLoader= DialogLoader(this)
        // Turns Crashlytics collection on each time this screen is created.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        userPreferences= UserPreferences(this)

        // Blocks the main thread until the user_id preference flow emits its first value, then
        // keeps that value's string form.
        userIdString= runBlocking { userPreferences.user_id.first().toString() }

        val database = UserDatabase(this)
        val repository = MainRepository(userPreferences, database)

        val viewModelFactory = MainViewmodelProviderFactory(
            application,
            repository
        )
        // Initialize the ViewModel
        viewModel = ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)

        findViewById<ImageView>(R.id.ivAddUser).setOnClickListener{
            startActivity(Intent(this, AddNewUserActivity::class.java))
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener{
            onBackPressed()
        }
        // Must run before the adapter is used below, because familyUserDataAdapter is a lateinit
        // field that is assigned only inside initRecyclerView.
        initRecyclerView()

        initResponseHandlers()

        // The size check means a later empty list never clears userAndFamilyDetailsList.
        viewModel.userFamilyData.observe(this, Observer<List<UserAndFamilyDetails>> { response ->
            if(response.size > 0){
                userAndFamilyDetailsList = response
            }
        })

        familyUserDataAdapter.submitList(familyDataList)
        familyUserDataAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from AddNewUserActivity requests the user details
        // again.
        getUserApi()
    }


    private fun initResponseHandlers() {


        viewModel.getUserDetailsLiveData.observe(this, Observer { response ->
            when (response) {
                is Resource.Success -> {
                    response.data?.let { userResponse ->
                        Log.d(TAG, "initResponseHandlers: gettin response" )
                        userResponse.user?.let {
                            // The primary record is keyed by the user id string and stores the
                            // whole response.
                            val mUserData = PrimaryUserData(userResponse.user!!.userId.toString(), userResponse)
                            viewModel.saveUserData(mUserData)

                            // Both preference writes run in coroutines tied to this activity's
                            // lifecycle. A failed saveUserId is only logged, while setIsEmailAdded
                            // has no catch.
                            lifecycleScope.launch {
                                try {  userPreferences.saveUserId(userResponse.user!!.userId.toString())
                                }catch (e: Exception) {
                                    Log.d(TAG, "callCreateUserApi: $e")
                                }
                            }
                            // This only ever sets the email flag to true; an empty email here does
                            // not reset it.
                            if (!userResponse.user!!.emailId.isNullOrEmpty()) {
                                lifecycleScope.launch {
                                    userPreferences.setIsEmailAdded(true)
                                }
                            }
                            val userAndFamilyDetails: MutableList<UserAndFamilyDetails> = arrayListOf()
                            // The primary user is wrapped in the SecondaryUser shape so it fits
                            // the same list as family members, and its entry is flagged true.
                            val primaryUser = SecondaryUser(null, null, null)
                            primaryUser.userPersonalInfo = userResponse.userPersonalInfo
                            primaryUser.user = userResponse.user

                            userAndFamilyDetails.add(
                                UserAndFamilyDetails(
                                    userResponse.user!!.userId.toString(), primaryUser, true
                                )
                            )


                            // Every response with a user replaces familyDataList and updates
                            // the empty-state views.
                            run {
                                // A null secondaryUser list counts as empty, so the empty-state
                                // image and description are shown.
                                val sharedAccounts = userResponse.secondaryUser.orEmpty()
                                familyDataList.clear()
                                familyDataList.addAll(sharedAccounts)
                                // For example, two shared accounts hide ivNoUsers and
                                // tvPairDescription and show the list, while zero accounts do the
                                // reverse.
                                if(familyDataList.size > 0){
                                    findViewById<ImageView>(R.id.ivNoUsers).visibility = View.GONE
                                    findViewById<TextView>(R.id.tvPairDescription).visibility = View.GONE
                                    findViewById<RecyclerView>(R.id.rvFamilyAccounts).visibility = View.VISIBLE
                                }else{
                                    findViewById<ImageView>(R.id.ivNoUsers).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.tvPairDescription).visibility = View.VISIBLE
                                    findViewById<RecyclerView>(R.id.rvFamilyAccounts).visibility = View.GONE
                                }
                                Log.d(TAG, "getUserDetailFromDb: "+familyDataList.size)
                                familyUserDataAdapter.notifyDataSetChanged()
                                // Each family entry is keyed by its own user's id, flagged false
                                // and added after the primary entry. A response with two secondary
                                // users therefore saves three entries, with the primary first.
                                sharedAccounts.forEach {
                                    userAndFamilyDetails.add(
                                        UserAndFamilyDetails(
                                            it.user!!.userId.toString(), it, false
                                        )
                                    )
                                }
                            }
                            // This runs even when there are no family members, in which case only
                            // the primary entry is saved.
                            viewModel.saveFamilyUser(userAndFamilyDetails)
                        }




                    }
                    // The dialog is hidden on every Success, even when response.data is null and
                    // nothing was updated.
                    dialogLoader!!.hideProgressDialog()

                }
                is Resource.Error -> {
                    // The toast is shown only when the error carries a message, but the dialog is
                    // hidden either way.
                    dialogLoader!!.hideProgressDialog()
                    response.message?.let {
                        Toast.makeText(
                            this,
                            "An error occured: $it",
                            Toast.LENGTH_LONG
                        ).show()

                    }
                }
                is Resource.Loading -> {
                    // Shows the progress dialog that the Success and Error branches hide.
                    dialogLoader!!.showProgressDialog()
                    response.message?.let {

                    }

                }


            }
        })
    }

    private fun getUserDetailFromDb() {
    }

    private fun getUserApi() {
        // The previous family entries stay until a successful response replaces them.
        viewModel.getUserDetails()

    }

    /**
     * Creates the adapter, attaches it with a vertical linear layout, and sets the item click
     * handler.
     */
    private fun initRecyclerView(): RecyclerView {
        return findViewById<RecyclerView>(R.id.rvFamilyAccounts)!!.apply {
            familyUserDataAdapter =
                FamilyUserDataAdapter(this@OtherUsersActivity)
            adapter = familyUserDataAdapter
            layoutManager = LinearLayoutManager(this@OtherUsersActivity)
            familyUserDataAdapter.setOnItemClickListener { family ->
                val intent = Intent(
                    this@OtherUsersActivity,
                    ViewOtherUserActivity::class.java
                )
                // The cast requires the clicked item to implement Serializable, or it throws
                // ClassCastException at click time. ViewOtherUserActivity has to read the same
                // "FAMILY_DATA" key.
                intent.putExtra("FAMILY_DATA", family as Serializable)
                startActivity(intent)
            }
        }
    }
}
