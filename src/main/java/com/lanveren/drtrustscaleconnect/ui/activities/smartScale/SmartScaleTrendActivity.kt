/*
 * Shows one body-composition measure from the smart scale as a line chart over the last week, the
 * last 30 days or all readings, and shares a PDF report. Readings for the current user come from a
 * local Realm database: refreshQuery picks the rows for the period, copies them into scaleDataList
 * and calls initChart. initChart sets the axes and day labels, then hands off to
 * setDataForWeekMonth or setAllData to build the data sets. The period (map_select), the measure
 * (selectedTrendSmartscaleValue) and the highlighted x (globalXVal) are fields shared by all these
 * steps. Every tab, parameter or user change reruns the whole chain, starting from clearChart. The
 * share icon asks MainViewModel for a report, and the observer set up in initResponseHandlers
 * writes the returned body to a cache file and opens a share with it.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.lanveren.drtrustscaleconnect.ConvertUtils
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.ParameterAdapter
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.realm.fat_scale_data
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.DialogLoader
import com.lanveren.drtrustscaleconnect.utils.sharePdf
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.Sort
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap

class SmartScaleTrendActivity : AppCompatActivity() {
    private val TAG = "SmartScaleTrendActivity";
    lateinit var viewModel: MainViewModel
    protected lateinit var userPreferences: UserPreferences

    /**
     * Opened in onCreate through initRealm and closed in onDestroy. Every query in refreshQuery
     * runs on this one instance, so nothing may query it after onDestroy.
     */
    lateinit var realm : Realm
    /**
     * Unmanaged copies of the rows for the current user and period, newest first as queried.
     * Replaced on each refreshQuery and read by initChart; setAllData reverses this same list in
     * place.
     */
    var scaleDataList = mutableListOf<fat_scale_data>()
    var scaleDateSeperatedList = mutableListOf<fat_scale_data>()

    var dateList = mutableListOf<String>()
    var availableDateList = mutableListOf<String>()

    /**
     * Starts at ALL, so the first chart shows every reading until a period tab is tapped.
     */
    var map_select : MAP_WEEK_MONTH? = MAP_WEEK_MONTH.ALL
    /**
     * Marker drawn over the highlighted point; initChart makes a new one on each redraw.
     */
    var mv : MyMarkerView?=null

    private var addressString : String? =null

    /**
     * Largest value of the selected measure among the rows last charted, written at the end of
     * initChart's min/max pass.
     */
    var maxValueOfEach: Float = 0f
    var minData : Float= 0f

    companion object {
        /**
         * Kept in the companion object, so the chosen measure is shared by every instance of this
         * activity and outlives it within the process; reopening the screen charts the last
         * measure chosen.
         */
        var selectedTrendSmartscaleValue: SELECTED_TREND_SMARTSCALE_VALUE? = SELECTED_TREND_SMARTSCALE_VALUE.BODY_WEIGHT
        /**
         * Long-date labels ("dd MMMM, yyyy"), one per x position of the current chart, rebuilt by
         * initChart for WEEK and MONTH and by setAllData for ALL. Being in the companion, it is a
         * single list for all instances.
         */
        var xAxisLabel2 = ArrayList<String>()
    }


    /**
     * x of the highlighted point. 0 stands for nothing chosen, and setData then falls back to the
     * newest point. It is reset to 0 on a user or period change but not on a measure change, so
     * switching measures keeps the same position highlighted.
     */
    var globalXVal : Float = 0f

    lateinit var parameterAdapter: ParameterAdapter
    /**
     * Filled from the first entry of selectedUserAndFamilyData; until then it is empty and the
     * Realm query matches no rows.
     */
    var userIdString = ""

    /**
     * Path of the last report file, set by writeResponseBodyToDisk and read by the success branch
     * just before sharing.
     */
    var imagePath = ""

    var dialogLoader: DialogLoader? = null

    val myMap = HashMap<String, fat_scale_data>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_scale_trend)

        addressString = intent.getStringExtra("address").toString()
        userPreferences = UserPreferences(this)
        dialogLoader = DialogLoader(this)

        // The parameter list is built before Realm opens; its click handler queries Realm, but
        // clicks can only be handled after onCreate has returned.
        initRecyclerView()
        initRealm()

        // The view model gets a repository built from the Room database and the preferences; it
        // supplies both the current user and the report download.
        val database = UserDatabase(this);
        val repository = MainRepository(userPreferences, database);
        val factory = MainViewmodelProviderFactory(application, repository);
        viewModel = ViewModelProvider(this, factory).get(MainViewModel::class.java);
        // Only the first entry's userId is used. Each emission resets the highlight and redraws,
        // so switching users starts from that user's newest point.
        viewModel.selectedUserAndFamilyData.observe(this, Observer {
            if (it.size > 0) {
                userIdString = it[0].userId
                globalXVal = 0f
                refreshQuery()
            }
        })

        // Starts the report request; the result arrives through the getReportLiveData observer
        // registered by initResponseHandlers.
        findViewById<ImageView>(R.id.ivShare).setOnClickListener {
            callGetReport()

        }
        // Each of the three period tabs marks itself (purple text, grey capsule), clears the other
        // two, resets the highlight and reruns the query with its period.
        findViewById<TextView>(R.id.tvWeek).setOnClickListener {
            globalXVal = 0f
            map_select = MAP_WEEK_MONTH.WEEK
            findViewById<TextView>(R.id.tvWeek).setTextColor(resources.getColor(R.color.dark_purple))
            findViewById<TextView>(R.id.tvWeek)
                .setBackground(resources.getDrawable(R.drawable.capsule_grey))
            findViewById<TextView>(R.id.tvMonth).setTextColor(resources.getColor(R.color.black_heading_1))
            findViewById<TextView>(R.id.tvMonth).setBackground(null)
            findViewById<TextView>(R.id.tvAll).setTextColor(resources.getColor(R.color.black_heading_1))
            findViewById<TextView>(R.id.tvAll).setBackground(null)
            refreshQuery()
        }
        findViewById<TextView>(R.id.tvMonth).setOnClickListener {
            globalXVal = 0f
            map_select = MAP_WEEK_MONTH.MONTH
            findViewById<TextView>(R.id.tvWeek).setTextColor(resources.getColor(R.color.black_heading_1))
            findViewById<TextView>(R.id.tvWeek).setBackground(null)
            findViewById<TextView>(R.id.tvMonth).setTextColor(resources.getColor(R.color.dark_purple))
            findViewById<TextView>(R.id.tvMonth)
                .setBackground(resources.getDrawable(R.drawable.capsule_grey))
            findViewById<TextView>(R.id.tvAll).setTextColor(resources.getColor(R.color.black_heading_1))
            findViewById<TextView>(R.id.tvAll).setBackground(null)
            refreshQuery()
        }
        findViewById<TextView>(R.id.tvAll).setOnClickListener {
            globalXVal = 0f
            map_select = MAP_WEEK_MONTH.ALL
            findViewById<TextView>(R.id.tvWeek).setTextColor(resources.getColor(R.color.black_heading_1))
            findViewById<TextView>(R.id.tvWeek).setBackground(null)
            findViewById<TextView>(R.id.tvMonth).setTextColor(resources.getColor(R.color.black_heading_1))
            findViewById<TextView>(R.id.tvMonth).setBackground(null)
            findViewById<TextView>(R.id.tvAll).setTextColor(resources.getColor(R.color.dark_purple))
            findViewById<TextView>(R.id.tvAll).setBackground(resources.getDrawable(R.drawable.capsule_grey))
            refreshQuery()
        }

        (findViewById<ImageView>(R.id.ivBack)).setOnClickListener {
            finish()
        }

        setClicksOfParameters()
        // Registered after viewModel has been created, since the observer reads
        // viewModel.getReportLiveData.
        initResponseHandlers()

    }

    ////////////////////API CALLS
    private fun initResponseHandlers() {
        // Loading shows the progress dialog and both Success and Error hide it, so the dialog
        // stays up until one of those two arrives.
        viewModel.getReportLiveData.observe(this, Observer { response ->

            when (response) {
                is Resource.Success -> {
                    dialogLoader!!.hideProgressDialog()
                    Log.d("TAG", "initResponseHandlers: success")
                    // A null body on success skips both the write and the share, with the dialog
                    // already hidden.
                    response.data?.let { speciality__list ->
                        val value = writeResponseBodyToDisk(speciality__list)
                        Log.d(TAG, "initResponseHandlers: "+value)

                        // imagePath is set by writeResponseBodyToDisk before any bytes are
                        // written. Sharing goes ahead only when it returns true.
                        if (value) {
                            // imagePath now holds the cache path; sharePdf receives that file with
                            // a fixed message.
                            val pdfFile = File(imagePath)
                            sharePdf(this, pdfFile,"Checkout My Body Composition details ")
                        }


                    }

                }
                is Resource.Error -> {
                    // The error is shown as a long toast only when it carries a message.
                    dialogLoader!!.hideProgressDialog()
                    response.message?.let { message ->
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                    }
                }
                is Resource.Loading -> {
                    dialogLoader!!.showProgressDialog()
                    response.message?.let { message ->

                    }
                }
            }
        })
    }

    /**
     * Streams the body into cacheDir/Share.pdf in 4096-byte chunks and returns true only if every
     * read, every write and the final flush succeed. The path is stored in imagePath before the
     * stream is opened.
     */
    private fun writeResponseBodyToDisk(body: ResponseBody): Boolean {
        return try {
            // Each report overwrites the same Share.pdf in the app's own cache folder, which other
            // apps cannot read.
            val pdfFile = cacheDir.toString()+File.separator+"Share.pdf"

            // Same path as pdfFile, built again as a File for the output stream.
            val futureStudioIconFile = File(cacheDir.toString()+File.separator+"Share.pdf")

            imagePath = pdfFile
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                val fileReader = ByteArray(4096)

                // contentLength can be -1 when the server gives no size; here it only feeds the
                // progress log.
                val fileSize = body.contentLength()
                var fileSizeDownloaded: Long = 0

                inputStream = body.byteStream()
                // FileOutputStream without append truncates any existing Share.pdf, so a shorter
                // new report leaves no bytes from the old one.
                outputStream = FileOutputStream(futureStudioIconFile)

                while (true) {
                    // read returns the number of bytes filled, from 1 to 4096, or -1 at the end of
                    // the stream; only that many bytes are written.
                    val read = inputStream.read(fileReader)

                    if (read == -1) {
                        break
                    }

                    outputStream.write(fileReader, 0, read)

                    fileSizeDownloaded += read.toLong()

                    Log.d(TAG, "file download: $fileSizeDownloaded of $fileSize")
                }

                outputStream.flush()

                true
            } catch (e: IOException) {
                // A read or write failure yields false, so the caller does not share a partly
                // written file.
                false
            } finally {
                // Both streams are closed whether or not the copy failed; the null checks cover a
                // failure before a stream was opened.
                inputStream?.close()

                outputStream?.close()
            }
        } catch (e: IOException) {
            // An IOException from either close call in the finally block escapes the inner try and
            // is turned into false here, even after the copy itself succeeded.
            false
        }
    }


    private fun callGetReport(){
        // The report kind is the fixed string weightScale, sent with the current user id, which is
        // still empty if no user has been observed yet.
        viewModel.getReport(userIdString, "weightScale")
    }


    @SuppressLint("WrongConstant")
    private fun initRecyclerView(): RecyclerView {
        val rvView = findViewById<RecyclerView>(R.id.rvParameters)

        // Order matters: the click handler below maps positions to measures, from 0 for Body
        // Weight to 10 for Protein Mass. Adding or moving a label needs the matching change in
        // that when.
        val listOfParameters = mutableListOf<String>()

        listOfParameters.add("Body Weight")
        listOfParameters.add("BMI")
        listOfParameters.add("Body Fat")
        listOfParameters.add("Muscle Mass")
        listOfParameters.add("Body Water")
        listOfParameters.add("Bone Mass")
        listOfParameters.add("BMR")
        listOfParameters.add("Metabolic Age")
        listOfParameters.add("Visceral Fat")
        listOfParameters.add("Subcutaneous Fat")
        listOfParameters.add("Protein Mass")

        parameterAdapter = ParameterAdapter(this)
        rvView.setAdapter(parameterAdapter)
        rvView.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )

        // Each tap sets the shared measure and redraws. globalXVal is left as it is, so the
        // highlighted x carries over to the new measure; positions outside 0..10 do nothing.
        parameterAdapter.setOnItemClickListener { itPosition ->
            when (itPosition) {
                0 -> {
                    selectedTrendSmartscaleValue = SELECTED_TREND_SMARTSCALE_VALUE.BODY_WEIGHT
                    refreshQuery()
                }
                1 -> {
                    selectedTrendSmartscaleValue = SELECTED_TREND_SMARTSCALE_VALUE.BMI
                    refreshQuery()
                }
                2 -> {
                    selectedTrendSmartscaleValue = SELECTED_TREND_SMARTSCALE_VALUE.BODY_FAT
                    refreshQuery()
                }
                3 -> {
                    selectedTrendSmartscaleValue = SELECTED_TREND_SMARTSCALE_VALUE.MUSCLE_MASS
                    refreshQuery()
                }
                4 -> {
                    selectedTrendSmartscaleValue = SELECTED_TREND_SMARTSCALE_VALUE.BODY_WATER
                    refreshQuery()
                }
                5 -> {
                    selectedTrendSmartscaleValue = SELECTED_TREND_SMARTSCALE_VALUE.BONE_MASS
                    refreshQuery()
                }
                6 -> {
                    selectedTrendSmartscaleValue = SELECTED_TREND_SMARTSCALE_VALUE.METABOLIC_RATE
                    refreshQuery()
                }
                7 -> {
                    selectedTrendSmartscaleValue = SELECTED_TREND_SMARTSCALE_VALUE.METABOLIC_AGE
                    refreshQuery()
                }
                8 -> {
                    selectedTrendSmartscaleValue = SELECTED_TREND_SMARTSCALE_VALUE.VISCERAL_FAT
                    refreshQuery()
                }
                9 -> {
                    selectedTrendSmartscaleValue = SELECTED_TREND_SMARTSCALE_VALUE.SUBCUTANEOUS_FAT
                    refreshQuery()
                }
                10 -> {
                    selectedTrendSmartscaleValue = SELECTED_TREND_SMARTSCALE_VALUE.PROTEIN_MASS
                    refreshQuery()
                }

            }
        }
        parameterAdapter.submitList(listOfParameters)

        return rvView
    }


    //////////////////FATSCALE CODE HERE
    override fun onResume() {
        super.onResume()
        greyAllUi()
    }

    private fun greyAllUi() {
    }

    private fun clearChart() {
        // Drops the old data and highlight before each rebuild, so a period with no rows ends up
        // as an empty chart and not the previous one.
        findViewById<LineChart>(R.id.fatscaleChart).clear()

    }

    /**
     * Runs the query for the current user and period, replaces scaleDataList with the result and
     * redraws through initChart; every control on the screen leads into this call.
     */
    private fun refreshQuery() {
        clearChart()
        // Both cutoffs count back from the current moment, not from midnight. Example: at 15:00,
        // WEEK keeps rows from 15:00 seven days ago onward.
        val cal: Calendar = Calendar.getInstance()
        var today = Date(cal.timeInMillis)

        cal.add(
            Calendar.DAY_OF_YEAR,
            -7
        );
        var previous = Date(cal.timeInMillis)

        // cal is set back to now first, so previousMon is 30 days before now and, like the WEEK
        // cutoff, counts back from the current time of day.
        cal.time = today
        cal.add(
            Calendar.DAY_OF_YEAR,
            -30
        );
        var previousMon = Date(cal.timeInMillis)

        var realmQuery: RealmQuery<fat_scale_data>? = null


            // Each branch filters by user and sorts newest first; WEEK and MONTH add a lower bound
            // on createdAt, while ALL has none.
            when(map_select ){
                MAP_WEEK_MONTH.WEEK -> {
                    realmQuery = realm.where(fat_scale_data::class.java)
                        .equalTo("userId", userIdString)
                        .sort("createdAt", Sort.DESCENDING)
                        .greaterThanOrEqualTo("createdAt", previous)
                }

                MAP_WEEK_MONTH.MONTH -> {
                    realmQuery = realm.where(fat_scale_data::class.java)
                        .equalTo("userId", userIdString)
                        .sort("createdAt", Sort.DESCENDING)
                        .greaterThanOrEqualTo("createdAt", previousMon)
                }

                MAP_WEEK_MONTH.ALL -> {
                    realmQuery = realm.where(fat_scale_data::class.java)
                        .equalTo("userId", userIdString)
                        .sort("createdAt", Sort.DESCENDING)
                }

                else -> {

                }
            }


            Log.d(TAG, "initRealm: Refresh Called")
            // copyFromRealm returns unmanaged copies, so setAllData can reverse the list in place
            // without touching the stored rows.
            scaleDataList = realm.copyFromRealm(realmQuery!!.findAll())
            initChart()

    }

    private fun initRealm() {
        // Each getDefaultInstance call has to be matched by a close, which onDestroy does.
        realm = Realm.getDefaultInstance()
    }

    /**
     * Closes the instance opened by initRealm; no query may run on it afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }


    /**
     * Rebuilds the chart in three steps: a min/max pass over scaleDataList for the selected
     * measure, then axis and label setup for the current period, then setData when there is at
     * least one row. The y range comes either from that pass or from fixed limits, depending on
     * the measure.
     */
    private fun initChart() {
        // Seeds for the pass: any reading below 4000 lowers minValue and any reading above 0
        // raises maxValue.
        var minValue = 4000f
        var maxValue = 0f
        // The when picks the field for the measure. Every measure except BODY_WEIGHT reads a
        // nullable field with !!, so a row without that value throws here.
        for (index in 0..scaleDataList.size - 1) {
            when (selectedTrendSmartscaleValue) {
                SELECTED_TREND_SMARTSCALE_VALUE.BODY_WEIGHT -> {
                    if (scaleDataList.get(index).measuredWeight.toFloat() < minValue) {
                        minValue = scaleDataList.get(index).measuredWeight.toFloat()
                    }
                    if (scaleDataList.get(index).measuredWeight.toFloat() > maxValue) {
                        maxValue = scaleDataList.get(index).measuredWeight.toFloat()
                    }
                }

                SELECTED_TREND_SMARTSCALE_VALUE.BMI -> {
                    if (scaleDataList.get(index).bmi!!.toFloat() > maxValue) {
                        maxValue = scaleDataList.get(index).bmi!!.toFloat()
                    }
                    if (scaleDataList.get(index).bmi!!.toFloat() < minValue) {
                        minValue = scaleDataList.get(index).bmi!!.toFloat()
                    }
                }

                SELECTED_TREND_SMARTSCALE_VALUE.BODY_FAT -> {
                    if (scaleDataList.get(index).bfr!!.toFloat() > maxValue) {
                        maxValue = scaleDataList.get(index).bfr!!.toFloat()
                    }
                    if (scaleDataList.get(index).bfr!!.toFloat() < minValue) {
                        minValue = scaleDataList.get(index).bfr!!.toFloat()
                    }
                }

                SELECTED_TREND_SMARTSCALE_VALUE.MUSCLE_MASS -> {
                    if (scaleDataList.get(index).muscleMass!!.toFloat() > maxValue) {
                        maxValue = scaleDataList.get(index).muscleMass!!.toFloat()
                    }
                    if (scaleDataList.get(index).muscleMass!!.toFloat() < minValue) {
                        minValue = scaleDataList.get(index).muscleMass!!.toFloat()
                    }
                }

                SELECTED_TREND_SMARTSCALE_VALUE.BODY_WATER -> {
                    if (scaleDataList.get(index).bodyWater!!.toFloat() > maxValue) {
                        maxValue = scaleDataList.get(index).bodyWater!!.toFloat()
                    }
                    if (scaleDataList.get(index).bodyWater!!.toFloat() < minValue) {
                        minValue = scaleDataList.get(index).bodyWater!!.toFloat()
                    }
                }

                SELECTED_TREND_SMARTSCALE_VALUE.BONE_MASS -> {
                    if (scaleDataList.get(index).boneMass!!.toFloat() > maxValue) {
                        maxValue = scaleDataList.get(index).boneMass!!.toFloat()
                    }
                    if (scaleDataList.get(index).boneMass!!.toFloat() < minValue) {
                        minValue = scaleDataList.get(index).boneMass!!.toFloat()
                    }
                }

                SELECTED_TREND_SMARTSCALE_VALUE.METABOLIC_RATE -> {
                    if (scaleDataList.get(index).metabolism!!.toFloat() > maxValue) {
                        maxValue = scaleDataList.get(index).metabolism!!.toFloat()
                    }
                    if (scaleDataList.get(index).metabolism!!.toFloat() < minValue) {
                        minValue = scaleDataList.get(index).metabolism!!.toFloat()
                    }
                }

                SELECTED_TREND_SMARTSCALE_VALUE.METABOLIC_AGE -> {
                    if (scaleDataList.get(index).bodyAge!!.toFloat() > maxValue) {
                        maxValue = scaleDataList.get(index).bodyAge!!.toFloat()
                    }
                    if (scaleDataList.get(index).bodyAge!!.toFloat() < minValue) {
                        minValue = scaleDataList.get(index).bodyAge!!.toFloat()
                    }
                }

                SELECTED_TREND_SMARTSCALE_VALUE.VISCERAL_FAT -> {
                    if (scaleDataList.get(index).vFat!!.toFloat() > maxValue) {
                        maxValue = scaleDataList.get(index).vFat!!.toFloat()
                    }
                    if (scaleDataList.get(index).vFat!!.toFloat() < minValue) {
                        minValue = scaleDataList.get(index).vFat!!.toFloat()
                    }
                }

                SELECTED_TREND_SMARTSCALE_VALUE.SUBCUTANEOUS_FAT -> {
                    if (scaleDataList.get(index).subcutaneousFat!!.toFloat() > maxValue) {
                        maxValue = scaleDataList.get(index).subcutaneousFat!!.toFloat()
                    }
                    if (scaleDataList.get(index).subcutaneousFat!!.toFloat() < minValue) {
                        minValue = scaleDataList.get(index).subcutaneousFat!!.toFloat()
                    }
                }

                SELECTED_TREND_SMARTSCALE_VALUE.PROTEIN_MASS -> {
                    if (scaleDataList.get(index).protein!!.toFloat() > maxValue) {
                        maxValue = scaleDataList.get(index).protein!!.toFloat()
                    }
                    if (scaleDataList.get(index).protein!!.toFloat() < minValue) {
                        minValue = scaleDataList.get(index).protein!!.toFloat()
                    }
                }

                else -> {

                }
            }
        }
        maxValueOfEach = maxValue

        // A fresh marker is attached on each redraw and bound to the chart so it stays inside the
        // chart's bounds.
        mv = MyMarkerView(this, R.layout.custom_marker_view_layout)
        mv!!.setChartView(findViewById<LineChart>(R.id.fatscaleChart)) // For bounds control
        findViewById<LineChart>(R.id.fatscaleChart).setMarker(mv) // Set the marker to the chart

        findViewById<LineChart>(R.id.fatscaleChart).getDescription().setEnabled(false)

        // enable touch gestures
        findViewById<LineChart>(R.id.fatscaleChart).setTouchEnabled(true)
        findViewById<LineChart>(R.id.fatscaleChart).setDragEnabled(true)

        // Zoom is off at this point and is turned back on per period below, for MONTH and for ALL
        // with more than seven points.
        findViewById<LineChart>(R.id.fatscaleChart).setScaleEnabled(false)


        findViewById<LineChart>(R.id.fatscaleChart).setOnChartValueSelectedListener(object :
            OnChartValueSelectedListener {
            // Remembers the tapped x, so the next redraw for another measure highlights the same
            // position.
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                globalXVal = e!!.x
            }

            override fun onNothingSelected() {

            }
        })


        // Fixed 120 px margins on every side. Setting them turns off the chart's own offset
        // calculation, so wide axis labels get no extra room.
        findViewById<LineChart>(R.id.fatscaleChart).setViewPortOffsets(
            120.toFloat(),
            120.toFloat(),
            120.toFloat(),
            120.toFloat()
        )
        findViewById<LineChart>(R.id.fatscaleChart).setDrawGridBackground(false)

        //X-Axis
        val xAxis: XAxis = findViewById<LineChart>(R.id.fatscaleChart).getXAxis()


        // xAxisLabel holds the short labels shown on the axis, xAxisLabel1 the raw short dates,
        // and xAxisFullDates the long dates that setDataForWeekMonth matches readings against.
        val xAxisLabel = ArrayList<String>()
        val xAxisLabel1 = ArrayList<String>()

        // Short and long formats. The long one has to give the same text as
        // ConvertUtils.getFormattedDateFromDate with "dd MMMM, yyyy", because days are matched by
        // string equality.
        val dateFormat: SimpleDateFormat = SimpleDateFormat("dd MMM")

        val xAxisFullDates = ArrayList<String>()
        val dateFormat2: SimpleDateFormat = SimpleDateFormat("dd MMMM, yyyy")
        val calendar = Calendar.getInstance()

        xAxisLabel2.clear()


        // WEEK and MONTH build one label per calendar day here. For ALL these lists stay empty and
        // setAllData labels each reading itself.
        when (map_select) {
            MAP_WEEK_MONTH.WEEK -> {
                // Starts seven days back and steps forward one day before each label, giving the
                // six previous days plus today. Example: run on 10 Mar, this gives 04 Mar to 09
                // Mar and then 10 Mar, which is shown as Today.
                calendar.add(
                    Calendar.DAY_OF_YEAR,
                    -7
                )

                for (index in 0..6) {

                    calendar.add(
                        Calendar.DAY_OF_YEAR,
                        1
                    )

                    var today = calendar.time
                    var tempDate1 = dateFormat.format(today)
                    xAxisLabel1.add(tempDate1)
                    var tempDate2 = dateFormat2.format(today)
                    xAxisFullDates.add(tempDate2)

                }
                // Index 6 is today and is shown as Today, while its long date is still kept in
                // xAxisLabel2.
                for (index in 0..6) {
                    if (index <= 5) {
                        xAxisLabel.add(xAxisLabel1[index])
                        xAxisLabel2.add(xAxisFullDates[index])
                    } else {
                        xAxisLabel.add("Today")
                        xAxisLabel2.add(xAxisFullDates[index])
                    }
                }
                // IndexAxisValueFormatter maps x values 0..6 to these labels, the same x values
                // setDataForWeekMonth gives each day.
                findViewById<LineChart>(R.id.fatscaleChart).getXAxis()
                    .setValueFormatter(IndexAxisValueFormatter(xAxisLabel))
            }
            MAP_WEEK_MONTH.MONTH -> {
                // Same scheme over 30 days: labels from today minus 29 through today at x 0..29,
                // with the last one shown as Today.
                calendar.add(
                    Calendar.DAY_OF_YEAR,
                    -30
                );

                for (index in 0..29) {

                    calendar.add(
                        Calendar.DAY_OF_YEAR,
                        1
                    );

                    var today = calendar.time
                    var tempDate1 = dateFormat.format(today)
                    xAxisLabel1.add(tempDate1)
                    var tempDate2 = dateFormat2.format(today)
                    xAxisFullDates.add(tempDate2)

                }

                for (index in 0..29) {
                    if (index <= 28) {
                        xAxisLabel.add(xAxisLabel1[index])
                        xAxisLabel2.add(xAxisFullDates[index])
                    } else {
                        xAxisLabel.add("Today")
                        xAxisLabel2.add(xAxisFullDates[index])
                    }
                }
                findViewById<LineChart>(R.id.fatscaleChart).getXAxis()
                    .setValueFormatter(IndexAxisValueFormatter(xAxisLabel))
            }
            else -> {

            }
        }

        // This axis styling applies to every period; only the labels and label counts differ.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setEnabled(true)
        xAxis.setDrawGridLines(false)
        xAxis.setTextColor(resources.getColor(R.color.black_heading_1))
        xAxis.setAxisLineColor(resources.getColor(R.color.hint_grey))
        xAxis.setGridColor(resources.getColor(R.color.hint_grey))

        //Y-Axis

        val yAxis: YAxis = findViewById<LineChart>(R.id.fatscaleChart).getAxisLeft()

        findViewById<LineChart>(R.id.fatscaleChart).getAxisLeft().textColor =
            resources.getColor(R.color.hint_grey)

        findViewById<LineChart>(R.id.fatscaleChart).getAxisLeft()
            .setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        findViewById<LineChart>(R.id.fatscaleChart).getAxisLeft().setDrawGridLines(true)
        findViewById<LineChart>(R.id.fatscaleChart).getAxisLeft()
            .setGridColor(resources.getColor(R.color.hint_grey))
        findViewById<LineChart>(R.id.fatscaleChart).getAxisLeft().setAxisLineColor(Color.WHITE)


        // BMI, BODY_FAT, MUSCLE_MASS, VISCERAL_FAT, SUBCUTANEOUS_FAT and PROTEIN_MASS use fixed
        // ranges, and METABOLIC_RATE and METABOLIC_AGE pad the observed min and max. BODY_WEIGHT,
        // BODY_WATER and BONE_MASS fall through to the last branch, which pads 20 units on each
        // side.
        if(selectedTrendSmartscaleValue == SELECTED_TREND_SMARTSCALE_VALUE.BMI){
            yAxis.setAxisMaxValue(45f)
            yAxis.setAxisMinValue(10f)

        }else if(selectedTrendSmartscaleValue == SELECTED_TREND_SMARTSCALE_VALUE.BODY_FAT){
            yAxis.setAxisMaxValue(60f)
            yAxis.setAxisMinValue(2f)
        }else if(selectedTrendSmartscaleValue == SELECTED_TREND_SMARTSCALE_VALUE.MUSCLE_MASS){
            yAxis.setAxisMaxValue(60f)
            yAxis.setAxisMinValue(2f)
        }else if(selectedTrendSmartscaleValue == SELECTED_TREND_SMARTSCALE_VALUE.METABOLIC_RATE){
            Log.d(TAG, "initChart: METABOLIC RATE RANGE "+maxValue +"    "+ minValue)
            // Example: BMR readings from 1450 to 1600 give an axis from 950 to 2000.
            yAxis.setAxisMaximum(maxValue + 400f)
            yAxis.setAxisMinimum(minValue - 500f)
        }else if(selectedTrendSmartscaleValue == SELECTED_TREND_SMARTSCALE_VALUE.METABOLIC_AGE){
            // Example: metabolic ages from 28 to 35 give an axis from -2 to 65.
            yAxis.setAxisMaxValue(maxValue + 30f)
            yAxis.setAxisMinValue(minValue - 30f)
        }else if(selectedTrendSmartscaleValue == SELECTED_TREND_SMARTSCALE_VALUE.VISCERAL_FAT){
            yAxis.setAxisMaxValue(30f)
            yAxis.setAxisMinValue(0f)
        }else if(selectedTrendSmartscaleValue == SELECTED_TREND_SMARTSCALE_VALUE.SUBCUTANEOUS_FAT){
            yAxis.setAxisMaxValue(50f)
            yAxis.setAxisMinValue(0f)
        }else if(selectedTrendSmartscaleValue == SELECTED_TREND_SMARTSCALE_VALUE.PROTEIN_MASS){
            yAxis.setAxisMaxValue(30f)
            yAxis.setAxisMinValue(0f)
        }else{
            // Example: weights from 70.5 to 72.0 give an axis from 50.5 to 92.0.
            yAxis.setAxisMaximum(maxValue + 20f)
            yAxis.setAxisMinimum(minValue - 20f)
        }
        // Forcing exactly five labels spaces them evenly from minimum to maximum, so labels can be
        // fractional. In the weight example they are 50.5, 60.875, 71.25, 81.625 and 92.
        findViewById<LineChart>(R.id.fatscaleChart).getAxisLeft().setLabelCount(
            5,
            true
        );



        // Only the left axis shows values; the right one is hidden.
        findViewById<LineChart>(R.id.fatscaleChart).getAxisRight().setEnabled(false)


        when (map_select) {
            MAP_WEEK_MONTH.WEEK -> {
                // Week: at most seven labels, one per day at granularity 1, and no zooming, so all
                // seven days stay in view.
                xAxis.setLabelCount(7, false)
                findViewById<LineChart>(R.id.fatscaleChart).fitScreen()
                findViewById<LineChart>(R.id.fatscaleChart).invalidate();
                xAxis.setGranularity(1f); // only intervals of 1 day
                xAxis.setGranularityEnabled(true)

                findViewById<LineChart>(R.id.fatscaleChart).setPinchZoom(false);

                findViewById<LineChart>(R.id.fatscaleChart).setScaleEnabled(false)

                findViewById<LineChart>(R.id.fatscaleChart).setScaleXEnabled(false)

                findViewById<LineChart>(R.id.fatscaleChart).setScaleYEnabled(false)
            }
            MAP_WEEK_MONTH.MONTH -> {

                findViewById<LineChart>(R.id.fatscaleChart).fitScreen()
                xAxis.setGranularity(1f); // only intervals of 1 day
                xAxis.setGranularityEnabled(true)
                xAxis.setLabelCount(7, false)
                findViewById<LineChart>(R.id.fatscaleChart).fitScreen();
                // Month: the visible x range is capped at 30 units, the whole month, and
                // horizontal pinch zoom lets the user look closer.
                findViewById<LineChart>(R.id.fatscaleChart).setVisibleXRangeMaximum(30f);
                findViewById<LineChart>(R.id.fatscaleChart).setPinchZoom(true)

                findViewById<LineChart>(R.id.fatscaleChart).setScaleXEnabled(true)
                findViewById<LineChart>(R.id.fatscaleChart).setScaleYEnabled(false)

            }
            else -> {

            }
        }

        findViewById<LineChart>(R.id.fatscaleChart).setHorizontalScrollBarEnabled(true)

        findViewById<LineChart>(R.id.fatscaleChart).getLegend().setEnabled(false)

        // A 10 ms animation, so the new data appears almost at once.
        findViewById<LineChart>(R.id.fatscaleChart).animateX(10)


        // With no rows the chart keeps only its axis setup and shows no data.
        if (scaleDataList.size > 0) {
            setData(xAxisFullDates, scaleDataList)
        }

    }


    /**
     * WEEK and MONTH place readings on the day labels built in initChart. ALL does not use
     * dateData, which is empty then, and places the readings one after another.
     */
    private fun setData(dateData: MutableList<String>, scaleData: MutableList<fat_scale_data>) {
        Log.d(TAG, "setData: start")
        Log.d(TAG, "setData: Setting Data Start   ")

        when (map_select) {
            MAP_WEEK_MONTH.WEEK -> {
                setDataForWeekMonth(dateData, scaleData)
            }
            MAP_WEEK_MONTH.MONTH -> {
                setDataForWeekMonth(dateData, scaleData)
            }
            MAP_WEEK_MONTH.ALL -> {
                setAllData(dateData, scaleData)
            }
            else -> {

            }
        }

    }

    /**
     * Plots every reading oldest first at x = 0, 1, 2 and so on, one point per reading even when
     * several fall on the same day, and labels each x with that reading's short date.
     */
    private fun setAllData(dateData: MutableList<String>, scaleData: MutableList<fat_scale_data>) {
        var entries = java.util.ArrayList<Entry>()
        var xAxis = ArrayList<String>()
        var xAxis1 = ArrayList<String>()
        var xAxis2 = ArrayList<String>()
        xAxisLabel2.clear()

        // Reverses the caller's list in place (it is scaleDataList itself), turning the
        // newest-first query order into oldest first so x grows with time.
        Collections.reverse(scaleData)
        val plottedIndexes = ArrayList<String>()

        val items1 = java.util.ArrayList<Entry>()
        var k = 0
        // k becomes the entry's x and advances once per reading, so reading n of the reversed list
        // sits at x = n.
        for (index in 0..scaleData.size - 1) {

            if (!plottedIndexes.contains(k.toString())) {
                val createdAt = scaleData[index].createdAt!!
                val formatted =
                    ConvertUtils.getFormattedDateFromDate(createdAt, "dd MMM")
                val formatted2 =
                    ConvertUtils.getFormattedDateFromDate(createdAt, "dd MMMM, yyyy")
                xAxis.add(formatted)
                xAxis1.add(formatted2)
                // xAxis2 feeds the axis formatter below, and xAxisLabel2 gets the long date for
                // the same x.
                xAxis2.add(formatted)
                xAxisLabel2.add(formatted2)
                plottedIndexes.add(k.toString())

                when (selectedTrendSmartscaleValue) {
                    SELECTED_TREND_SMARTSCALE_VALUE.BODY_WEIGHT -> {
                        entries.add(
                            Entry(
                                k.toFloat(),
                                scaleData[index].measuredWeight.toFloat(),
                            )
                        )
                    }

                    SELECTED_TREND_SMARTSCALE_VALUE.BMI -> {
                        entries.add(
                            Entry(
                                k.toFloat(),
                                scaleData[index].bmi!!.toFloat(),
                            )
                        )
                    }

                    SELECTED_TREND_SMARTSCALE_VALUE.BODY_FAT -> {
                        entries.add(
                            Entry(
                                k.toFloat(),
                                scaleData[index].bfr!!.toFloat(),
                            )
                        )
                    }

                    SELECTED_TREND_SMARTSCALE_VALUE.MUSCLE_MASS -> {
                        entries.add(
                            Entry(
                                k.toFloat(),
                                scaleData[index].muscleMass!!.toFloat(),
                            )
                        )
                    }

                    SELECTED_TREND_SMARTSCALE_VALUE.BODY_WATER -> {
                        entries.add(
                            Entry(
                                k.toFloat(),
                                scaleData[index].bodyWater!!.toFloat(),
                            )
                        )
                    }

                    SELECTED_TREND_SMARTSCALE_VALUE.BONE_MASS -> {
                        entries.add(
                            Entry(
                                k.toFloat(),
                                scaleData[index].boneMass!!.toFloat(),
                            )
                        )
                    }

                    SELECTED_TREND_SMARTSCALE_VALUE.METABOLIC_RATE -> {
                        entries.add(
                            Entry(
                                k.toFloat(),
                                scaleData[index].metabolism!!.toFloat(),
                            )
                        )
                    }

                    SELECTED_TREND_SMARTSCALE_VALUE.METABOLIC_AGE -> {
                        entries.add(
                            Entry(
                                k.toFloat(),
                                scaleData[index].bodyAge!!.toFloat(),
                            )
                        )
                    }

                    SELECTED_TREND_SMARTSCALE_VALUE.VISCERAL_FAT -> {
                        entries.add(
                            Entry(
                                k.toFloat(),
                                scaleData[index].vFat!!.toFloat(),
                            )
                        )
                    }

                    SELECTED_TREND_SMARTSCALE_VALUE.SUBCUTANEOUS_FAT -> {
                        entries.add(
                            Entry(
                                k.toFloat(),
                                scaleData[index].subcutaneousFat!!.toFloat(),
                            )
                        )
                    }

                    SELECTED_TREND_SMARTSCALE_VALUE.PROTEIN_MASS -> {
                        entries.add(
                            Entry(
                                k.toFloat(),
                                scaleData[index].protein!!.toFloat(),
                            )
                        )
                    }

                    else -> {

                    }
                }
                k++
            }
        }


        val xAxis4: XAxis = findViewById<LineChart>(R.id.fatscaleChart).getXAxis()
        // Up to seven points are shown without zoom, with one label per point.
        if (xAxis1.size <= 7) {
            xAxis4.setLabelCount(7, false)
            xAxis4.setGranularity(1f); // only intervals of 1 day
            xAxis4.setGranularityEnabled(true)
            findViewById<LineChart>(R.id.fatscaleChart).moveViewToX(7f)
            findViewById<LineChart>(R.id.fatscaleChart).setPinchZoom(false);

            findViewById<LineChart>(R.id.fatscaleChart).setScaleEnabled(false)
            findViewById<LineChart>(R.id.fatscaleChart).setScaleXEnabled(false)

            findViewById<LineChart>(R.id.fatscaleChart).setScaleYEnabled(false)

        } else {
            xAxis4.setGranularity(1f); // only intervals of 1 day
            xAxis4.setGranularityEnabled(true)


            findViewById<LineChart>(R.id.fatscaleChart).notifyDataSetChanged();

            findViewById<LineChart>(R.id.fatscaleChart).invalidate();

            // For more than seven points the minimum x zoom is size / 6, so about six points fill
            // the width. Example: 18 readings give a zoom of at least 3, showing six at a time.
            findViewById<LineChart>(R.id.fatscaleChart).setScaleMinima(
                ((xAxis1!!.size / 6f)),
                1f
            )
            // Scrolls to the right end, so the newest reading is in view first.
            findViewById<LineChart>(R.id.fatscaleChart).moveViewToX(xAxis1.size - 0f)

            findViewById<LineChart>(R.id.fatscaleChart).invalidate();


            findViewById<LineChart>(R.id.fatscaleChart).setPinchZoom(true)

            findViewById<LineChart>(R.id.fatscaleChart).setScaleXEnabled(true)
            findViewById<LineChart>(R.id.fatscaleChart).setScaleYEnabled(false)
        }


        val xAxis3: XAxis = findViewById<LineChart>(R.id.fatscaleChart).getXAxis()
        // Maps each x to the short date of the reading plotted there.
        val analystLabel2: ValueFormatter = IndexAxisValueFormatter(xAxis2)
        xAxis3.setValueFormatter(analystLabel2)


        Log.d(TAG, "setData: Setting Data Start end  ")


        // create a dataset and give it a type
        var set1 = LineDataSet(entries, "Weight")

        // Smooth curve through the points, with circles off at first and a dark purple line and
        // highlight.
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCubicIntensity(0.2f);
        set1.setDrawFilled(true);
        set1.setDrawCircles(false);
        set1.setLineWidth(1.8f);
        set1.setCircleRadius(6f);
        set1.setCircleColor(resources.getColor(R.color.dark_purple));
        set1.setHighLightColor(resources.getColor(R.color.dark_purple));
        set1.setColor(resources.getColor(R.color.dark_purple));
        set1.setFillColor(Color.WHITE);
        set1.setFillAlpha(100);
        set1.setDrawHorizontalHighlightIndicator(false);
        // The fill runs from the curve up to the top of the left axis, so white at alpha 100
        // lightens the area above the line and leaves the area below as background.
        set1.setFillFormatter(IFillFormatter { dataSet, dataProvider ->
            findViewById<LineChart>(R.id.fatscaleChart).getAxisLeft().getAxisMaximum()
        })


        // Companion set styled like set1 but with transparent line, circle and highlight colours;
        // set1 stays at index 0, which the highlight below uses.
        val set2 = LineDataSet(items1, "")
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setCubicIntensity(0.2f);
        set2.setDrawFilled(true);
        set2.setDrawCircles(false);
        set2.setLineWidth(1.8f);
        set2.setCircleRadius(6f);
        set2.setCircleColor(resources.getColor(R.color.transparent));
        set2.setHighLightColor(resources.getColor(R.color.transparent));
        set2.setColor(resources.getColor(R.color.transparent));
        set2.setFillColor(Color.WHITE);
        set2.setFillAlpha(100);
        set2.setDrawHorizontalHighlightIndicator(false);
        set2.setFillFormatter(IFillFormatter { dataSet, dataProvider ->
            findViewById<LineChart>(R.id.fatscaleChart).getAxisLeft().getAxisMaximum()
        })


        // create a data object with the datasets
        val data = LineData(set1, set2)
        // Point values are not printed on the chart.
        data.setValueTextSize(9f);
        data.setDrawValues(false)

        // set data
        findViewById<LineChart>(R.id.fatscaleChart).setData(data)

        // Flips each set's circle setting. Both were set to false above, so after this loop both
        // sets draw circles.
        for (set in findViewById<LineChart>(R.id.fatscaleChart).getData().dataSets) {
            val lineSet = set as LineDataSet
            if (lineSet.isDrawCirclesEnabled) {
                lineSet.setDrawCircles(false)
            }else
            lineSet.setDrawCircles(true)
        }


        // Highlights the remembered x, or the newest point when none is remembered. If set1 is
        // empty, reading index -1 throws and the catch only logs, leaving no highlight.
        try {


            var x = set1.getEntryForIndex(set1.entryCount - 1).x
            var y = set1.getEntryForIndex(set1.entryCount - 1).y


            Log.d(
                TAG, "setData: x is now is  " + x + "  " + y + "  " + findViewById<LineChart>(
                    R.id.fatscaleChart
                )
            )


            // 0 means nothing chosen, so a refresh after a user or period change highlights the
            // last point. A chosen point at x 0 is handled the same way.
            if (globalXVal == 0f) {
                globalXVal = x
            }
            // highlightValue looks up this x in data set 0, which is set1.
            findViewById<LineChart>(R.id.fatscaleChart).highlightValue(globalXVal, 0)
            findViewById<LineChart>(R.id.fatscaleChart).invalidate();
            // Scrolling only happens for a positive x.
            if (globalXVal > 0) {
                findViewById<LineChart>(R.id.fatscaleChart).moveViewToX(globalXVal);
            }


        } catch (e: Exception) {
            Log.d(TAG, "setData: x is " + e)
        }




    }

    /**
     * Places at most one reading on each labelled day. x is the day's index in dateData, and the
     * reading is the first row whose long date equals that day's label.
     */
    private fun setDataForWeekMonth(dateData: MutableList<String>, scaleData: MutableList<fat_scale_data>) {
        var entries = java.util.ArrayList<Entry>()

        val plottedIndexes = ArrayList<String>()
        var items2 = java.util.ArrayList<Entry>()
        // The outer loop walks days in order, so entries in entries come out with ascending x, which
        // the chart needs for drawing and for highlight lookup. x is the day's index into
        // dateData, which matches the IndexAxisValueFormatter labels.
        for (index in 0..dateData.size-1) {
            // scaleData is newest first, so when one day has several readings the latest of them
            // is plotted. Example: readings at 08:00 and 20:00 on the same day plot the 20:00
            // value.
            for (index1 in 0..scaleData.size-1) {
                val createdAt = scaleData[index1].createdAt!!
                val formatted =
                    ConvertUtils.getFormattedDateFromDate(createdAt, "dd MMMM, yyyy")

                // A row whose day has no label never matches. Example: at 15:00, WEEK fetches a
                // reading from 18:00 seven days ago, but the labels start six days back, so that
                // reading is not plotted.
                if (formatted.equals(dateData[index])) {
                    // plottedIndexes holds day indexes as strings; once a day has a point, later
                    // rows for that day are skipped.
                    if (!plottedIndexes.contains(index.toString())) {
                        plottedIndexes.add(index.toString())
                        when (selectedTrendSmartscaleValue) {
                            SELECTED_TREND_SMARTSCALE_VALUE.BODY_WEIGHT -> {
                                entries.add(
                                    Entry(
                                        index.toFloat(),
                                        scaleData[index1].measuredWeight.toFloat(),
                                    )
                                )
                            }

                            SELECTED_TREND_SMARTSCALE_VALUE.BMI -> {
                                entries.add(
                                    Entry(
                                        index.toFloat(),
                                        scaleData[index1].bmi!!.toFloat(),
                                    )
                                )
                            }

                            SELECTED_TREND_SMARTSCALE_VALUE.BODY_FAT -> {
                                entries.add(
                                    Entry(
                                        index.toFloat(),
                                        scaleData[index1].bfr!!.toFloat(),
                                    )
                                )
                            }

                            SELECTED_TREND_SMARTSCALE_VALUE.MUSCLE_MASS -> {
                                entries.add(
                                    Entry(
                                        index.toFloat(),
                                        scaleData[index1].muscleMass!!.toFloat(),
                                    )
                                )
                            }

                            SELECTED_TREND_SMARTSCALE_VALUE.BODY_WATER -> {
                                entries.add(
                                    Entry(
                                        index.toFloat(),
                                        scaleData[index1].bodyWater!!.toFloat(),
                                    )
                                )
                            }

                            SELECTED_TREND_SMARTSCALE_VALUE.BONE_MASS -> {
                                entries.add(
                                    Entry(
                                        index.toFloat(),
                                        scaleData[index1].boneMass!!.toFloat(),
                                    )
                                )
                            }

                            SELECTED_TREND_SMARTSCALE_VALUE.METABOLIC_RATE -> {
                                entries.add(
                                    Entry(
                                        index.toFloat(),
                                        scaleData[index1].metabolism!!.toFloat(),
                                    )
                                )
                            }

                            SELECTED_TREND_SMARTSCALE_VALUE.METABOLIC_AGE -> {
                                entries.add(
                                    Entry(
                                        index.toFloat(),
                                        scaleData[index1].bodyAge!!.toFloat(),
                                    )
                                )
                            }

                            SELECTED_TREND_SMARTSCALE_VALUE.VISCERAL_FAT -> {
                                entries.add(
                                    Entry(
                                        index.toFloat(),
                                        scaleData[index1].vFat!!.toFloat(),
                                    )
                                )
                            }

                            SELECTED_TREND_SMARTSCALE_VALUE.SUBCUTANEOUS_FAT -> {
                                entries.add(
                                    Entry(
                                        index.toFloat(),
                                        scaleData[index1].subcutaneousFat!!.toFloat(),
                                    )
                                )
                            }

                            SELECTED_TREND_SMARTSCALE_VALUE.PROTEIN_MASS -> {
                                entries.add(
                                    Entry(
                                        index.toFloat(),
                                        scaleData[index1].protein!!.toFloat(),
                                    )
                                )
                            }

                            else -> {

                            }

                        }
                    }
                }else{
                    // point far below the visible range, drawn with a transparent line
                    items2.add(Entry(index.toFloat(),
                        -600f))
                }
            }
        }


        Log.d(TAG, "setData: Setting Data Start end  ")


        // create a dataset and give it a type
        var set1 = LineDataSet(entries, "Weight")

        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCubicIntensity(0.2f);
        set1.setDrawFilled(true);
        set1.setDrawCircles(false);
        set1.setLineWidth(1.8f);
        set1.setCircleRadius(6f);
        set1.setCircleColor(resources.getColor(R.color.dark_purple));
        set1.setHighLightColor(resources.getColor(R.color.dark_purple));
        set1.setColor(resources.getColor(R.color.dark_purple));
        set1.setFillColor(Color.WHITE);
        set1.setFillAlpha(100);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setFillFormatter(IFillFormatter { dataSet, dataProvider ->
            findViewById<LineChart>(R.id.fatscaleChart).getAxisLeft().getAxisMaximum()
        })


        // Holds the placeholder points at -600, one for each pair of a day and a row not on that
        // day. Example: 7 days and 3 rows on three different labelled days give 7 × 3 − 3 = 18
        // points, several sharing the same x.
        val set2 = LineDataSet(items2, "")
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setCubicIntensity(0.2f);
        set2.setDrawFilled(true);
        set2.setDrawCircles(false);
        set2.setLineWidth(1.8f);
        set2.setCircleRadius(6f);
        set2.setCircleColor(resources.getColor(R.color.transparent));
        set2.setHighLightColor(resources.getColor(R.color.transparent));
        set2.setColor(resources.getColor(R.color.transparent));
        set2.setFillColor(Color.WHITE);
        set2.setFillAlpha(100);
        set2.setDrawHorizontalHighlightIndicator(false);
        set2.setFillFormatter(IFillFormatter { dataSet, dataProvider ->
            findViewById<LineChart>(R.id.fatscaleChart).getAxisLeft().getAxisMaximum()
        })



        // set1 goes first, so it is data set 0 for highlightValue.
        val data = LineData(set1, set2)
        data.setValueTextSize(9f);
        data.setDrawValues(false)

        // set data
        findViewById<LineChart>(R.id.fatscaleChart).setData(data)

        // Both sets had circles off, so this turns circles on for both, as in setAllData.
        for (set in findViewById<LineChart>(R.id.fatscaleChart).getData().dataSets) {
            val lineSet = set as LineDataSet
            if (lineSet.isDrawCirclesEnabled) {
                lineSet.setDrawCircles(false)
            }else
            lineSet.setDrawCircles(true)
        }


        // Same highlight step as in setAllData. It picks the newest matched day when nothing is
        // remembered, and otherwise the remembered x. An empty set1 ends in the logged exception.
        try {


            var x = set1.getEntryForIndex(set1.entryCount - 1).x
            var y = set1.getEntryForIndex(set1.entryCount - 1).y


            Log.d(
                TAG, "setData: x is now is  " + x + "  " + y + "  " + findViewById<LineChart>(
                    R.id.fatscaleChart
                )
            )


            if (globalXVal == 0f) {
                globalXVal = x
            }
            findViewById<LineChart>(R.id.fatscaleChart).highlightValue(globalXVal, 0)
            findViewById<LineChart>(R.id.fatscaleChart).invalidate();
            if (globalXVal > 0) {
                findViewById<LineChart>(R.id.fatscaleChart).moveViewToX(globalXVal);
            }


        } catch (e: Exception) {
            Log.d(TAG, "setData: x is " + e)
        }


    }


    private fun setClicksOfParameters() {
    }


}
