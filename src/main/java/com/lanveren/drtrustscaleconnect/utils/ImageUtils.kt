/*
 * Captures a view as a PNG in the app's external pictures folder and opens the system share
 * chooser for it through a FileProvider content URI; PDFs are shared the same way. Separately, it
 * turns bitmaps upright from their EXIF orientation. takeScreenshot writes and closes the file
 * before handing it to shareScreenShot, so the file is complete before another app reads it.
 * rotateImage recycles its input, so callers of rotateImageIfRequired must keep only the returned
 * bitmap.
 */
package com.lanveren.drtrustscaleconnect.utils

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.Objects

/**
 * Request code handed to requestPermissions, which comes back in the activity's permission result
 * callback.
 */
private val REQUEST_EXTERNAL_STORAGE = 1
private val PERMISSION_STORAGE = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

/**
 * Only the write permission is checked, but when it is missing both are requested; the user's
 * answer arrives later, asynchronously.
 */
fun verifyStoragePermission(activity: Activity) {
    val permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    if (permission != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(activity, PERMISSION_STORAGE, REQUEST_EXTERNAL_STORAGE)
    }
}

/**
 * Draws the view at its measured size, so the view must already be measured; a zero width or
 * height makes createBitmap throw IllegalArgumentException, which the IOException catch does not
 * handle.
 */
fun takeScreenshot(context: Context, view: View, shareText: String) {

    val now = Date()
    val time = android.text.format.DateFormat.format("MM-dd-yyyy_hh:mm:ss", now)
    try {
        // App-specific folder; the subfolder is created on first use.
        val file: File = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "FilShare")
        if(!file.exists()) {
            file.mkdir()
        }
        val mPath: String = file.toString() + "/DrTrust-" + time + ".png"

        val bitmap: Bitmap = Bitmap.createBitmap(
            view.measuredWidth,
            view.measuredHeight,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        view.draw(canvas)

        val imageFile = File(mPath)

        val outputStream = FileOutputStream(imageFile)
        try {
            val quality = 90
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream)
            outputStream.flush()
        } finally {
            outputStream.close()
        }
        shareScreenShot(context, imageFile, shareText)

    } catch (e: IOException) {
        e.printStackTrace()
    }
}

private fun shareScreenShot(context: Context, imageFile: File, shareText: String) {
    // The authority must match the manifest's provider, and a file outside its configured paths
    // makes getUriForFile throw IllegalArgumentException.
    val uri = FileProvider.getUriForFile(Objects.requireNonNull(context), "com.lanveren.drtrustscaleconnect.provider", imageFile)
    Log.e("uri", uri.toString())
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND
    shareIntent.type = "image/*"

    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

    try {
        // If no app can handle the chooser, the exception is caught and a short toast shown.
        context.startActivity(Intent.createChooser(shareIntent, "Share With"))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT).show()
    }
}

fun sharePdf(context: Context, imageFile: File, shareText: String) {
    val uri = FileProvider.getUriForFile(Objects.requireNonNull(context), "com.lanveren.drtrustscaleconnect.provider", imageFile)
    Log.e("uri", uri.toString())
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND
    shareIntent.type = "application/pdf"

    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

    try {
        context.startActivity(Intent.createChooser(shareIntent, "Share With"))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT).show()
    }
}

@Throws(IOException::class)
fun rotateImageIfRequired(img: Bitmap, selectedImage: Uri): Bitmap {
    // The URI's path is used as a file path; a null path throws NullPointerException.
    val ei = ExifInterface(selectedImage.path!!)
    val orientation =
        ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    // Mirrored or transposed orientations fall to else and return img unchanged; a 90 rotation
    // turns 4000x3000 into 3000x4000.
    return when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(img, 90)
        ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(img, 180)
        ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(img, 270)
        else -> img
    }
}

private fun rotateImage(img: Bitmap, degree: Int): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(degree.toFloat())
    val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
    // img is recycled, so only the returned bitmap may be used afterwards.
    img.recycle()
    return rotatedImg
}
