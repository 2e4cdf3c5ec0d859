package com.lanveren.drtrustscaleconnect.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/**
 * Picks a profile picture: a chooser offering the gallery and the camera, the camera writing into
 * a temporary file shared through the app's FileProvider.
 */
object ImagePicker {

    private const val TEMP_IMAGE_NAME = "tempImage.jpg"

    private fun tempImageFile(context: Context): File = File(context.externalCacheDir ?: context.cacheDir, TEMP_IMAGE_NAME)

    fun getImagePickerIntent(context: Context): Intent {
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*")
        val photoUri = FileProvider.getUriForFile(context, context.packageName + ".provider", tempImageFile(context))
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        return Intent.createChooser(pickIntent, "Select picture")
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(captureIntent))
    }

    /** The picked picture: the gallery Uri of the result, or the camera's file when it has none. */
    fun getImageFromResult(context: Context, resultCode: Int, data: Intent?): Bitmap? {
        if (resultCode != Activity.RESULT_OK) return null
        val uri = data?.data ?: return BitmapFactory.decodeFile(tempImageFile(context).path)
        return context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    }
}

/** Writes the bitmap as a JPEG into the app's picture folder and returns its file Uri. */
fun saveImageOnDisk(bitmap: Bitmap, context: Context): Uri {
    val file = File(context.getExternalFilesDir(null) ?: context.filesDir, "profile_" + System.currentTimeMillis() + ".jpg")
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return Uri.fromFile(file)
}

/**
 * Turns the bitmap upright by the EXIF orientation of the image at path (rotateImageIfRequired, which recycles the
 * input when it rotates); the bitmap as it is when that cannot be read.
 */
fun rotateBitmap(path: String, bitmap: Bitmap): Bitmap? = try {
    rotateImageIfRequired(bitmap, Uri.fromFile(File(path)))
} catch (e: Exception) {
    bitmap
}

/** The centre square of the bitmap cut to a circle, transparent outside it. */
fun getCircularBitmap(bitmap: Bitmap): Bitmap {
    val size = minOf(bitmap.width, bitmap.height)
    val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    val left = (bitmap.width - size) / 2
    val top = (bitmap.height - size) / 2
    canvas.drawBitmap(bitmap, Rect(left, top, left + size, top + size), Rect(0, 0, size, size), paint)
    return output
}
