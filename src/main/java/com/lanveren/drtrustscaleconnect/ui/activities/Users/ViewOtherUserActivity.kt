/*
 * Shows one family member's profile and saved readings, and lets the user link a phone number to
 * that member. onCreate takes the member record from the launching intent, wires the phone field
 * and buttons, creates the list adapter, subscribes to link-phone results, and then fills the
 * views. The member's userId, copied into familyUserIdString, keys the Realm queries for readings
 * and is sent in the link request. The typed number in phoneLinkString feeds both the request and
 * the success message. The Realm instance opened in onCreate is closed in onDestroy.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.Users

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lanveren.drtrustscaleconnect.ConvertUtils
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.FamilyMetricAdapter
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.realm.FamilyMetricModel
import com.lanveren.drtrustscaleconnect.models.realm.bpData
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data
import com.lanveren.drtrustscaleconnect.models.requests.LinkPhoneNumberRequest
import com.lanveren.drtrustscaleconnect.models.responses.UserData.SecondaryUser
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import de.hdodenhof.circleimageview.CircleImageView
import io.realm.Realm
import java.io.Serializable
import java.util.Calendar

class ViewOtherUserActivity : AppCompatActivity() {
    lateinit var realm: Realm
    protected lateinit var userPreferences: UserPreferences
    lateinit var viewModel: MainViewModel
    lateinit var familyGroupDetail: SecondaryUser
    private lateinit var familyMetricAdapter: FamilyMetricAdapter
    /**
     * Latest text of etPhone, updated on every edit by the text watcher; callLinkApi sends it and
     * the success handler displays it.
     */
    var phoneLinkString = ""
    /**
     * Member id taken from the record in setFamilyData; used as the userId filter for Realm and as
     * the target of the link request.
     */
    var familyUserIdString = ""
    /**
     * True when the member record already carries a mobile number; it decides which phone layout
     * starts visible.
     */
    var isMobileLinked = false
    /**
     * Combined body-fat and blood-pressure readings for this member, filled once in setFamilyData
     * and handed to the adapter.
     */
    var familyMetricList = arrayListOf<FamilyMetricModel>()

    companion object {
        val FAMILY_DATA = "FAMILY_DATA"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_other_user)
        // Kept open for the life of the activity, because the queries in setFamilyData run on it;
        // onDestroy closes it.
        realm =  Realm.getDefaultInstance()
        userPreferences = UserPreferences(this)
        val databaseoBJ = UserDatabase(this)
        val mainRepository = MainRepository(userPreferences, databaseoBJ)
        val viewModelProviderFactory =
            MainViewmodelProviderFactory(application, mainRepository)
        viewModel = ViewModelProvider(this, viewModelProviderFactory)
            .get(MainViewModel::class.java)
        // If the extra is missing or of another type, the as? cast gives null and the !! throws,
        // ending onCreate.
        familyGroupDetail = (intent.getSerializableExtra(FAMILY_DATA) as? SecondaryUser)!!
        addTextChangeListeners()
        addClickListeners()
        initRecyclerView()
        initResponseHandlers()
        // Must stay after initRecyclerView, since setFamilyData submits to familyMetricAdapter,
        // which is lateinit and set there.
        setFamilyData(familyGroupDetail)
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    private fun initRecyclerView(): RecyclerView {
        val paired_rv = findViewById<RecyclerView>(R.id.rvFamilyMetrics)!!
        familyMetricAdapter = FamilyMetricAdapter(this)
        paired_rv.adapter = familyMetricAdapter
        paired_rv.layoutManager = LinearLayoutManager(this)
        // Items have no click action here
        familyMetricAdapter.setOnItemClickListener {
        }

        return paired_rv

    }

    private fun initResponseHandlers() {
        // Bound to this activity's lifecycle, so results arrive only while it is active.
        viewModel.linkPhoneLiveData.observe(this, Observer { response ->
            when (response) {
                is Resource.Success -> {

                    response.data?.let { linkPhoneResponse ->
                        if (linkPhoneResponse.status == "OK") {
                            findViewById<TextInputLayout>(R.id.text_input_phone).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.llLinkLayout).visibility = View.VISIBLE
                            // Shows the number as typed with the fixed prefix, e.g. 1234567890
                            // becomes +911234567890.
                            findViewById<AppCompatEditText>(R.id.etLinkedNumber).setText("+91" + phoneLinkString)
                            Toast.makeText(this, "Phone Linked Successfully", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                is Resource.Error -> {
                    // An error with a null message shows no toast.
                    response.message?.let { message ->
                        Toast.makeText(
                            this,
                            "An error occured: $message",
                            Toast.LENGTH_LONG
                        ).show()

                    }
                }

                is Resource.Loading -> {
                    // Loading results are received but produce no visible change.
                    response.message?.let { message ->

                    }
                }
            }
        })
    }

    private fun addClickListeners() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            this.onBackPressed()
        }
        findViewById<ImageView>(R.id.ivLink).setOnClickListener {
            callLinkApi()
        }
        findViewById<ImageView>(R.id.ivEditFamily).setOnClickListener {
            // Finishing first drops this screen from the back stack, so returning from the edit
            // screen does not land here.
            finish()
            startActivity(
                Intent(this, EditFamilyUsersActivity::class.java)
                    .putExtra(
                        FAMILY_DATA,
                        familyGroupDetail as Serializable
                    )
            )
        }

        findViewById<ImageView>(R.id.ivEditLinked).setOnClickListener {
            // Brings back the input field so a new number can be entered; the link icon reappears
            // only once the field holds 10 characters.
            findViewById<TextInputLayout>(R.id.text_input_phone).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llLinkLayout).visibility = View.GONE
        }
    }

    private fun callLinkApi() {
        // The country code is always "+91"; the number is whatever was last typed, and the id is
        // the displayed member's.
        viewModel.linkPhone(
            LinkPhoneNumberRequest("+91", phoneLinkString, familyUserIdString)
        )
    }

    private fun addTextChangeListeners() {
        findViewById<TextInputEditText>(R.id.etPhone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The length check below counts characters in the field, so any 10 characters show
                // the link icon, and 9 or 11 hide it.
                phoneLinkString = s!!.toString()
                // Link button only shows for a full 10-digit number
                if (s.length == 10) {
                    findViewById<ImageView>(R.id.ivLink).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.ivLink).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    private fun setFamilyData(familyGroupDetail: SecondaryUser) {
        // The record must carry both the user and the personal info, and the user must have an id;
        // a null here throws.
        val user = familyGroupDetail.user!!
        val userPersonalInfo = familyGroupDetail.userPersonalInfo!!
        familyUserIdString = user.userId!!
        try {
            // A null lastName shows the first name alone; an exception while setting the text is
            // swallowed and leaves the view as it was.
            if(userPersonalInfo.lastName!=null) {
                findViewById<TextView>(R.id.tvGreetName).text = userPersonalInfo.firstName + " " + userPersonalInfo.lastName
            } else {
                findViewById<TextView>(R.id.tvGreetName).text = userPersonalInfo.firstName
            }
        }catch (e: Exception){

        }

        if (!userPersonalInfo.profilePicUrl.isNullOrEmpty()) {
            Glide.with(this)
                .load(userPersonalInfo.profilePicUrl)
                .into(findViewById<CircleImageView>(R.id.ivProfilePic))
        }
        // A null or empty mobile number counts as not linked, so the input field shows instead of
        // the linked-number row.
        isMobileLinked = !user.mobileNumber.isNullOrEmpty()
        if (isMobileLinked) {
            findViewById<TextInputLayout>(R.id.text_input_phone).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llLinkLayout).visibility = View.VISIBLE
            findViewById<AppCompatEditText>(R.id.etLinkedNumber).setText(user.mobileNumber!!)
        } else {
            findViewById<TextInputLayout>(R.id.text_input_phone).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llLinkLayout).visibility = View.GONE
        }
        val calendar: Calendar = Calendar.getInstance()
        // Shown as the age whenever dateOfBirth is null or the parse or age step throws, since the
        // catch keeps this value.
        var ageInt = "25"
        try {
            // Expects dateOfBirth in day/month/year form, such as 07/03/1990.
            calendar.time = ConvertUtils.getDateFromString(
                userPersonalInfo.dateOfBirth!!,
                "dd/MM/yyyy"
            )
            // Calendar.MONTH is zero-based, so March is passed as 2.
            ageInt = ConvertUtils.getAge(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)
            ).toString()

        } catch (e: Exception) {

        }
        try {
            if(userPersonalInfo.userHeightUnit!=null){
                // A unit other than "ft" or "cm" leaves the height view unchanged, as does a null
                // unit.
                when(userPersonalInfo.userHeightUnit){
                    "ft"->{
                        // Stored as "feet.inches", shown as feet'inches
                        var height = "" + userPersonalInfo.userHeight!!.substringBefore(".")
                        // substringAfter returns "0" when there is no dot, so "5.7" becomes 5'7
                        // and "6" becomes 6'0.
                        height += "'" + userPersonalInfo.userHeight!!.substringAfter(".", "0")
                        findViewById<TextView>(R.id.tvHeightValue).text = height
                    }
                    "cm"->{
                        findViewById<TextView>(R.id.tvHeightValue).text = userPersonalInfo.userHeight!!
                    }
                }
            }
        }catch (e: Exception){

        }
        findViewById<TextView>(R.id.tvAgeValue).text = ageInt

        findViewById<TextView>(R.id.tvGenderValue).text = userPersonalInfo.gender

        findViewById<TextView>(R.id.tvWeightValue).text = userPersonalInfo.userWeight

        // Both queries match stored readings by the member's id, not the signed-in user's.
        val fatScaleDataArray = realm.where(fat_scale_data::class.java).equalTo("userId", familyUserIdString).findAll()
        val bpDataArray = realm.where(bpData::class.java).equalTo("userId", familyUserIdString).findAll()

        for(fatScaleItem in fatScaleDataArray) {
            // Each entry wraps exactly one reading, with the other slot null, so the adapter can
            // tell the two kinds apart.
            familyMetricList.add(FamilyMetricModel(fatScaleItem.createdAt, fatScaleItem, null))
        }

        for(bpScaleItem in bpDataArray) {
            familyMetricList.add(FamilyMetricModel(bpScaleItem.createdAt, null, bpScaleItem))
        }

        // Orders the merged readings by createdAt with the largest value first; lists of 0 or 1
        // items are left as they are.
        if(familyMetricList.size>1) {
            familyMetricList.sortByDescending { it.createdAt }
        }

        // Hands over the same list object that this activity keeps in familyMetricList.
        familyMetricAdapter.submitList(familyMetricList)
    }
}
