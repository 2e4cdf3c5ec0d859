/*
 * A plain holder filled through setters and read back through getters. It does no conversion or
 * validation and stores each value exactly as given. Strings start empty, dates null and numbers
 * at zero, so a model read before the home screen fills it yields empty text, zero readings and no
 * timestamps.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.home;

import java.util.Date;

/**
 * What the home screen shows for one day: the header, the latest BP, water and weight values with
 * their goals and units, and the values of the last manual entries. Water units: 1 ml, 2 oz,
 * 3 cups. Weight units: 1 kg, 2 lbs, 0 unknown. Weights are kept in kg.
 */
public class HomeScreenUIModelClass {
    /**
     * Only settable here; it is read back only by toString.
     */
    private String UserId = "";
    private String CurrentHomeScreenDate = "";
    private String CurrentHomeScreenTime = "";
    /**
     * The latest blood-pressure reading shown on the home screen, in whatever units the caller
     * supplies.
     */
    private int CurrentSystolicValue, CurrentDiastolicValue, CurrentPulseValue;
    /**
     * Values of the last manual BP entry, written through setters; of this entry's fields, only
     * the date below has a getter.
     */
    private int CurrentBPLogSystolicValue, CurrentBPLogDiastolicValue, CurrentBPLogPulseValue;
    private Date CurrentBPLogDateTimeValue;
    /**
     * Water amounts are whole numbers in the unit that CurrentWaterUnit names, e.g. 250 with unit
     * 1 means 250 ml.
     */
    private int CurrentWaterValue, CurrentWaterGoal, CurrentWaterUnit, CurrentWaterLogValue;
    private Date CurrentWaterDateTime;
    /**
     * Weights are floats so fractional values survive, e.g. 72.5 stays 72.5. The unit field is
     * stored beside them and does not convert them.
     */
    private float CurrentWeightValue, CurrentWeightGoal, CurrentWeightLogValue;
    private int CurrentWeightUnit;
    /**
     * Null until set, like the other two reading dates.
     */
    private Date CurrentWeightDateTime;

    public void setUserId(String userId) { UserId = userId; }

    public String getCurrentHomeScreenDate() { return CurrentHomeScreenDate; }
    public void setCurrentHomeScreenDate(String value) { CurrentHomeScreenDate = value; }
    public String getCurrentHomeScreenTime() { return CurrentHomeScreenTime; }
    public void setCurrentHomeScreenTime(String value) { CurrentHomeScreenTime = value; }

    public int getCurrentSystolicValue() { return CurrentSystolicValue; }
    public void setCurrentSystolicValue(int value) { CurrentSystolicValue = value; }
    public int getCurrentDiastolicValue() { return CurrentDiastolicValue; }
    public void setCurrentDiastolicValue(int value) { CurrentDiastolicValue = value; }
    public int getCurrentPulseValue() { return CurrentPulseValue; }
    public void setCurrentPulseValue(int value) { CurrentPulseValue = value; }
    public void setCurrentBPLogSystolicValue(int value) { CurrentBPLogSystolicValue = value; }
    public void setCurrentBPLogDiastolicValue(int value) { CurrentBPLogDiastolicValue = value; }
    public void setCurrentBPLogPulseValue(int value) { CurrentBPLogPulseValue = value; }
    public Date getCurrentBPLogDateTimeValue() { return CurrentBPLogDateTimeValue; }
    public void setCurrentBPLogDateTimeValue(Date value) { CurrentBPLogDateTimeValue = value; }

    public int getCurrentWaterValue() { return CurrentWaterValue; }
    public void setCurrentWaterValue(int value) { CurrentWaterValue = value; }
    public int getCurrentWaterGoal() { return CurrentWaterGoal; }
    public void setCurrentWaterGoal(int value) { CurrentWaterGoal = value; }
    public int getCurrentWaterUnit() { return CurrentWaterUnit; }
    public void setCurrentWaterUnit(int value) { CurrentWaterUnit = value; }
    public void setCurrentWaterLogValue(int value) { CurrentWaterLogValue = value; }
    public Date getCurrentWaterDateTime() { return CurrentWaterDateTime; }
    public void setCurrentWaterDateTime(Date value) { CurrentWaterDateTime = value; }

    public float getCurrentWeightValue() { return CurrentWeightValue; }
    public void setCurrentWeightValue(float value) { CurrentWeightValue = value; }
    public float getCurrentWeightGoal() { return CurrentWeightGoal; }
    public void setCurrentWeightGoal(float value) { CurrentWeightGoal = value; }
    public int getCurrentWeightUnit() { return CurrentWeightUnit; }
    public void setCurrentWeightUnit(int value) { CurrentWeightUnit = value; }
    public void setCurrentWeightLogValue(float value) { CurrentWeightLogValue = value; }
    public Date getCurrentWeightDateTime() { return CurrentWeightDateTime; }
    public void setCurrentWeightDateTime(Date value) { CurrentWeightDateTime = value; }

    /**
     * Builds a one-line summary for logs. For example, systolic 120, diastolic 80 and pulse 72
     * give "BP=120/80 pulse 72", and an unset date prints as null.
     */
    @Override
    public String toString() {
        return "HomeScreenUIModelClass{UserId=" + UserId + ", Date=" + CurrentHomeScreenDate + ", Time=" + CurrentHomeScreenTime
                + ", BP=" + CurrentSystolicValue + "/" + CurrentDiastolicValue + " pulse " + CurrentPulseValue + " at " + CurrentBPLogDateTimeValue
                + ", Water=" + CurrentWaterValue + "/" + CurrentWaterGoal + " unit " + CurrentWaterUnit + " at " + CurrentWaterDateTime
                + ", Weight=" + CurrentWeightValue + "/" + CurrentWeightGoal + " unit " + CurrentWeightUnit + " at " + CurrentWeightDateTime + "}";
    }
}
