// Stand-in for Play services fitness' DataPoint: one timed value of a data source.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DataPoint {
    private final DataSource dataSource;
    private final Map<String, Object> values = new HashMap<>();
    private long startMillis;
    private long endMillis;

    private DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static DataPoint create(DataSource dataSource) {
        return new DataPoint(dataSource);
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(new DataPoint(dataSource));
    }

    public DataPoint setTimeInterval(long start, long end, TimeUnit unit) {
        startMillis = unit.toMillis(start);
        endMillis = unit.toMillis(end);
        return this;
    }

    /**
     * Stores the floats under keys value0, value1 and so on, without checking them against the
     * data type's fields as Play services does.
     */
    public DataPoint setFloatValues(float... floats) {
        for (int i = 0; i < floats.length; i++) {
            values.put("value" + i, floats[i]);
        }
        return this;
    }

    public static class Builder {
        private final DataPoint point;

        private Builder(DataPoint point) {
            this.point = point;
        }

        public Builder setField(Field field, int value) {
            point.values.put(field.getName(), value);
            return this;
        }

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            point.setTimeInterval(start, end, unit);
            return this;
        }

        public DataPoint build() {
            return point;
        }
    }
}
