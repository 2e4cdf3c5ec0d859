/*
 * Mutable holder for one user's wellness settings: water goal, weight plan, weight and fat
 * goal/current/start values, height, gender and a standard weight. Each text field has a matching
 * Int field beside it, and several values come with an Int unit selector. It has no logic or
 * checks, so the values are only as good as whatever assigns them. Defaults are null, 0 or 0f.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.wellness

class WellnessModelData {
    var wellnessWaterGoal: String? = null
    var wellnessWaterGoalNum = 0
    var wellnessWaterUnitsSelect = 0
    var wellnessWeightPlan: String? = null
    var wellnessWeightPlanNum = 0
    var wellnessWeightGoal = 0f
    var wellnessWeightCurrent = 0f
    var wellnessWeightStart = 0f
    var wellnessWeightUnit = 0
    var wellnessFatGoal = 0f
    var wellnessFatCurrent = 0f
    var wellnessFatStart = 0f
    var wellnessHeight = 0f
    var wellnessHeightUnit = 0
    var gender = 0
    var standardWeight = 0f

    /**
     * Lists all sixteen fields. The two String fields are wrapped in single quotes, so an unset
     * one prints as 'null'.
     */
    override fun toString(): String {
        return "WellnessModelData{" +
                "wellnessWaterGoal='" + wellnessWaterGoal + '\'' +
                ", wellnessWaterGoalNum=" + wellnessWaterGoalNum +
                ", wellnessWaterUnitsSelect=" + wellnessWaterUnitsSelect +
                ", wellnessWeightPlan='" + wellnessWeightPlan + '\'' +
                ", wellnessWeightPlanNum=" + wellnessWeightPlanNum +
                ", wellnessWeightGoal=" + wellnessWeightGoal +
                ", wellnessWeightCurrent=" + wellnessWeightCurrent +
                ", wellnessWeightStart=" + wellnessWeightStart +
                ", wellnessWeightUnit=" + wellnessWeightUnit +
                ", wellnessFatGoal=" + wellnessFatGoal +
                ", wellnessFatCurrent=" + wellnessFatCurrent +
                ", wellnessFatStart=" + wellnessFatStart +
                ", wellnessHeight=" + wellnessHeight +
                ", wellnessHeightUnit=" + wellnessHeightUnit +
                ", gender=" + gender +
                ", standardWeight=" + standardWeight +
                '}'
    }
}
