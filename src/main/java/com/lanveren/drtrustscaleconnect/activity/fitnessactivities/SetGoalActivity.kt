/*
 * Screen for reading and setting the user's step goal through the fitness device. The get button
 * sends the GET_GOAL command, and the set button sends the command built by BleSDK.SetStepGoal
 * from the text field's number. Replies come back through dataCallback, which writes a "StepGoal"
 * reply's value into the same field, so the field is both the input and the display. ButterKnife
 * binds the views in onCreate, and that must happen before either handler runs.
 */
package com.lanveren.drtrustscaleconnect.activity.fitnessactivities

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jstyle.blesdk.Util.BleSDK
import com.jstyle.blesdk.cmdenum.SendCmdState
import com.lanveren.drtrustscaleconnect.R

class SetGoalActivity : BaseFitnessActivity() {

    private val TAG = "SetGoalActivity" // Log tag.

    @JvmField
    @BindView(R.id.editText_goal)
    var editTextGoal: EditText? = null
    @JvmField
    @BindView(R.id.button_goal_get)
    var buttonGoalGet: Button? = null
    @JvmField
    @BindView(R.id.button_goal_set)
    var buttonGoalSet: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_goal)
        // Binding has to come after setContentView, because the bound ids must already be in the
        // inflated layout.
        ButterKnife.bind(this)
    }

    @OnClick(R.id.button_goal_get, R.id.button_goal_set)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.button_goal_get -> sendData(SendCmdState.GET_GOAL)
            R.id.button_goal_set -> setGoal()
        }
    }

    /**
     * Set step goal of the user.
     */
    private fun setGoal() {
        if (TextUtils.isEmpty(editTextGoal!!.text.toString())) {
            return
        }

        // Text that is not a valid Int, such as "12a" or "3000000000", which is beyond Int range,
        // gives null here, and nothing is sent.
        val goal = editTextGoal!!.text.toString().toIntOrNull() ?: return
        sendValue(BleSDK.SetStepGoal(goal))
    }

    override fun dataCallback(maps: Map<String, Any>) {
        super.dataCallback(maps)
        val type = getDataType(maps)
        val value = getData(maps)
        Log.d(TAG, "dataCallback: " + value)

        // Only "StepGoal" replies are handled here, and any other type is just logged.
        when (type) {
            "StepGoal" -> {
                val stepGoal = value!!["stepGoal"] as String?
                editTextGoal!!.setText(stepGoal)
            }
        }
    }
}
