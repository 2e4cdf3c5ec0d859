/*
 * Shows one subcutaneous fat reading using the fragment_subcutaneous_fat_show layout. newInstance
 * packs an image code, a title and a MyExpandedView into the argument bundle. onCreate reads them
 * back into the fields. onViewCreated then copies the title, detail text and value into the views
 * and chooses which of three level icons to show from filltitle. The fields are the shared state
 * between these steps, so onCreate has to fill them before onViewCreated reads them, which the
 * Fragment lifecycle order provides.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.SmartScale.showData

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.MyExpandedView

/**
 * These are the bundle keys for the image code and title; the MyExpandedView JSON is stored under
 * the literal key "expandedView" instead.
 */
private const val ARG_PARAM1 = "imgTitle"
private const val ARG_PARAM2 = "measuringTitle"



class SubcutaneousFatShowFragment : Fragment(R.layout.fragment_subcutaneous_fat_show) {

    /**
     * This is null only when the fragment has no arguments, because getInt returns 0 for a missing
     * key.
     */
    private var imageTitle: Int? = null
    private var measuringTitle: String? = null
    /**
     * newInstance sets this directly; after the system recreates the fragment it stays null until
     * onCreate restores it from the JSON.
     */
    var expandedView: MyExpandedView? = null

    companion object {
        @JvmStatic
        fun newInstance(param1: Int, param2: String, myExpandedView: MyExpandedView) =
            SubcutaneousFatShowFragment().apply {
                // expandedView also goes into the bundle as JSON, so a recreated fragment reads it
                // back in onCreate. onViewCreated fills in the screen only when imgTitle is 9 and
                // it is set.
                this.expandedView = myExpandedView
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                    putString("expandedView", Gson().toJson(myExpandedView))
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            imageTitle = it.getInt(ARG_PARAM1)
            measuringTitle = it.getString(ARG_PARAM2)
            // Decoding happens only when the field is empty, so the object passed to newInstance
            // is used first time and the JSON copy is used after recreation.
            if (expandedView == null) {
                it.getString("expandedView")?.let { json ->
                    expandedView = Gson().fromJson(json, MyExpandedView::class.java)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments this is null and the views keep what the layout inflated.
        if (imageTitle!=null)
       {
           // Any image code other than 9, or a missing expandedView, leaves every view untouched.
           if (imageTitle==9 && expandedView != null)
           {

               val toolbarText: TextView=requireView().findViewById(R.id.tvMeasuredDataLabel)
               toolbarText.text = measuringTitle

               val storedData: TextView=requireView().findViewById(R.id.tvMeasuringLabel)
               // The same title is reused as the value's label, with ": " appended, for example
               // "Subcutaneous Fat: ".
               storedData.text = "$measuringTitle: "

               // Both upper labels are blanked on this screen.
               val topStored1: TextView=requireView().findViewById(R.id.tvup1)
               topStored1.text= ""
               val topStored2: TextView=requireView().findViewById(R.id.tvup2)
               topStored2.text= ""

        // The picture is fixed to the subcutaneous fat drawable, whatever measuringTitle says.
        val img: ImageView = requireView().findViewById(R.id.ivShowImage)
        img.setImageResource(R.drawable.img_show_subfat)

               val zScore: TextView=requireView().findViewById(R.id.tvMeasuredDataDescription)
               zScore.text = expandedView!!.tvdetail
               // A null numtitle leaves tvMeasuringValue with the layout's own text.
               if (expandedView!!.numtitle !=null)
               {
                   val measuringValue: TextView=requireView().findViewById(R.id.tvMeasuringValue)
                   measuringValue.text = expandedView!!.numtitle
               }

        val  imgHL=requireView().findViewById<LinearLayout>(R.id.llSbLayout)
                   // The icon row is made visible before the chain below picks one of its three
                   // icons.
                   imgHL.setVisibility(View.VISIBLE)
               // With ignoreCase false these are exact matches, and the branches are tried in
               // order so the first match wins; for example "Thin" shows only imgLow, while "thin"
               // falls through to later checks.
               if (expandedView!!.filltitle.equals("Low", ignoreCase = false) || expandedView!!.filltitle.equals("Insufficient", ignoreCase = false) || expandedView!!.filltitle.equals("Thin", ignoreCase = false)||  expandedView!!.filltitle.equals("SuperThin", ignoreCase = false))  {

                   val  imgL=requireView().findViewById<ImageView>(R.id.imgLow)
                   imgL.setVisibility(View.VISIBLE)
                   val  imgN=requireView().findViewById<ImageView>(R.id.imgNormal)
                   imgN.setVisibility(View.GONE)
                   val  imgH=requireView().findViewById<ImageView>(R.id.imgHigh)
                   imgH.setVisibility(View.GONE)
               }
               else  if (expandedView!!.filltitle.equals("Normal", ignoreCase = false)   || expandedView!!.filltitle.equals("Ideal", ignoreCase = false) )  {

                   val  imgL=requireView().findViewById<ImageView>(R.id.imgLow)
                   imgL.setVisibility(View.GONE)
                   val  imgN=requireView().findViewById<ImageView>(R.id.imgNormal)
                   imgN.setVisibility(View.VISIBLE)
                   val  imgH=requireView().findViewById<ImageView>(R.id.imgHigh)
                   imgH.setVisibility(View.GONE)
               }
               else  if (expandedView!!.filltitle.equals("High", ignoreCase = false) || expandedView!!.filltitle.equals("Obese", ignoreCase = false) || expandedView!!.filltitle.equals("Danger", ignoreCase = false)  || expandedView!!.filltitle.equals("Fat", ignoreCase = false))  {

                   val  imgL=requireView().findViewById<ImageView>(R.id.imgLow)
                   imgL.setVisibility(View.GONE)
                   val  imgN=requireView().findViewById<ImageView>(R.id.imgNormal)
                   imgN.setVisibility(View.GONE)
                   val  imgH=requireView().findViewById<ImageView>(R.id.imgHigh)
                   imgH.setVisibility(View.VISIBLE)
               }

               else  if (expandedView!!.filltitle.equals("Excellent", ignoreCase = false))   {

                   val  imgL=requireView().findViewById<ImageView>(R.id.imgLow)
                   imgL.setVisibility(View.GONE)
                   val  imgN=requireView().findViewById<ImageView>(R.id.imgNormal)
                   imgN.setVisibility(View.GONE)
                   val  imgH=requireView().findViewById<ImageView>(R.id.imgHigh)
                   imgH.setVisibility(View.VISIBLE)
               }
               else  if (expandedView!!.filltitle.equals("OWT", ignoreCase = true)  || expandedView!!.filltitle.equals("Alert", ignoreCase = true)  )   {

                   val  imgL=requireView().findViewById<ImageView>(R.id.imgLow)
                   imgL.setVisibility(View.GONE)
                   val  imgN=requireView().findViewById<ImageView>(R.id.imgNormal)
                   imgN.setVisibility(View.GONE)
                   val  imgH=requireView().findViewById<ImageView>(R.id.imgHigh)
                   imgH.setVisibility(View.VISIBLE)
               }

               else  if (expandedView!!.filltitle.equals("SuperThin", ignoreCase = true))   {

                   val  imgL=requireView().findViewById<ImageView>(R.id.imgLow)
                   imgL.setVisibility(View.VISIBLE)
                   val  imgN=requireView().findViewById<ImageView>(R.id.imgNormal)
                   imgN.setVisibility(View.GONE)
                   val  imgH=requireView().findViewById<ImageView>(R.id.imgHigh)
                   imgH.setVisibility(View.GONE)
               }



           }
       }





    }

}
