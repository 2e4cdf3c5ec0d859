/*
 * Shows a user's blood pressure readings stored in Realm as a line chart with week, month and all
 * ranges, and shares a PDF report fetched through the view model. onCreate reads the user id from
 * preferences, wires the range tabs and the view model, and draws the chart once through
 * getRealmData. A later change of selected user, and each tab tap, goes through refreshQuery,
 * which re-reads the readings and calls initChart. initChart sets up the axes and builds one x
 * label per day for the chosen range, then setData places one point per day and highlights the
 * newest. The share button requests the report, and its LiveData result is written to the cache
 * folder and passed to sharePdf.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.Bp

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.lanveren.drtrustscaleconnect.ConvertUtils
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.db.room.UserDatabase
import com.lanveren.drtrustscaleconnect.models.realm.bpData
import com.lanveren.drtrustscaleconnect.network.Resource
import com.lanveren.drtrustscaleconnect.repository.MainRepository
import com.lanveren.drtrustscaleconnect.ui.activities.smartScale.MAP_WEEK_MONTH
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewModel
import com.lanveren.drtrustscaleconnect.ui.viewmodels.MainViewmodelProviderFactory
import com.lanveren.drtrustscaleconnect.utils.DialogLoader
import com.lanveren.drtrustscaleconnect.utils.sharePdf

import io.realm.Realm
import io.realm.Sort

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_bp_trend.*
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import okhttp3.ResponseBody

class BpTrendActivity : AppCompatActivity() {

    /**
     * Opened in onCreate and closed in onDestroy. Every query in this class runs on it, so it must
     * stay open for as long as the activity can refresh.
     */
    lateinit var realm: Realm

    private val TAG: String = "BpTrendActivity"
    /**
     * x index of the highlighted point. 0 means none chosen yet, so setData falls back to the
     * newest systolic entry. Each range tab and each change of selected user resets it to 0.
     */
    var globalXVal: Float = 0.0f

    var sys: Float = 0.0f
    var dia: Float = 0.0f
    var pulse: Float = 0.0f

    var dialogLoader: DialogLoader? = null
    /**
     * Readings of the current user, newest first by createdAt. Each query replaces it with a
     * detached copy, so it stays usable without the live Realm results.
     */
    var bpDataList:MutableList<bpData> = ArrayList()
    /**
     * Id used to filter readings and to request the report. Starts empty, is set from preferences
     * in onCreate, and later from the first entry of the selected user list.
     */
    var userIdString:String = ""
    /**
     * Chosen range, which both branches in initChart read. A null value matches no range branch,
     * so no labels are built and setData plots nothing.
     */
    var map_select: MAP_WEEK_MONTH? = MAP_WEEK_MONTH.ALL

    protected lateinit var userPreferences: UserPreferences
    lateinit var viewModel: MainViewModel

    companion object {

        /**
         * Full dates (dd MMMM, yyyy) of the current labels, one per x index, rebuilt by every
         * initChart call. It lives in the companion, so all instances of this activity share it.
         */
        var xAxisLabel2: ArrayList<String> = ArrayList()
        /**
         * Reading plotted at each x index, in ascending index order, filled by setData. It is also
         * shared through the companion.
         */
        var selectBpData:MutableList<bpData> = ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bp_trend)

        realm = Realm.getDefaultInstance()

        dialogLoader = DialogLoader(this)
        userPreferences = UserPreferences(this)

        // Blocks the main thread until the preference flow gives its first value. getRealmData at
        // the end of onCreate filters by this id, so it must be set first.
        userIdString = runBlocking { userPreferences.user_id.first().toString() }

        initDayWeekChanges()
        val userdatabase = UserDatabase(this)
        val repository = MainRepository(userPreferences,userdatabase)
        val viewModelProviderFactory = MainViewmodelProviderFactory(application, repository)
        viewModel = ViewModelProvider(this,viewModelProviderFactory).get(MainViewModel::class.java)

        // LiveData delivers only once the activity is started, so this runs after the first draw
        // from getRealmData and may redraw for the selected user. An empty list leaves the current
        // user and chart as they are.
        viewModel.selectedUserAndFamilyData.observe(
            this
        ) { userAndFamilyDetails ->
            if (userAndFamilyDetails.isNotEmpty()) {
                userIdString = userAndFamilyDetails[0].userId
                globalXVal = 0f
                refreshQuery()
            }
        }
        initResponseHandlers()

        findViewById<ImageView>(R.id.ivShare).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                callGetReport()
            }
        })

        // First draw, using the id read from preferences and the default ALL range.
        getRealmData()
    }



    /**
     * Shows the loader while the report loads and hides it on success or error. On success with a
     * body, the PDF is written to the cache and shared, while a null body only hides the loader.
     * An error shows its message as a toast when there is one.
     */
    private fun initResponseHandlers() {

        viewModel.getReportLiveData.observe(this, Observer { response ->

            when (response) {
                is Resource.Success -> {
                    dialogLoader!!.hideProgressDialog()
                    Log.d("TAG", "initResponseHandlers: success")

                    // LiveData observers run on the main thread, so the copy to disk below holds
                    // the UI until it finishes.
                    response.data?.let{ ResponseBody ->

                        val writtenToDisk: Boolean = writeResponseBodyToDisk(ResponseBody)
                        Log.d(TAG, "initResponseHandlers: " + writtenToDisk)

                        // imagePath is assigned before copying starts, so it names the target path
                        // even when writing failed. The file is shared only when writtenToDisk
                        // holds.
                        if (writtenToDisk) {
                            val file = File(imagePath)

                            sharePdf(this, file, "Checkout My Blood Pressure details ")
                        }

                    }
                }
                is Resource.Error -> {
                    dialogLoader!!.hideProgressDialog()
                    response.message?.let { message ->
                        Toast.makeText(this, message.toString(), Toast.LENGTH_LONG).show()
                    }
                }
                is Resource.Loading -> {
                    dialogLoader!!.showProgressDialog()
                    response.message
                }
            }
        })
    }
    /**
     * Absolute path of the last report file. writeResponseBodyToDisk sets it, and the success
     * handler reads it to build the shared File.
     */
    var imagePath = ""

    /**
     * Copies the body to one fixed file, Share.pdf, in the app's own cache folder, overwriting any
     * earlier report. Returns false on any IOException. That includes one thrown by close() in the
     * inner finally, which the outer catch turns into false.
     */
    private fun writeResponseBodyToDisk(body: ResponseBody): Boolean {
        try {
            val reportDirectory =
                cacheDir.toString()

            imagePath = reportDirectory + File.separator + "Share" + ".pdf"

            val pdfFile = File(
                reportDirectory + File.separator + "Share" + ".pdf"
            )
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                val fileReader = ByteArray(4096)
                // OkHttp gives -1 when the length is unknown. The value is only logged.
                val fileSizeD = body.contentLength()
                var fileSizeDownloaded: Long = 0

                inputStream = body.byteStream()
                outputStream = FileOutputStream(pdfFile)

                while (true) {
                    val read: Int = inputStream.read(fileReader)

                    if (read == -1) {
                        break
                    }
                    // Writes only the bytes read in this pass, since the last chunk is usually
                    // shorter than the 4096-byte buffer.
                    outputStream.write(fileReader, 0, read)

                    fileSizeDownloaded += read

                    Log.d(TAG, "file download: $fileSizeDownloaded of $fileSizeD")
                }

                // Flushed before returning true. The streams are closed in the finally block on
                // both paths.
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

    /**
     * Only starts the request. The result comes back through getReportLiveData to the handler set
     * up in initResponseHandlers. The coroutine belongs to lifecycleScope, so it is cancelled when
     * the activity is destroyed.
     */
    private fun callGetReport() {
        lifecycleScope.launch {
            // The report uses userIdString, so it follows a selected family member.
            viewModel.getReport(userIdString,"bloodPressure")
        }
    }

    /**
     * Loads the current user's readings, newest first, then redraws. It runs the same query as
     * refreshQuery, without clearing the old list first.
     */
    private fun getRealmData() {
        val whereQuery = realm!!.where(bpData::class.java)
        whereQuery.equalTo("userId",userIdString)
        whereQuery.sort("createdAt", Sort.DESCENDING)
        // copyFromRealm gives unmanaged copies, so later reads of bpDataList don't depend on the
        // live query results.
        bpDataList = realm!!.copyFromRealm(whereQuery.findAll());
        initChart()
    }

    /**
     * Resets the chart, sets axis behaviour and x labels for map_select, then hands the full-date
     * labels and the readings to setData. Labels are indexed: x value i shows label i, so setData
     * places each point at the index of its day's label.
     */
    private fun initChart() {

        // Starts from an empty chart on every range change or user change.
        fatscaleChart.clear()
        fatscaleChart.setViewPortOffsets(120f, 60f, 80f, 60f)
        fatscaleChart.getDescription().setEnabled(false)
        fatscaleChart.setDragEnabled(true)
        fatscaleChart.setScaleEnabled(false)
        fatscaleChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight?) {
                val eString = "${e.x}"
                val eStringy = e.y
            }

            override fun onNothingSelected() {

            }
        })

        fatscaleChart.setPinchZoom(false)
        fatscaleChart.setDrawGridBackground(false)
        // A touch selects a point only within 300 dp of it.
        fatscaleChart.maxHighlightDistance = 300f

        val xAxis: XAxis = fatscaleChart.getXAxis()
        xAxis.setEnabled(true)
        xAxis.setDrawGridLines(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textColor = resources.getColor(R.color.hint_grey)
        xAxis.axisLineColor = resources.getColor(R.color.hint_grey)
        // Range-dependent zoom and scrolling. These calls run before setData adds data, and
        // setData later moves the view to the highlighted day.
        when(map_select){
            MAP_WEEK_MONTH.WEEK -> {
                xAxis.setLabelCount(7, false)
                fatscaleChart.fitScreen()

                xAxis.setGranularity(1f);
                xAxis.setGranularityEnabled(true)
                fatscaleChart.moveViewToX(7f)
            }
            MAP_WEEK_MONTH.MONTH -> {
                xAxis.setGranularity(1f);
                xAxis.setGranularityEnabled(true)
                xAxis.setLabelCount(7, false)
                fatscaleChart.fitScreen()
                fatscaleChart.invalidate()
                // At most 30 x units on screen, matching the 30 month labels, with pinch zoom on x
                // only.
                fatscaleChart.setVisibleXRangeMaximum(30f);
                fatscaleChart.setPinchZoom(true)
                fatscaleChart.setScaleXEnabled(true);
                fatscaleChart.setScaleYEnabled(false);
            }
            MAP_WEEK_MONTH.ALL -> {
                // Compares the number of readings, not of distinct days, so several readings on
                // one day each count here.
                if(bpDataList.size<=7){
                    xAxis.setLabelCount(7,false)
                    xAxis.setGranularity(1f);
                    xAxis.setGranularityEnabled(true)
                    fatscaleChart.moveViewToX(7f)
                    fatscaleChart.setPinchZoom(false)
                    fatscaleChart.setScaleEnabled(false)
                    fatscaleChart.setScaleXEnabled(false);
                    fatscaleChart.setScaleYEnabled(false);
                }else{
                    xAxis.setGranularity(1f);
                    xAxis.setGranularityEnabled(true)
                    fatscaleChart.notifyDataSetChanged()
                    fatscaleChart.invalidate()
                    // Minimum x zoom grows with the count of distinct days. For example, 18 days
                    // give a scale of 3, about a third of the axis on screen.
                    fatscaleChart.setScaleMinima(bpDataList.map { ConvertUtils.getFormattedDateFromDate(it.createdAt!!, "dd MMMM, yyyy") }.distinct().size/6f, 1f);
                    // The reading count is at least the number of distinct days, so this x lies
                    // past the last label index and scrolls toward the newest day.
                    findViewById<LineChart>(R.id.fatscaleChart).moveViewToX(bpDataList.size-0f)
                    fatscaleChart.invalidate()
                    fatscaleChart.setPinchZoom(true)
                    fatscaleChart.setScaleXEnabled(true);
                    fatscaleChart.setScaleYEnabled(false);
                }


            }
            else -> {

            }
        }
        // Adds half an index of room at each end, so the first and last points don't sit on the
        // chart edges.
        xAxis.setSpaceMax(0.5f);
        xAxis.setSpaceMin(0.5f);

        fatscaleChart.setHorizontalScrollBarEnabled(true)

        val xAxisLabel: ArrayList<String> = ArrayList()
        val xAxisLabel1: ArrayList<String> = ArrayList()
        // Both date formatters use the device locale, and the Calendar uses the device time zone.
        val dateFormat = SimpleDateFormat("dd MMM")
        val simpleDateFormat: Calendar = Calendar.getInstance()
        // Local list that shadows the companion field of the same name. This local list is the one
        // passed to setData, and the companion copy is filled alongside it.
        val xAxisLabel2: ArrayList<String> = ArrayList()
        val dateFormat2 = SimpleDateFormat("dd MMMM, yyyy")
        BpTrendActivity.xAxisLabel2.clear()

        when(map_select){
            MAP_WEEK_MONTH.WEEK -> {
                // Going back 7 days, then forward one day per pass, gives the last seven days
                // ending today. For example, on the 10th the labels run from the 4th to the 10th.
                simpleDateFormat.add(Calendar.DAY_OF_YEAR, -7)
                for (i in 0..6) {

                    simpleDateFormat.add(Calendar.DAY_OF_YEAR, 1)
                    val dateFormatted = dateFormat.format(simpleDateFormat.getTime());
                    xAxisLabel1.add(dateFormatted)

                    val dateFormatted2 = dateFormat2.format(simpleDateFormat.getTime());
                    xAxisLabel2.add(dateFormatted2)
                }


                for (i in 0..6) {
                    // Index 6 is today and shows Today instead of its date. The full date is still
                    // kept for matching readings.
                    if(i <= 5){
                        xAxisLabel.add(xAxisLabel1[i])
                        BpTrendActivity.xAxisLabel2.add(xAxisLabel2[i])
                    }else{
                        xAxisLabel.add("Today")
                        BpTrendActivity.xAxisLabel2.add(xAxisLabel2[i])
                    }
                }

            }
            MAP_WEEK_MONTH.MONTH -> {
                // Same scheme over 30 days: indexes 0 to 29, with 29 shown as Today.
                simpleDateFormat.add(Calendar.DAY_OF_YEAR, -30)
                for (i in 0..29) {

                    simpleDateFormat.add(Calendar.DAY_OF_YEAR, 1)
                    val dateFormatted = dateFormat.format(simpleDateFormat.getTime());
                    xAxisLabel1.add(dateFormatted)

                    val dateFormatted2 = dateFormat2.format(simpleDateFormat.getTime());
                    xAxisLabel2.add(dateFormatted2)
                }


                for (i in 0..29) {
                    if(i <= 28){
                        xAxisLabel.add(xAxisLabel1[i])
                        BpTrendActivity.xAxisLabel2.add(xAxisLabel2[i])
                    }else{
                        xAxisLabel.add("Today")
                        BpTrendActivity.xAxisLabel2.add(xAxisLabel2[i])
                    }
                }
            }
            MAP_WEEK_MONTH.ALL -> {

                // One label per distinct day, in ascending date order
                val xLabelDatesList: ArrayList<String> = ArrayList()
                // Deduplication uses the full date, so the same day in different years gives
                // separate labels.
                for (d in bpDataList) {
                    val date = ConvertUtils.getFormattedDateFromDate(d.createdAt!!, "dd MMMM, yyyy")
                    if (!xLabelDatesList.contains(date)) {
                        xLabelDatesList.add(date)
                        val dateString = ConvertUtils.getFormattedDateFromDate(d.createdAt!!, "dd MMM")
                        val dateString2 = ConvertUtils.getFormattedDateFromDate(d.createdAt!!, "dd MMMM, yyyy")
                        xAxisLabel1.add(dateString)
                        xAxisLabel2.add(dateString2)
                        xAxisLabel.add(dateString)
                        BpTrendActivity.xAxisLabel2.add(dateString2)
                    }
                }
                // Turns the newest-first lists into oldest-first, so the x index grows with time
                // and the last index is the newest day. For example, readings on the 5th, 3rd and
                // 1st give labels 1st, 3rd and 5th at x 0, 1 and 2.
                xAxisLabel1.reverse()
                xAxisLabel2.reverse()
                xAxisLabel.reverse()
                BpTrendActivity.xAxisLabel2.reverse()
            }
            else -> {
            }
        }




        // Maps each x value to the label at that index. An x value past the end of the list shows
        // no label.
        val xaxisFormatter: ValueFormatter = IndexAxisValueFormatter(xAxisLabel)
        xAxis.setValueFormatter(xaxisFormatter)

        val leftAxis = fatscaleChart.getAxisLeft()

        leftAxis.setLabelCount(6, false)
        leftAxis.textColor = resources.getColor(R.color.hint_grey)
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftAxis.setDrawGridLines(true)
        leftAxis.setGridColor(resources.getColor(R.color.hint_grey))
        leftAxis.axisLineColor = Color.WHITE
        // Fixed range of 40 to 180 for all three values. The fill of the two visible sets reaches
        // down to this minimum.
        leftAxis.setAxisMinimum(40f)
        leftAxis.setAxisMaximum(180f)

        val rightAxis = fatscaleChart.getAxisRight()
        rightAxis.setEnabled(false)

        val l = fatscaleChart.getLegend()
        l.setEnabled(false)

        // 10 ms animation on each axis.
        fatscaleChart.animateXY(10,10)

        fatscaleChart.invalidate()

        // With no readings, setData is skipped and the chart keeps only its axes setup, with no
        // data.
        if(bpDataList.size > 0){
            setData(xAxisLabel2,bpDataList)
        }
    }

    /**
     * The chart's data sets in index order (SYS, DIA, the hidden set, PULSE), handed to the marker
     * view. setData assigns it before any use.
     */
    lateinit var dataSetForMap: MutableList<ILineDataSet>
    /**
     * Builds one point per labelled day from that day's newest reading, sets up four line sets,
     * attaches the marker and highlights a day. dateData must hold dates in the dd MMMM, yyyy form
     * that the matching uses.
     */
    private fun setData(dateData: List<String>, bpDataList: MutableList<bpData>) {

        val dataListSys: ArrayList<com.github.mikephil.charting.data.Entry> = ArrayList()
        val dataListDia: ArrayList<com.github.mikephil.charting.data.Entry> = ArrayList()
        val dataListPulse: ArrayList<com.github.mikephil.charting.data.Entry> = ArrayList()
        val dataListtransprent: ArrayList<Entry> = ArrayList()
        var xLabelList: ArrayList<String> = ArrayList()
        selectBpData.clear()
        // For each label index i, scans all readings, and the first reading whose day equals
        // dateData[i] gives the point at x = i. Readings are newest first, so this is the day's
        // latest reading, and xLabelList stops later readings of that day from adding another
        // point. A reading whose day has no label, such as one older than the week range, gives no
        // point.
        for (i in 0 until dateData.size) {
            for (j in 0 until bpDataList.size) {
                val date = bpDataList[j].createdAt!!
                if (ConvertUtils.getFormattedDateFromDate(date, "dd MMMM, yyyy") == dateData[i]) {
                    if (!xLabelList.contains(i.toString())) {
                        Log.d(TAG, "setData: " + i)
                        dataListSys.add(Entry(i.toFloat(), bpDataList[j].sys!!.toFloat()))
                        dataListDia.add(Entry(i.toFloat(), bpDataList[j].dia!!.toFloat()))
                        dataListPulse.add(Entry(i.toFloat(), bpDataList[j].pulse!!.toFloat()))
                        xLabelList.add(i.toString())
                        selectBpData.add(bpDataList[j])
                    }
                } else {
                    // Adds one zero entry at x = i for every reading on another day, so several
                    // can pile up at one index. For example, three readings of which one falls on
                    // day i give two zero entries at i.
                    dataListtransprent.add(Entry(i.toFloat(), 0.0f));
                }
            }
        }

        // initChart calls clear() before reaching this, which leaves the chart without data, so
        // calls from initChart take the else branch and build all four sets anew.
        if (fatscaleChart.data != null && fatscaleChart.data.dataSetCount > 0) {
            (fatscaleChart.data.getDataSetByIndex(0) as LineDataSet).values = dataListSys
            (fatscaleChart.data.getDataSetByIndex(0) as LineDataSet).values = dataListDia
            fatscaleChart.data.notifyDataChanged()
            fatscaleChart.notifyDataSetChanged()

        } else {
            val setComp1 = LineDataSet(dataListSys, "SYS")
            setComp1.mode = LineDataSet.Mode.CUBIC_BEZIER
            setComp1.cubicIntensity = 0.2f
            setComp1.setDrawFilled(true)
            setComp1.setDrawCircles(false)
            setComp1.lineWidth = 1.8f
            setComp1.circleRadius = 6f
            setComp1.setCircleColor(resources.getColor(R.color.dark_purple))
            setComp1.highLightColor = resources.getColor(R.color.dark_purple)
            setComp1.color = resources.getColor(R.color.dark_purple)
            setComp1.fillColor = Color.WHITE
            setComp1.fillAlpha = 100
            setComp1.setDrawHorizontalHighlightIndicator(false)
            // Fills the area under the line down to the axis minimum of 40.
            setComp1.fillFormatter =
                IFillFormatter { _, _ ->
                    fatscaleChart.getAxisLeft().axisMinimum
                }

            val setComp2 = LineDataSet(dataListDia, "DIA")
            setComp2.mode = LineDataSet.Mode.CUBIC_BEZIER
            setComp2.cubicIntensity = 0.2f
            setComp2.setDrawFilled(true)
            setComp2.setDrawCircles(false)
            setComp2.lineWidth = 1.8f
            setComp2.circleRadius = 6f
            setComp2.setCircleColor(resources.getColor(R.color.graph_pink))
            setComp2.highLightColor = resources.getColor(R.color.graph_pink)
            setComp2.color = resources.getColor(R.color.graph_pink)
            setComp2.fillColor = Color.WHITE
            setComp2.fillAlpha = 100
            setComp2.setDrawHorizontalHighlightIndicator(false)
            setComp2.fillFormatter =
                IFillFormatter { _, _ ->
                    fatscaleChart.getAxisLeft().axisMinimum
                }

            // Invisible set holding zero entries for days without a matching reading
            val setComp3 = LineDataSet(dataListtransprent, "")
            setComp3.mode = LineDataSet.Mode.CUBIC_BEZIER
            setComp3.cubicIntensity = 0.2f
            setComp3.setDrawFilled(false)
            setComp3.setDrawCircles(false)
            setComp3.lineWidth = 0f
            setComp3.circleRadius = 0f
            setComp3.setCircleColor(resources.getColor(R.color.transparent))
            setComp3.highLightColor = resources.getColor(R.color.transparent)
            setComp3.color = resources.getColor(R.color.transparent)
            setComp3.fillColor = resources.getColor(R.color.transparent)
            setComp3.fillAlpha = 100
            setComp3.setDrawHorizontalHighlightIndicator(false)
            setComp3.fillFormatter =
                IFillFormatter { _, _ ->
                    fatscaleChart.getAxisLeft().axisMaximum
                }
            // Pulse is drawn with zero width and transparent colours, so it shows no visible line
            // but is still part of the data handed to the marker.
            val setComp4 = LineDataSet(dataListPulse, "PULSE")
            setComp4.mode= LineDataSet.Mode.CUBIC_BEZIER
            setComp4.cubicIntensity =0.2f
            setComp4.setDrawFilled(false)
            setComp4.setDrawCircles(false)
            setComp4.lineWidth = 0f
            setComp4.circleRadius = 0f
            setComp4.setCircleColor(resources.getColor(R.color.transparent))
            setComp4.highLightColor = resources.getColor(R.color.transparent)
            setComp4.color = resources.getColor(R.color.transparent)
            setComp4.fillColor = resources.getColor(R.color.transparent)
            setComp4.fillAlpha = 100
            setComp4.setDrawHorizontalHighlightIndicator(false)
            setComp4.fillFormatter =
                IFillFormatter { _, _ ->
                    fatscaleChart.getAxisLeft().axisMaximum
                }

            // This order fixes the set indexes: 0 SYS, 1 DIA, 2 hidden, 3 PULSE. highlightValue
            // below uses index 0.
            val data = LineData(setComp1, setComp2, setComp3, setComp4)
            data.setValueTextSize(9f)
            data.setDrawValues(false)
            fatscaleChart.data = data
        }


        var dataSets = fatscaleChart.data
        var set =dataSets.dataSets

        Log.d(TAG, "setData:SETS ARE  " + set)

        // Every set built above has circles off, so this toggle turns them on for all four. The
        // two transparent sets still show nothing visible because their circle colour is
        // transparent.
        for(s in set){
            val lineDataset =s as LineDataSet

            if(lineDataset.isDrawCirclesEnabled){
                lineDataset.setDrawCircles(false)
            }else{
                lineDataset.setDrawCircles(true)
            }

        }
        dataSetForMap=set
        fatscaleChart.setTouchEnabled(true)
        // Marker view shown at a highlighted point. It receives the data sets in the order above.
        val mv: MyMarkerView = MyMarkerView(this, R.layout.custom_marker_bp_layout, dataSetForMap)
        mv.setChartView(fatscaleChart)
        fatscaleChart.setMarker(mv)
        fatscaleChart.invalidate()

        try {
            // The last SYS entry has the highest x, which is the newest plotted day. With no
            // entries this throws, and the catch below only logs, so nothing is highlighted.
            val e = dataListSys[dataListSys.size - 1]
            Log.d(TAG, "setData: x is now is  " + e.x + "  " + e.y+"  "+findViewById<LineChart>(R.id.fatscaleChart))
            if (globalXVal == 0f) {
                globalXVal = e.x;
            }
            // Highlights this x in data set 0 (SYS). For example, in the week range with readings
            // today and three days ago, entries sit at x 3 and x 6, so x 6 is highlighted.
            fatscaleChart.highlightValue(globalXVal, 0);
            fatscaleChart.invalidate();
            // When the newest plotted day is index 0, the value stays 0 and the view is not moved.
            if(globalXVal > 0f){

                fatscaleChart.moveViewToX(globalXVal);
            }

        } catch (ex: Exception) {
            Log.d(TAG, "setData: x is $ex")
        }

    }

    /**
     * Wires the three range tabs and the back button. Each tab resets the highlight, stores its
     * range, marks itself, clears the other two, then redraws through refreshQuery. map_select
     * must be set before that call, because initChart reads it.
     */
    private fun initDayWeekChanges() {

        tvWeek.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                globalXVal = 0f
                map_select = MAP_WEEK_MONTH.WEEK
                findViewById<TextView>(R.id.tvWeek).setTextColor(resources.getColor(R.color.dark_purple))
                findViewById<TextView>(R.id.tvWeek).setBackground(resources.getDrawable(R.drawable.capsule_grey))

                findViewById<TextView>(R.id.tvMonth).setTextColor(resources.getColor(R.color.black_heading_1))
                findViewById<TextView>(R.id.tvMonth).setBackground(null)

                findViewById<TextView>(R.id.tvAll).setTextColor(resources.getColor(R.color.black_heading_1))
                findViewById<TextView>(R.id.tvAll).setBackground(null)

                refreshQuery()
            }
        })
        tvMonth.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                globalXVal = 0f
                map_select = MAP_WEEK_MONTH.MONTH
                findViewById<TextView>(R.id.tvWeek).setTextColor(resources.getColor(R.color.black_heading_1))
                findViewById<TextView>(R.id.tvWeek).setBackground(null)

                findViewById<TextView>(R.id.tvMonth).setTextColor(resources.getColor(R.color.dark_purple))
                findViewById<TextView>(R.id.tvMonth).setBackground(resources.getDrawable(R.drawable.capsule_grey))

                findViewById<TextView>(R.id.tvAll).setTextColor(resources.getColor(R.color.black_heading_1))
                findViewById<TextView>(R.id.tvAll).setBackground(null)

                refreshQuery()
            }
        })
        tvAll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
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
        })




        findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()

            }
        })

    }

    /**
     * Re-reads the readings for userIdString, newest first, into a new detached list, then redraws
     * the chart for the current map_select.
     */
    private fun refreshQuery() {
        bpDataList.clear()
        val whereQuery = realm!!.where(bpData::class.java)
        whereQuery.equalTo("userId",userIdString)
        whereQuery.sort("createdAt", Sort.DESCENDING)
        bpDataList = realm!!.copyFromRealm(whereQuery.findAll());
        initChart()
    }

    /**
     * Closes the Realm opened in onCreate. No query may run after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }



}
