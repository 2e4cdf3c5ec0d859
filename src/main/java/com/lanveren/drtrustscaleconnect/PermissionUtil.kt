/*
 * Reports whether the runtime permissions that other code relies on are currently granted:
 * location for Bluetooth scanning, camera, storage and phone state. Each check is stateless and
 * only reads the current grant state from the supplied context. Some checks branch on the API
 * level because the required permission set differs between Android versions.
 */
package com.lanveren.drtrustscaleconnect

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import pub.devrel.easypermissions.EasyPermissions

object PermissionUtil {

    const val PERMISSIONS_REQUEST_CAMERA = 300


    /**
     * Below Android 10 (API 29), coarse and fine location are enough. From API 29 on, background
     * location is also required. Every listed permission must be granted for the result to be
     * true.
     */
    fun hasBluetoothPermissions(context: Context): Boolean {
        var perms: Boolean
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            perms = EasyPermissions.hasPermissions(
                context,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
        } else {
            perms = EasyPermissions.hasPermissions(
                context,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        }
        return perms
    }

    /**
     * Requires both coarse and fine location on every API level. Unlike hasBluetoothPermissions,
     * it never requires background location.
     */
    fun hasLocationPermission(context: Context): Boolean {

        val perms: Boolean
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            perms = ContextCompat.checkSelfPermission(
                context,
               Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
        } else {
            perms = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
        }
        return perms
    }

    fun is_CAMERA_PermissionGranted(context: Context): Boolean {
        // Below API 23 (M), permissions are granted at install time, so the check returns true
        // without querying.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val result = context.checkSelfPermission(android.Manifest.permission.CAMERA)
            (result == PackageManager.PERMISSION_GRANTED)
        } else {
            true
        }
    }

    /**
     * Follows the same API 23 rule as the camera check, applied here to WRITE_EXTERNAL_STORAGE.
     */
    fun is_STORAGE_PermissionGranted(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val result = context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            (result == PackageManager.PERMISSION_GRANTED)
        } else {
            true
        }
    }

    fun hasPhoneState(context: Context): Boolean {
        // True only when both phone permissions are granted.
        return EasyPermissions.hasPermissions(
            context,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ANSWER_PHONE_CALLS
        )
    }


    /**
     * Has no version branch, unlike the is_ methods. The result is true only if both camera and
     * storage are granted.
     */
    fun hasCameraPermissions(context: Context): Boolean {
        return EasyPermissions.hasPermissions(
            context, android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }



}
