/*
 * Lets the user pick a body-composition scale or a blood-pressure monitor to pair, or skip to
 * HomeActivity. A device tap needs location permission and location switched on. With both, it
 * opens SmartScalePairMeasureActivity or BpMeasureActivity with from_page set to
 * PairFromPage.PAIRING. With location off, it opens the system location settings, and without
 * permission it asks for coarse and fine location. onActivityResult reopens the settings through
 * openGpsEnableSetting until the GPS provider reports enabled.
 */
package com.lanveren.drtrustscaleconnect.ui.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.lanveren.drtrustscaleconnect.ConvertUtils
import com.lanveren.drtrustscaleconnect.PermissionUtil
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.ui.activities.Bp.BpMeasureActivity
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.SmartScalePairMeasureActivity
import com.lanveren.drtrustscaleconnect.utils.PairFromPage
import io.realm.Realm

class UserDevicePairActivity : AppCompatActivity() {

    private val TAG = "UserDevicePairActivity"

    /**
     * Request codes that route results back here: openGpsEnableSetting launches with
     * REQUEST_ENABLE_GPS and onActivityResult checks it, and PERMISSION_REQUEST_COARSE_LOCATION is
     * matched in onRequestPermissionsResult.
     */
    private val REQUEST_CHECK_SETTINGS = 214
    private val REQUEST_ENABLE_GPS = 516
    private val PERMISSION_REQUEST_COARSE_LOCATION = 1

    lateinit var realm: Realm

    @BindView(R.id.rlBodyCompScale)
    @JvmField
    var rlBodyCompScale: RelativeLayout? = null

    @BindView(R.id.rlBpMonitor)
    @JvmField
    var rlBpMonitor: RelativeLayout? = null

    lateinit var uiThreadRealm: Realm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_device_pair)
        // bind must run before the click listeners below, which dereference the bound views with
        // !!.
        ButterKnife.bind(this)

        val enableBtn = findViewById<TextView>(R.id.tvSkipToHome)

        enableBtn.setOnClickListener {
            // Sets the shared SCALE_BACK flag before going home, and finish removes this screen so
            // Back does not return to it.
            ConvertUtils.SCALE_BACK = true
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        }

        rlBodyCompScale!!.setOnClickListener {
            if (PermissionUtil.hasLocationPermission(this)) {
                // isLocationEnabled returns a value in both of its branches, so the !! does not
                // throw.
                val canGetLocation = isLocationEnabled(this)!!
                if (canGetLocation) {
                    startActivity(
                        Intent(this, SmartScalePairMeasureActivity::class.java)
                            .putExtra("from_page", PairFromPage.PAIRING)
                    )
                } else {
                    // Started without a request code, so returning from settings triggers nothing
                    // here and the user taps the device again.
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            } else {
                // Below API 23 no request is made, since runtime permissions do not exist there;
                // from API 23 up, both sides of the Q check ask for the same pair, answered in
                // onRequestPermissionsResult under code 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ),
                            PERMISSION_REQUEST_COARSE_LOCATION
                        )
                    } else {
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ),
                            PERMISSION_REQUEST_COARSE_LOCATION
                        )
                    }
                }
            }
        }

        // Same permission and location checks as the scale tile, leading to BpMeasureActivity
        // instead.
        rlBpMonitor!!.setOnClickListener {
            if (PermissionUtil.hasLocationPermission(this)) {
                val canGetLocation = isLocationEnabled(this)!!
                if (canGetLocation) {
                    startActivity(
                        Intent(this, BpMeasureActivity::class.java)
                            .putExtra("from_page", PairFromPage.PAIRING)
                    )
                } else {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ),
                            PERMISSION_REQUEST_COARSE_LOCATION
                        )
                    } else {
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ),
                            PERMISSION_REQUEST_COARSE_LOCATION
                        )
                    }
                }
            }
        }
        initRealm()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {

            PERMISSION_REQUEST_COARSE_LOCATION -> {
                // The result arrays are empty when the request is interrupted, and then nothing
                // happens.
                if (grantResults.size > 0) {
                    // Only the first result, the coarse permission as listed first, is checked; on
                    // a grant the user goes to location settings, not straight to pairing.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        println("coarse location permission granted")

                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    } else {
                        // On denial a dialog explains the limit, OK just closes it and the user
                        // stays on this screen.
                        val builder = AlertDialog.Builder(this)
                        builder.setTitle("Functionality limited")
                        builder.setMessage("Since location access has not been granted, this app will not be able to discover beacons when in the background.")
                        builder.setPositiveButton(android.R.string.ok, null)
                        builder.setOnDismissListener {

                        }
                        builder.show()

                    }
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * On API 28 and later it asks LocationManager directly. Before that it reads LOCATION_MODE,
     * treating a missing setting as off and any mode other than off, such as battery saving, as
     * enabled.
     */
    fun isLocationEnabled(context: Context): Boolean? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lm =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return lm.isLocationEnabled
        } else {
            val locationMode = Settings.Secure.getInt(
                context.contentResolver,
                Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF
            )
            return locationMode != Settings.Secure.LOCATION_MODE_OFF
        }
    }

    private fun initRealm() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result for REQUEST_CHECK_SETTINGS sends the user to the GPS settings screen,
        // and other result codes are ignored.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    Log.d(TAG, "onActivityResult: location set")
                }
                Activity.RESULT_CANCELED -> {
                    Log.e("GPS", "User denied to access location")
                    openGpsEnableSetting()
                }
            }
        } else if (requestCode == REQUEST_ENABLE_GPS) {
            // Back from the settings opened by openGpsEnableSetting, only the GPS provider counts,
            // not location in general; if it is still off the settings reopen, repeating until the
            // user turns it on.
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val providerEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            if (!providerEnabled) {
                openGpsEnableSetting()
            }
        }
    }

    private fun openGpsEnableSetting() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Launching with REQUEST_ENABLE_GPS makes the return land in the GPS check of
        // onActivityResult.
        startActivityForResult(intent, REQUEST_ENABLE_GPS)
    }

    /**
     * Reports whether the GPS provider is on, logging the outcome either way.
     */
    private fun checkGpsOn(): Boolean {
        val service = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsStatus = service.isProviderEnabled(LocationManager.GPS_PROVIDER)
        return if (!gpsStatus) {
            Log.e("gpsreturning", "false")
            false
        } else {
            Log.e("gpsreturning", "true")
            true
        }
    }
}
