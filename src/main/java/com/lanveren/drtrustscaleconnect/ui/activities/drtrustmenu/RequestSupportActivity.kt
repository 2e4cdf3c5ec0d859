/*
 * Collects a support request (a device type, an issue type, a free-text description and an
 * optional gallery image) and sends it through MainViewModel.uploadRequestSupport as a JSON body
 * plus a multipart image part. onCreate builds the ViewModel and observes
 * uploadRequestSupportLiveData, which hides the progress dialog and either finishes the screen on
 * success or re-enables the submit button on error. onResume binds the click handlers. The attach
 * button asks for storage permission and then opens the gallery picker, whose result sets
 * photoPath1. callSupportApi reads photoPath1, recompresses images over 1000 KB and builds the
 * request.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.drtrustmenu

import android.Manifest.permission
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.responses.SuccessResponse
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.DialogLoader

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

/**
 * Deprecated platform calls such as startActivityForResult, onActivityResult and the
 * MediaStore.Images.Media.DATA column are used below, so deprecation warnings are suppressed for
 * the whole class.
 */
@Suppress("DEPRECATION")
class RequestSupportActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener {

    /**
     * Assigned in onCreate before the observer is attached, so every later callback can use it.
     */
    lateinit var viewModel: MainViewModel
    /**
     * The views below are bound in onResume, not onCreate; callSupportApi dereferences them with
     * !!, which only holds because it is reached from the submit listener set up in that same
     * onResume.
     */
    var ivReqBack: ImageView? = null
    var ivReqAttach1: ImageView? = null
    var spinReqQuestion1: Spinner? = null   // Device
    var spinReqQuestion2: Spinner? = null   // Issue
    var etReqIssueText: AppCompatEditText? = null
    var btnReqSubmit: AppCompatButton? = null
    /**
     * An empty string means no attachment; onActivityResult sets it to the picked file's path, and
     * callSupportApi may replace it with the path of a recompressed copy.
     */
    var photoPath1 = ""

    /**
     * Created fresh on each submit in callSupportApi, so it stays null until the first submit.
     */
    var dialogLoader: DialogLoader? = null

    /**
     * The selected entry is sent verbatim as deviceType or issueType, because callSupportApi uses
     * selectedItem.toString().
     */
    var deviceRequest = arrayOf("Body Composition Scale", "Blood Pressure Monitor", "Others")
    var issueRequest  = arrayOf("Bug/issue",            "Feature Improvement",    "Others")

