/*
 * Handles the user-detail result for any activity that is both an AppCompatActivity and a
 * SignInScreen. On success it picks a sync partition and points Realm's default configuration at
 * it, then stores the primary user, user id, group id and email flag. It then routes either to
 * UserRegistrationActivity or, with the family list saved, to HomeActivity. Loading and Error only
 * toggle the progress dialog and show a toast.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.login

import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.lanveren.drtrustscaleconnect.models.responses.UserData.GetUserDetailResponse
import com.lanveren.drtrustscaleconnect.models.responses.UserData.SecondaryUser
import com.lanveren.drtrustscaleconnect.models.room.PrimaryUserData
import com.lanveren.drtrustscaleconnect.models.room.UserAndFamilyDetails
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.ui.activities.HomeActivity
import com.lanveren.drtrustscaleconnect.ui.activities.registration.UserRegistrationActivity
import com.lanveren.drtrustscaleconnect.utils.startNewActivity
import io.realm.Realm
import io.realm.mongodb.sync.SyncConfiguration
import kotlinx.coroutines.launch

/**
 * The two bounds on T let one observer use lifecycleScope and startActivity together with the
 * members reached through T here (app, viewModel, userPreferences, dialogLoader, TAG).
 */
internal class UserDetailObserver<T>(private val activity: T) : Observer<Resource<GetUserDetailResponse>>
        where T : AppCompatActivity, T : SignInScreen {
    override fun onChanged(t: Resource<GetUserDetailResponse>) {
        when (t) {
            is Resource.Success -> {
                // If user or userId is null, the return leaves the whole block: no Realm setup, no
                // saving and no navigation, though the dialog is still hidden afterwards.
                t.data?.let { data ->
                    // The group id, when present, replaces the user id as the sync partition
                    var partitionKey = data.user?.userId ?: return@let
                    if (data.userPersonalInfo != null && data.userPersonalInfo!!.groupId != null) {
                        activity.lifecycleScope.launch{
                            activity.userPreferences.saveGroupId(data.userPersonalInfo!!.groupId!!)
                        }
                        // For example, userId "u1" with groupId 7 gives partition key "7". The
                        // group id is written to preferences asynchronously, but the key is
                        // replaced at once.
                        partitionKey = data.userPersonalInfo!!.groupId.toString()
                    }
                    // Clearing the old default first means later default-instance lookups use only
                    // this user's partition configuration.
                    Realm.removeDefaultConfiguration()
                    val user = activity.app.currentUser()
                    // UI-thread queries and writes are allowed because LiveData delivers this
                    // callback on the main thread.
                    val config = SyncConfiguration.Builder(user, partitionKey)
                        .schemaVersion(1)
                        .allowQueriesOnUiThread(true)
                        .allowWritesOnUiThread(true)
                        .build()
                    Realm.setDefaultConfiguration(config)
                    if (data.user != null) {
                        val primaryUserData = PrimaryUserData(data.user!!.userId.toString(), data)
                        activity.viewModel.saveUserData(primaryUserData)
                        activity.lifecycleScope.launch{
                            try{
                                // A failed save is only logged, and routing below goes ahead
                                // anyway.
                                activity.userPreferences.saveUserId(data.user!!.userId.toString())
                            } catch (e: Exception){
                                Log.d(activity.TAG, "callCreateUserApi: $e")
                            }
                        }
                        // The flag is only ever set to true here; a missing or empty email leaves
                        // the stored value unchanged.
                        if (data.user!!.emailId != null && data.user!!.emailId!!.isNotEmpty()) {
                            activity.lifecycleScope.launch {
                                activity.userPreferences.setIsEmailAdded(true)
                            }
                        }

                        // A null firstName and an empty firstName both lead to registration; only
                        // a non-empty name leads to home.
                        if (data.userPersonalInfo != null && data.userPersonalInfo!!.firstName != null) {
                            if (data.userPersonalInfo!!.firstName!!.isEmpty()) {
                                activity.startActivity(
                                    Intent(
                                        activity,
                                        UserRegistrationActivity::class.java
                                    )
                                )
                                activity.finish()
                            } else {
                                val familyUserList = ArrayList<UserAndFamilyDetails>()
                                val secondaryUser = SecondaryUser(null, null, null)
                                secondaryUser.userPersonalInfo = data.userPersonalInfo
                                secondaryUser.user = data.user
                                // The signed-in user comes first in the list and is flagged true.
                                // Secondary users are added after it and flagged false.
                                familyUserList.add(UserAndFamilyDetails(data.user!!.userId.toString(), secondaryUser, true))

                                if (data.secondaryUser != null && data.secondaryUser!!.size > 0) {
                                    for (user in data.secondaryUser!!) {
                                        // Null entries, and entries with no user, are skipped
                                        // rather than failing the whole list.
                                        if(user != null && user.user != null){
                                            familyUserList.add(UserAndFamilyDetails(user.user!!.userId.toString(), user,false))
                                        }
                                    }
                                }
                                activity.viewModel.saveFamilyUser(familyUserList)
                                startNewActivity(activity, HomeActivity::class.java)
                            }
                        } else {
                            activity.startActivity(
                                Intent(
                                    activity,
                                    UserRegistrationActivity::class.java
                                )
                            )
                            activity.finish()
                        }
                    }
                }
                // This runs after any navigation call above and also when data is null.
                activity.dialogLoader!!.hideProgressDialog()
            }

            is Resource.Loading -> {
                activity.dialogLoader!!.showProgressDialog()
            }

            is Resource.Error -> {
                activity.dialogLoader!!.hideProgressDialog()
                // A null message hides the dialog without showing a toast.
                t.message?.let { message ->
                    Toast.makeText(activity, "An error occured: $message", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
