// Stand-in for the kotlin-android-extensions synthetic views of layout activity_main
// (Kotlin 1.9 has no kotlin-android-extensions). Only the views activity/MainActivity uses; each call looks the view up.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanveren.drtrustscaleconnect.R

/**
 * Every getter searches the current content view on each read. The !! throws NullPointerException
 * when the id is absent, and a view of another class throws ClassCastException. These properties
 * therefore work only on an activity whose content holds these ids with these view classes.
 */
val Activity.btnScan: Button get() = findViewById<Button>(R.id.btnScan)!!
val Activity.btnStopScan: Button get() = findViewById<Button>(R.id.btnStopScan)!!
val Activity.btnDisconnect: Button get() = findViewById<Button>(R.id.btnDisconnect)!!
val Activity.btnConnectionStatus: Button get() = findViewById<Button>(R.id.btnConnectionStatus)!!
/**
 * The declared type must match the class the layout uses for this id. Changing the view's class in
 * XML means changing the type here, or reads fail at run time.
 */
val Activity.rvDevices: RecyclerView get() = findViewById<RecyclerView>(R.id.rvDevices)!!
val Activity.tvWeight: TextView get() = findViewById<TextView>(R.id.tvWeight)!!
val Activity.tvBmi: TextView get() = findViewById<TextView>(R.id.tvBmi)!!
val Activity.tvBFR: TextView get() = findViewById<TextView>(R.id.tvBFR)!!
val Activity.tvMuscleRate: TextView get() = findViewById<TextView>(R.id.tvMuscleRate)!!
val Activity.tvBodyWater: TextView get() = findViewById<TextView>(R.id.tvBodyWater)!!
val Activity.tvBoneMass: TextView get() = findViewById<TextView>(R.id.tvBoneMass)!!
val Activity.tvBmr: TextView get() = findViewById<TextView>(R.id.tvBmr)!!
val Activity.tvMetabolicAge: TextView get() = findViewById<TextView>(R.id.tvMetabolicAge)!!
val Activity.tvVfat: TextView get() = findViewById<TextView>(R.id.tvVfat)!!
val Activity.tvSubcutaneousFat: TextView get() = findViewById<TextView>(R.id.tvSubcutaneousFat)!!
/**
 * The property name only has to match its callers, but the name after R.id must match the layout
 * id. Renaming the id in XML means editing this line too.
 */
val Activity.tvWeightCOntrol: TextView get() = findViewById<TextView>(R.id.tvWeightCOntrol)!!
val Activity.tvFatMass: TextView get() = findViewById<TextView>(R.id.tvFatMass)!!
val Activity.tvWeightWithoutFat: TextView get() = findViewById<TextView>(R.id.tvWeightWithoutFat)!!
val Activity.tvMuscleMass: TextView get() = findViewById<TextView>(R.id.tvMuscleMass)!!
val Activity.tvProteinMass: TextView get() = findViewById<TextView>(R.id.tvProteinMass)!!
val Activity.tvObesity: TextView get() = findViewById<TextView>(R.id.tvObesity)!!