    companion object {
        const val REQUEST_ID_MULTIPLE_PERMISSIONS = 101
        private const val TAG = "RequestSupportActivity"

        // Returns true only when WRITE_EXTERNAL_STORAGE is already granted; otherwise it starts
        // the system request and returns false, and the flow continues in
        // onRequestPermissionsResult. A null activity throws at the !! below.
        fun checkAndRequestPermissions(context: Activity?): Boolean {
            val storage = ContextCompat.checkSelfPermission(context!!, permission.WRITE_EXTERNAL_STORAGE)
            val permissionsNeeded = ArrayList<String>()
            if (storage != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(permission.WRITE_EXTERNAL_STORAGE)
            }
            if (permissionsNeeded.isNotEmpty()) {
                ActivityCompat.requestPermissions(
                    context, permissionsNeeded.toTypedArray(), REQUEST_ID_MULTIPLE_PERMISSIONS
                )
                return false
            }
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns Crashlytics collection on every time this screen is created.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        setContentView(R.layout.activity_drtrust_request)
        // ViewModelProvider keeps the existing ViewModel across configuration changes, so this
        // repository and factory only take effect when no ViewModel exists yet.
        val repository = MainRepository(UserPreferences(this), UserDatabase(this))
        val viewModelFactory = MainViewmodelProviderFactory(application, repository)
        viewModel = ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)

        try {
            this.viewModel.uploadRequestSupportLiveData.observe(
                this,
                Observer<Resource<SuccessResponse>> { response ->
                    when {
                        response is Resource.Success -> {
                            // dialogLoader is assigned in callSupportApi; it is null in an instance
                            // recreated while the ViewModel still holds this result.
                            dialogLoader?.hideProgressDialog()
                            Log.d(TAG, "onChanged: response Success")
                            Toast.makeText(
                                this@RequestSupportActivity,
                                "Thank you for submitting a support request.",
                                Toast.LENGTH_LONG
                            ).show()
                            // Closing the screen on success also discards the attachment and text,
                            // so nothing is resubmitted.
                            finish()
                        }

                        response is Resource.Error -> {
                            dialogLoader?.hideProgressDialog()
                            Log.d(TAG, "onChanged: response Error")
                            // The toast appears only when the error carries a message, but its
                            // wording is fixed and the message itself is not shown.
                            response.message?.let {
                                Toast.makeText(
                                    this@RequestSupportActivity,
                                    "Unable to submit a support request.",
                                    Toast.LENGTH_LONG
                                ).show()
                            }

                            // Undoes the disabling done in callSupportApi so the user can retry.
                            btnReqSubmit?.isEnabled = true
                            btnReqSubmit?.alpha = 1F
                        }

                        response is Resource.Loading -> {
                            // Does nothing until callSupportApi has created dialogLoader.
                            dialogLoader?.showProgressDialog()
                            Log.d(TAG, "onChanged: response Loading")
                            response.message
                        }

                        else -> {}
                    }
                })
        } catch (e: Exception) {
            Log.d(TAG, "callSupportApi: Exception $e")
        }


        spinReqQuestion1 = findViewById(R.id.spinReqQuestion1)
        spinReqQuestion2 = findViewById(R.id.spinReqQuestion2)

        // Both spinners use this activity as listener, but its callbacks are empty; the selections
        // are read only at submit time.
        spinReqQuestion1?.onItemSelectedListener = this

        // Creating adapter for spinner
        val dataAdapter =
            ArrayAdapter<String>(this, R.layout.layout_request_spinner, deviceRequest)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinReqQuestion1?.adapter = dataAdapter

        spinReqQuestion2?.onItemSelectedListener = this

        // Creating adapter for spinner
        val dataAdapter2 =
            ArrayAdapter<String>(this, R.layout.layout_request_spinner, issueRequest)
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinReqQuestion2?.adapter = dataAdapter2
    }

