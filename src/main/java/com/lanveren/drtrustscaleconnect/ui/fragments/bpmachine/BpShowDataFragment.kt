/*
 * Shows one stored blood-pressure reading. onCreate pulls the reading and an optional second
 * string out of the fragment arguments, so it must run before onViewCreated reads bpData.
 * onViewCreated then builds the view model, fills in the pressure, pulse and time text, and sets
 * up a two-tab pager of high/low info pages and a share button that screenshots the background
 * layout. It ends by picking a wording, colour and icon from the measured level. newInstance is
 * how callers attach the reading; a separate helper streams an HTTP response body into a cache-dir
 * PDF and records its path in imagePath.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.bpmachine

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lanveren.drtrustscaleconnect.ConvertUtils
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.ViewPagerAdapter
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.realm.bpData
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.ListDateUtils
import com.lanveren.drtrustscaleconnect.utils.takeScreenshot
import com.lanveren.drtrustscaleconnect.utils.verifyStoragePermission
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Key for the optional second string; newInstance writes it and onCreate reads it back.
 */
private const val ARG_PARAM2 = "param2"
/**
 * Key for the reading in the argument bundle; the same literal is used by BpShowDataFragmentArgs.
 */
private const val BP_DATA = "bpData"

class BpShowDataFragment : Fragment(R.layout.fragment_bp_show_data) {
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MainViewModel
    private val TAG = "BpShowDataFragment"
    protected lateinit var userPreferences: UserPreferences
    /**
     * Null until onCreate finds it in the arguments; onViewCreated dereferences it with !!, so the
     * argument must be present before the view is created.
     */
    private var bpData: bpData? = null
    private var param2: String? = null
    /**
     * Empty until writeResponseBodyToDisk sets it to the cache-dir path of Share.pdf.
     */
    var imagePath:String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast is to a nullable type, so a missing key leaves bpData null instead of
            // throwing a ClassCastException.
            bpData = it.getSerializable(BP_DATA) as bpData?
            param2 = it.getString(ARG_PARAM2)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider scoped to this fragment returns an existing MainViewModel if one is
        // still alive, so the factory and repository built here only matter for the first
        // creation.
        userPreferences = UserPreferences(requireContext())
        val mainRepository = MainRepository(userPreferences, UserDatabase(requireActivity()))
        val viewModelProviderFactory =
            MainViewmodelProviderFactory(requireActivity().application, mainRepository)
        viewModel =
            ViewModelProvider(this, viewModelProviderFactory).get(MainViewModel::class.java)
        // Each value is converted to Double, then truncated to Int, e.g. sys 128.7 and dia 84.2
        // give "128/84"; if bpData is null the toString on a null Int gives "null/null".
        requireView().findViewById<TextView>(R.id.tvSysDia).text =
            "${bpData?.sys?.toDouble()?.toInt().toString()}/${bpData?.dia?.toDouble()?.toInt().toString()}"
        // Unlike the line above, ?.toString() keeps null, so a missing pulse sets null text rather
        // than the word "null".
        requireView().findViewById<TextView>(R.id.tvBpm).text =
            bpData?.pulse?.toDouble()?.toInt()?.toString()
        Log.d(TAG, "onViewCreated: "+bpData)


        // Back arrow hands off to the activity's own back handling.
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Needs both bpData and createdAt to be non-null; the pattern "hh:mm aa" gives 12-hour
        // time with an AM/PM marker.
        requireView().findViewById<TextView>(R.id.tvMeasureTime).text =
            ConvertUtils.getFormattedDateFromDate(bpData!!.createdAt!!, "hh:mm aa")

