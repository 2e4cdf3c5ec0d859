package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lanveren.drtrustscaleconnect.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import okhttp3.ResponseBody

class SmartScaleDeviceDataActivity : AppCompatActivity() {



    private val TAG: String= ""
    private var imagePath: String? = null


    /**
     * GONE removes each arrow from layout as well as hiding it, so the rows take no space for it.
     */
    private fun makeArrowsInvisible() {

        val ivBodyWeight: ImageView = findViewById<ImageView>(R.id.ivArrowBodyWeight).apply {
            visibility = View.GONE
        }

        val ivBmi: ImageView = findViewById<ImageView>(R.id.ivBmiArrow).apply {
            visibility = View.GONE
        }

        val ivBodyFat: ImageView = findViewById<ImageView>(R.id.ivBfrArrot).apply {
            visibility = View.GONE
        }

        val ivMuscleMass: ImageView = findViewById<ImageView>(R.id.ivMuscleMass).apply {
            visibility = View.GONE
        }

        val ivBodyWater: ImageView = findViewById<ImageView>(R.id.ivBodyWaterArrow).apply {
            visibility = View.GONE
        }

        val ivBoneMass: ImageView = findViewById<ImageView>(R.id.ivBoneMassArrow).apply {
            visibility = View.GONE
        }

        val ivBmr: ImageView = findViewById<ImageView>(R.id.ivBmrArrow).apply {
            visibility = View.GONE
        }

        val ivVfat: ImageView = findViewById<ImageView>(R.id.ivVfatArrow).apply {
            visibility = View.GONE
        }

        val ivSfat: ImageView = findViewById<ImageView>(R.id.ivSfatArrow).apply {
            visibility = View.GONE
        }

        val ivWcontrol: ImageView = findViewById<ImageView>(R.id.ivWeightContolArrow).apply {
            visibility = View.GONE
        }

        val ivProtein: ImageView = findViewById<ImageView>(R.id.ivProteinMassArrow).apply {
            visibility = View.GONE
        }

    }
    /**
     * Resets every result row to the grey border; each row gets its own drawable from getDrawable.
     */
    private fun greyAllUi() {
        findViewById<ConstraintLayout>(R.id.clBodyWeight).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clBmi).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clBodyFat).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clMuscleMass).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clBodyWater).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clBoneMass).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clMetabolicRate).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clMetabolicAge).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clViceralFat).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clSubcutaneousFat).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clProteinMass).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clWeightWithoutFat).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clObesityLevel).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
        findViewById<ConstraintLayout>(R.id.clMuscleRate).background =
            ContextCompat.getDrawable(this, R.drawable.grey_border_bg)
    }

    // Saves the body as Share.pdf in external storage and keeps its path in imagePath.
    private fun writeResponseBodyToDisk(body: ResponseBody): Boolean {
        try {
            val path = Environment.getExternalStorageDirectory().toString()
            val fileName = "Share.pdf"
            val futureStudioIconFile = File(path + File.separator + fileName)
            // Set before any byte is written, so imagePath holds the path even when false is
            // returned.
            imagePath = path + File.separator + fileName
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                val fileReader = ByteArray(4096)
                // OkHttp gives -1 here when the length is unknown; the value is used only in the
                // log line.
                val fileSize = body.contentLength()
                var fileSizeDownloaded: Long = 0
                inputStream = body.byteStream()
                // Replaces any Share.pdf already at this path.
                outputStream = FileOutputStream(futureStudioIconFile)
                while (true) {
                    // Gives -1 only at end of stream, which is the sole way out of the loop.
                    val read: Int = inputStream!!.read(fileReader)
                    if (read == -1) {
                        break
                    }
                    // Only the first read bytes of the buffer are new, since the last chunk is
                    // usually short; 10000 bytes arrive as 4096, 4096 and 1808.
                    outputStream.write(fileReader, 0, read)
                    fileSizeDownloaded += read.toLong()
                    Log.d(TAG, "file download: $fileSizeDownloaded of $fileSize")
                }
                outputStream.flush()
                return true
            } catch (e: IOException) {
                return false
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            return false
        }
    }

    private fun setDataToBottomBar(
        headerLabel: String,
        measureLabel: String,
        measuringValue: String
    ) {

    }


}
