package com.lanveren.drtrustscaleconnect.devices

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

/**
 * Stand-in for the device's media store, which Robolectric lacks, as the photo path uses it: each inserted image is a
 * file, written through openFile and named by its DATA column.
 */
class MediaStoreStandIn : ContentProvider() {
    private val files = mutableListOf<File>()
    private fun file(uri: Uri) = files[ContentUris.parseId(uri).toInt()]
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        files.add(File(context!!.cacheDir, "media-${files.size}.jpg"))
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size - 1L)
    }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(arrayOf(MediaStore.Images.ImageColumns.DATA)).apply { addRow(arrayOf(file(uri).path)) }
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 1
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun getType(uri: Uri) = "image/jpeg"
}