        val viewPager: ViewPager = requireView().findViewById<ViewPager>(R.id.vpBpDetails)
        // The adapter is attached before setupWithViewPager so the tabs can take their titles from
        // its pages.
        setupViewPager(viewPager)
        requireView().findViewById<TabLayout>(R.id.tlBpDetails).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vpBpDetails));

        //check permission for image write
        activity?.let { verifyStoragePermission(it) }

        // The share tap captures clBpDataBackground with the caption; context?.let skips the
        // capture if the fragment is detached when tapped.
        requireView().findViewById<ImageView>(R.id.ivShareBpData).setOnClickListener {

            context?.let { context ->
                takeScreenshot(
                    context,
                    requireView().findViewById<ConstraintLayout>(R.id.clBpDataBackground),
                    "Checkout My Blood Pressure details "
                )
            }
        }


        // Description text, colour and icon for the measured level
        val level = ListDateUtils.getMeasureResultLevel(requireContext(), bpData!!)
        // Matches against localized string resources, so getMeasureResultLevel must return exactly
        // one of these strings; any other value leaves the layout's default text and icon.
        if (level == requireContext().getString(R.string.measure_page_level_severe)) {
            requireView().findViewById<TextView>(R.id.tvDesc1).text = "Your Blood Pressure is"
            requireView().findViewById<TextView>(R.id.tvDesc2).text = " "+level
            requireView().findViewById<TextView>(R.id.tvDesc2).setTextColor(requireContext().getResources().getColor(R.color.high_red))
            requireView().findViewById<ImageView>(R.id.ivSmile).setImageDrawable(requireContext().getResources().getDrawable(R.drawable.ic_sad_red))
        } else if (level == requireContext().getString(R.string.measure_page_level_moderate)) {
            requireView().findViewById<TextView>(R.id.tvDesc1).text = "Your Blood Pressure is"
            requireView().findViewById<TextView>(R.id.tvDesc2).text = " "+level
            requireView().findViewById<TextView>(R.id.tvDesc2).setTextColor(requireContext().getResources().getColor(R.color.high_red))
            requireView().findViewById<ImageView>(R.id.ivSmile).setImageDrawable(requireContext().getResources().getDrawable(R.drawable.ic_sad_red))
        } else if (level == requireContext().getString(R.string.measure_page_pulse_level_high)) {
            requireView().findViewById<TextView>(R.id.tvDesc1).text = "Your Blood Pressure is"
            requireView().findViewById<TextView>(R.id.tvDesc2).text = " "+level
            requireView().findViewById<TextView>(R.id.tvDesc2).setTextColor(requireContext().getResources().getColor(R.color.high_red))
            requireView().findViewById<ImageView>(R.id.ivSmile).setImageDrawable(requireContext().getResources().getDrawable(R.drawable.ic_sad_red))
        } else if (level == requireContext().getString(R.string.measure_page_level_normal)) {
            requireView().findViewById<TextView>(R.id.tvDesc1).text = "Your Blood Pressure is"
            requireView().findViewById<TextView>(R.id.tvDesc2).text = " "+level
            requireView().findViewById<TextView>(R.id.tvDesc2).setTextColor(requireContext().getResources().getColor(R.color.light_green))
            requireView().findViewById<ImageView>(R.id.ivSmile).setImageDrawable(requireContext().getResources().getDrawable(R.drawable.ic_smile_green))
        } else if (level == requireContext().getString(R.string.measure_page_level_elevated)) {
            requireView().findViewById<TextView>(R.id.tvDesc1).text = "Your Blood Pressure is"
            requireView().findViewById<TextView>(R.id.tvDesc2).text = " "+level
            requireView().findViewById<TextView>(R.id.tvDesc2).setTextColor(requireContext().getResources().getColor(R.color.high_red))
            requireView().findViewById<ImageView>(R.id.ivSmile).setImageDrawable(requireContext().getResources().getDrawable(R.drawable.ic_sad_red))
        }


    }


    /**
     * Copies the body into cacheDir/Share.pdf, replacing any earlier file, and returns true after
     * a flush or false on IOException.
     */
    private fun writeResponseBodyToDisk(body: ResponseBody): Boolean {
        try {
            val root: String = requireContext().cacheDir.toString()
            val pdfPath = root + File.separator + "Share.pdf"

            val futureStudioIconFile =
                File(root + File.separator + "Share.pdf");
            // Set before copying starts, so imagePath holds the path even when the write later
            // returns false.
            imagePath=pdfPath.toString()


            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                val fileReader = ByteArray(4096)

                // contentLength is -1 when the length is unknown; it is only used in the progress
                // log.
                val fileSize = body.contentLength()
                var fileSizeDownloaded: Long = 0

                inputStream = body.byteStream()
                outputStream = FileOutputStream(futureStudioIconFile)

                // read returns -1 at end of stream and each pass writes exactly the bytes read,
                // e.g. a 10,000-byte body goes out as 4096 + 4096 + 1808.
                while (true) {
                    val read = inputStream.read(fileReader)

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read)

                    fileSizeDownloaded += read.toLong()

                    Log.d(TAG, "file download: $fileSizeDownloaded of $fileSize")
                }

                outputStream.flush();

                return true;
            } catch (e: IOException) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close()
                }

                if (outputStream != null) {
                    outputStream.close()
                }
            }
        } catch (e: IOException) {
            return false;
        }
    }

    /**
     * Pages are added in tab order, high first then low; childFragmentManager ties the page
     * fragments to this fragment's lifecycle.
     */
    private fun setupViewPager(viewpager: ViewPager) {
        val adapter =
            ViewPagerAdapter(
                childFragmentManager
            )
        adapter.addFragment(HighBpInfoFragment(), "High Blood Pressure")
        adapter.addFragment(LowBpInfoFragment(), "Low Blood Pressure")
        viewpager.setAdapter(adapter)
    }


    companion object {
        @JvmStatic
        fun newInstance(bpData: bpData, param2: String? = null) =
            BpShowDataFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(BP_DATA, bpData)
                    putString(ARG_PARAM2, param2)

                }
            }
    }
}
