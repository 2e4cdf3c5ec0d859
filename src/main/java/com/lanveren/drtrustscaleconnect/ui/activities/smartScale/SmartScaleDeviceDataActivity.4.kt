package com.lanveren.drtrustscaleconnect.ui.activities.smartScale

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanveren.drtrustscaleconnect.R

class SmartScaleDeviceDataActivity : AppCompatActivity() {

    private val TAG = ""
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    private fun initBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById<ConstraintLayout>(R.id.scale_data_bottom_sheet))
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        // With dragging off, the sheet moves only when code sets its state.
        bottomSheetBehavior!!.isDraggable = false
        findViewById<ImageView>(R.id.ivCloseBottombar).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        })
        findViewById<ImageView>(R.id.imgLeft).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                Log.d(TAG, "onCreate: clicked left $selectPosition")
                // Stops at the first page so the position never drops below 0.
                if(selectPosition != 0){
                    selectPosition--
                    findViewById<ViewPager>(R.id.vpSmartScaleData).setCurrentItem(selectPosition)
                }
            }
        })
        findViewById<ImageView>(R.id.imgRight).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                Log.d(TAG, "onCreate: clicked right $selectPosition")
                // The position stays within 0 to 11, so the arrows step through at most twelve
                // pager pages and the right arrow does nothing on the last one.
                if(selectPosition != 11){
                    selectPosition++
                    findViewById<ViewPager>(R.id.vpSmartScaleData).setCurrentItem(selectPosition)
                }
            }
        })
        // With a peek height of 0, the collapsed state leaves the sheet entirely out of view, so
        // collapsing it here or from the close icon hides it.
        bottomSheetBehavior!!.peekHeight = 0
        bottomSheetBehavior!!.addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // An offset of 0 is the collapsed position, so the state is set to match.
                if(slideOffset == 0f)
                    bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        })
    }
}