    override fun onResume() {
        super.onResume()
        // Views are looked up and listeners reassigned on every resume; each pass simply replaces
        // the previous listeners.
        ivReqBack = findViewById(R.id.ivReqBack)
        ivReqAttach1 = findViewById(R.id.ivReqAttach1)
        btnReqSubmit = findViewById(R.id.btnReqSubmit)
        etReqIssueText = findViewById(R.id.etReqIssueText)

        this.ivReqBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        this.ivReqAttach1?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                attachImage()
            }
        })

        this@RequestSupportActivity.btnReqSubmit?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var isValid = true
                var strMessage = ""
                val strIssueText = etReqIssueText?.text?.toString() ?: ""

                // Only an empty field is rejected; a description of only spaces passes because the
                // text is not trimmed.
                if (strIssueText.equals("", true)) {
                    strMessage = "Please describe your issue."
                    isValid = false
                }

                if (isValid) {
                    callSupportApi()
                } else {
                    Toast.makeText(this@RequestSupportActivity, strMessage, Toast.LENGTH_SHORT).show()
                }
            }
        })

        // loadHelpData only calls populateUI, which has an empty body.
        loadHelpData()
    }

    fun callSupportApi() {

        // Each spinner has three entries and so starts with the first one selected, which keeps
        // selectedItem non-null here.
        val deviceType = spinReqQuestion1!!.selectedItem.toString()
        val issueType  = spinReqQuestion2!!.selectedItem.toString()
        val description = etReqIssueText!!.text?.toString() ?: ""

        // ---- user info ----
        val sharedPref = getSharedPreferences("java_file_access", Context.MODE_PRIVATE)
        sharedPref.getString("auth_token", "")

        // Falls back to an empty string when no user_id has been stored, and that value is sent as
        // userId.
        val userId = sharedPref.getString("user_id", "")

        dialogLoader = DialogLoader(this@RequestSupportActivity)
        dialogLoader!!.showProgressDialog()

        // Disabling the button stops a second tap from starting another upload while this one
        // runs; it is re-enabled by the error observer or by the size-check failure branch.
        btnReqSubmit!!.isEnabled = false
        btnReqSubmit!!.alpha = 0.3F

        // Images over 1000 KB are recompressed; if still too large, nothing is uploaded
        var goodData = true
        if (!photoPath1.equals("", true)) {
            val file = File(this.photoPath1)
            // Integer division truncates: 1,536,000 bytes gives 1500 KB and is recompressed, while
            // 1,024,999 bytes gives 1000 KB, which is not above 1000, so it is sent as is.
            val fileSize = (file.length() / 1024).toInt()
            Log.d(TAG, "onClick: fileSize $fileSize")
            if (fileSize > 1000) {
                // The same fixed name is reused on every submit, so each recompression overwrites
                // the previous temporary file.
                val fName = cacheDir.absolutePath + "tempBitFile"
                val tempSupportFile = File(fName)
                try {
                    // decodeFile returns null for an unreadable or non-image file; turning that
                    // into an IOException routes it to the catch below, which clears goodData.
                    val bitmap = BitmapFactory.decodeFile(this.photoPath1)
                        ?: throw IOException("Unable to decode image")
                    val out = FileOutputStream(tempSupportFile)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
                    out.close()
                } catch (e: FileNotFoundException) {
                    Log.d(TAG, "File not found: " + e.message)
                    goodData = false
                } catch (e: IOException) {
                    Log.d(TAG, "Error accessing file: " + e.message)
                    goodData = false
                }
                // When the write failed, goodData is already false, so this size only decides the
                // outcome after a successful write.
                val newFileSize = (tempSupportFile.length() / 1024).toInt()
                Log.d(TAG, "onClick: newfilesize $newFileSize")
                // A recompressed result of 1100 KB is still rejected and nothing is uploaded; 800
                // KB passes, and photoPath1 is switched to the temporary copy.
                if (newFileSize >= 1000) {
                    goodData = false
                } else if (goodData) {
                    // From here on photoPath1 points to the smaller copy, so a retry reads it
                    // directly without compressing again.
                    this.photoPath1 = fName
                }
            }
        }

        if (goodData) {
            // ----- build image part -----
            val supportImage: MultipartBody.Part
            // The part is named supportImage and carries the file's own name, with a generic image
            // media type.
            if (!photoPath1.equals("", true)) {
                val fileSupport = File(this.photoPath1)
                val reqFileSupport =
                    RequestBody.create("image/*".toMediaTypeOrNull(), fileSupport)
                supportImage = MultipartBody.Part.createFormData(
                    "supportImage", fileSupport.name, reqFileSupport
                )
                Log.d(TAG, "callSupportApi: PhotoPath1 " + this.photoPath1)
                Log.d(TAG, "callSupportApi: PhotoPath1 " + fileSupport.name)
            } else {
                // With no attachment, an empty text/plain part with an empty filename is still
                // sent under supportImage, so the request always has the same two parts.
                val reqFileName =
                    RequestBody.create("text/plain".toMediaTypeOrNull(), "")
                supportImage = MultipartBody.Part.createFormData("supportImage", "", reqFileName)
            }

            // ----- build JSON part -----
            val jsonObject = JSONObject()
            try {
                jsonObject.put("userId",      userId)
                jsonObject.put("deviceType",  deviceType)
                jsonObject.put("issueType",   issueType)
                jsonObject.put("description", description)

                Log.d(TAG, "callSupportApi: tempUserId $userId")
                Log.d(TAG, "callSupportApi: tempDevice $deviceType")
                Log.d(TAG, "callSupportApi: tempIssue  $issueType")
                Log.d(TAG, "callSupportApi: tempDesc   $description")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // The whole JSON object is sent as a single application/json part beside the image
            // part.
            val requestBodyText = RequestBody.create(
                "application/json".toMediaTypeOrNull(),
                jsonObject.toString()
            )

            // The outcome comes back asynchronously through the uploadRequestSupportLiveData
            // observer set up in onCreate.
            viewModel.uploadRequestSupport(requestBodyText, supportImage)

        } else {
            // Size-check or file failure: nothing is sent, and the UI is reset the same way the
            // error observer resets it.
            dialogLoader!!.hideProgressDialog()
            Toast.makeText(this@RequestSupportActivity, "Image Size Too Large", Toast.LENGTH_SHORT).show()
            btnReqSubmit!!.isEnabled = true
            btnReqSubmit!!.alpha = 1F
        }
    }

    fun attachImage() {
        // When permission is missing, the picker opens later from onRequestPermissionsResult once
        // access has been granted.
        if (checkAndRequestPermissions(this@RequestSupportActivity)) {
            chooseImage(this@RequestSupportActivity)
        }
    }

    private fun chooseImage(context: Context) {
        // Pick an image from the gallery
        val target = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        target.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        target.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        this.startActivityForResult(target, 1)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // Checks the current permission state rather than reading grantResults, so the outcome
            // reflects whatever the system now reports.
            if (ContextCompat.checkSelfPermission(
                    this@RequestSupportActivity,
                    permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Toast.makeText(
                    applicationContext,
                    "DrTrust Requires Access to Your Storage.",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                chooseImage(this@RequestSupportActivity)
            }
        }
    }

    /**
     * A pick that is cancelled or returns no data leaves photoPath1 and the preview unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.d(TAG, "onActivityResult: $resultCode")
        Log.d(TAG, "onActivityResult: $requestCode")
        if (data != null) {
            Log.d(TAG, "onActivityResult: " + data.data)
        }

        // A cancelled pick leaves the earlier attachment untouched.
        if (resultCode == RESULT_CANCELED) {
            return
        }

        when (requestCode) {
            // Request code 0 expects a bitmap in the "data" extra and only updates the preview;
            // photoPath1 is not set, so an image shown this way is not uploaded.
            0 -> if (resultCode == RESULT_OK && data != null) {
                val photo = data.extras!!["data"] as Bitmap?
                ivReqAttach1!!.setImageBitmap(photo)
            }
            1 -> if (resultCode == RESULT_OK && data != null) {
                val selectedImage = data.data
                // The DATA column turns the content URI into a filesystem path, which
                // callSupportApi then opens with File to check its size and upload it.
                val filePath = arrayOf(MediaStore.Images.Media.DATA)
                if (selectedImage != null) {
                    val c = contentResolver.query(selectedImage, filePath, null, null, null)
                    if (c != null) {
                        try {
                            c.moveToFirst()

                            val columnIndex = c.getColumnIndex(filePath[0])
                            val picturePath = c.getString(columnIndex)
                            Log.d(TAG, "onActivityResult: picturePath " + picturePath)
                            this.photoPath1 = picturePath
                            // The full image is decoded for the preview; if it cannot be decoded,
                            // decodeFile returns null and the preview is cleared.
                            ivReqAttach1!!.setImageBitmap(BitmapFactory.decodeFile(picturePath))
                        } finally {
                            // The finally block closes the cursor even if reading the path column
                            // throws.
                            c.close()
                        }
                    }
                }
            }
        }
    }

    fun loadHelpData() {
        populateUI()
    }

    fun syncHelpData() {
    }

    fun populateUI() {
    }

    /**
     * The selection is ignored here; callSupportApi reads each spinner's selectedItem when the
     * request is submitted.
     */
    override fun onItemSelected(
        arg0: AdapterView<*>?,
        arg1: View?,
        position: Int,
        id: Long
    ) {
    }

    override fun onNothingSelected(arg0: AdapterView<*>?) {
    }
}
