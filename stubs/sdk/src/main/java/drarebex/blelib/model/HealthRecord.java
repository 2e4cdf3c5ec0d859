// Stand-in for the Sunsen SDK's (drarebex.blelib) health record, not served by any registry; written for this
// project from HealthDataStore, its one caller: one row of the "data" table, dated yyyyMMddHHmm.
package drarebex.blelib.model;

import java.util.Comparator;

public class HealthRecord {
    /** Oldest first, by the date string (yyyyMMddHHmm sorts as time does). */
    public static final Comparator<HealthRecord> COMPARATOR = Comparator.comparing(HealthRecord::getDate);

    private final String date;
    private final int step, type, heartValue, restingHeartValue, systolicValue, diatolicValue, sleepMove;

    public HealthRecord(String date, int step, int type, int heartValue, int restingHeartValue, int systolicValue,
                        int diatolicValue, int sleepMove) {
        this.date = date;
        this.step = step;
        this.type = type;
        this.heartValue = heartValue;
        this.restingHeartValue = restingHeartValue;
        this.systolicValue = systolicValue;
        this.diatolicValue = diatolicValue;
        this.sleepMove = sleepMove;
    }

    public String getDate() { return date; }

    public int getStep() { return step; }

    public int getType() { return type; }

    public int getHeartValue() { return heartValue; }

    public int getRestingHeartValue() { return restingHeartValue; }

    public int getSystolicValue() { return systolicValue; }

    public int getDiatolicValue() { return diatolicValue; }

    public int getSleepMove() { return sleepMove; }
}
