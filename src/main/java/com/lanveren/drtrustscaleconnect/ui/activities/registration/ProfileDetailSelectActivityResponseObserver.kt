/*
 * Handles the result of a user-detail request. On success it picks a Realm sync partition: the
 * group id when present, otherwise the user id. It then swaps the default Realm configuration,
 * stores the user data and flags, and opens either registration or home. An error shows a toast.
 * Preference writes run as coroutines on the activity's lifecycleScope, so they can finish after
 * startActivity. The view model save and the Realm configuration happen synchronously, before
 * navigation.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.registration

import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.lanveren.drtrustscaleconnect.models.responses.UserData.GetUserDetailResponse
import com.lanveren.drtrustscaleconnect.models.responses.UserData.SecondaryUser
import com.lanveren.drtrustscaleconnect.models.room.PrimaryUserData
import com.lanveren.drtrustscaleconnect.models.room.UserAndFamilyDetails
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.ui.activities.HomeActivity
import io.realm.Realm
import io.realm.mongodb.sync.SyncConfiguration
import kotlinx.coroutines.launch

/**
 * Observes the user detail response.
 * Parses user and family details, initializes Realm, and navigates to the appropriate screen.
 */
internal class ProfileDetailSelectActivityResponseObserver(private val activity: ProfileDetailSelectActivity) :
    Observer<Resource<GetUserDetailResponse>> {

    /**
     * A null resource falls through to the empty else branch, so nothing happens.
     */
    override fun onChanged(resource: Resource<GetUserDetailResponse>?) {
        when (resource) {
            is Resource.Success -> {
                val response = resource.data
                // A success with no data or no userId is dropped quietly, so the user stays on
                // this screen with no navigation and no message.
                if (response != null && response.user?.userId != null) {
                    // Determine groupId or fallback to userId for Realm config
                    var groupId = response.user!!.userId!!
                    // A group id in the personal info takes the place of the user id as the
                    // partition value. For example, user "u1" with group "g7" opens partition
                    // "g7", and "g7" is also saved to preferences.
                    if (response.userPersonalInfo != null && response.userPersonalInfo!!.groupId != null) {
                        activity.lifecycleScope.launch {
                            activity.userPreferences.saveGroupId(response.userPersonalInfo!!.groupId!!)
                        }
                        groupId = response.userPersonalInfo!!.groupId.toString()
                    }

                    // Reset Realm configuration for new groupId
                    Realm.removeDefaultConfiguration()
                    val user = activity.app.currentUser()
                    // The partition value is groupId, so the user and everyone in that group open
                    // the same synced Realm. Queries and writes are allowed on the UI thread.
                    val config = SyncConfiguration.Builder(user, groupId)
                        .schemaVersion(1)
                        .allowQueriesOnUiThread(true)
                        .allowWritesOnUiThread(true)
                        .build()
                    // The default configuration is removed first and only then set again. This
                    // gives the default a new partition before the next screen is started, so that
                    // screen opens the Realm for this user or group.
                    Realm.setDefaultConfiguration(config)

                    // Save user and family data in viewModel and preferences
                    if (response.user != null) {
                        val primaryUser =
                            PrimaryUserData(response.user!!.userId.toString(), response)
                        // The whole response is stored under the user id, even when the flow later
                        // routes to registration.
                        activity.viewModel.saveUserData(primaryUser)
                        activity.lifecycleScope.launch {
                            try {
                                // A failure here is only logged, and navigation has already gone
                                // ahead, so an unsaved user id does not block the flow.
                                activity.userPreferences.saveUserId(response.user!!.userId.toString())
                            } catch (e: Exception) {
                                Log.d(activity.TAG, "callCreateUserApi: $e")
                            }
                        }
                        // This only ever sets the flag to true. A blank or missing email leaves
                        // whatever value was stored before.
                        if (response.user!!.emailId != null && !response.user!!.emailId!!.isEmpty()) {
                            activity.lifecycleScope.launch { activity.userPreferences.setIsEmailAdded(true) }
                        }
                        // Check if user personal info is present
                        if (response.userPersonalInfo != null && response.userPersonalInfo!!.firstName != null) {
                            // Registration opens when firstName is empty. It also opens, through
                            // the else branch below, when the personal info or firstName is null.
                            // Home is reached only with a non-empty first name.
                            if (response.userPersonalInfo!!.firstName!!.isEmpty()) {
                                // Navigate to registration activity if first name is empty
                                val intent = Intent(
                                    activity,
                                    UserRegistrationActivity::class.java
                                )
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                activity.startActivity(intent)
                            } else {
                                // Prepare family user details list for viewModel and navigation
                                val userAndFamilyDetailsList: MutableList<UserAndFamilyDetails> =
                                    ArrayList<UserAndFamilyDetails>()

                                // Add primary user details
                                var secondaryUserList: SecondaryUser? =
                                    SecondaryUser(null, null, null)
                                // The primary user is wrapped in the same SecondaryUser shape as
                                // family members, so every list entry has one type. The true flag
                                // below marks it as primary.
                                secondaryUserList!!.userPersonalInfo =
                                    response.userPersonalInfo!!
                                secondaryUserList.user = response.user!!

                                var primaryUserDetails: UserAndFamilyDetails =
                                    UserAndFamilyDetails(
                                        response.user!!.userId.toString(),
                                        secondaryUserList, true
                                    )

                                // The primary user is always at index 0, with family members after
                                // it in response order.
                                userAndFamilyDetailsList.add(primaryUserDetails)

                                // Add secondary (family) users if present
                                if (response.secondaryUser != null && response.secondaryUser!!.size > 0) {
                                    // Null entries are skipped. For example, a primary user plus
                                    // family entries [A, null] gives a list of two: primary, then
                                    // A.
                                    for (i in response.secondaryUser!!) {
                                        if (i != null) {
                                            secondaryUserList = i
                                            primaryUserDetails = UserAndFamilyDetails(
                                                secondaryUserList.user!!.userId.toString(),
                                                secondaryUserList,
                                                false
                                            )
                                            userAndFamilyDetailsList.add(primaryUserDetails)
                                        }
                                    }
                                }
                                // Save family user details in viewModel and navigate to home
                                activity.viewModel.saveFamilyUser(userAndFamilyDetailsList)
                                // CLEAR_TASK together with NEW_TASK empties the back stack, so
                                // pressing Back from home does not return to this screen.
                                val intent =
                                    Intent(activity, HomeActivity::class.java)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                activity.startActivity(intent)
                            }
                        } else {
                            // Navigate to registration activity if user personal info is missing
                            val intent =
                                Intent(activity, UserRegistrationActivity::class.java)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(intent)
                        }
                    }
                }
            }

            is Resource.Error -> {
                // Show error message if API call fails
                val msg = resource.message
                // An error with a null message shows no toast at all.
                if (msg != null) {
                    // A message of "timeout" shows "An error occured: timeout" for the long toast
                    // duration.
                    Toast.makeText(activity, "An error occured: $msg", Toast.LENGTH_LONG).show()
                }
            }

            is Resource.Loading -> {
                resource.message
            }

            else -> {}
        }
    }
}
