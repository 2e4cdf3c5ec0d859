// Stand-in for Play services fitness' DataSet: the data points of one data source.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet {
    private final DataSource dataSource;
    private final List<DataPoint> dataPoints = new ArrayList<>();

    private DataSet(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static DataSet create(DataSource dataSource) {
        return new DataSet(dataSource);
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(new DataSet(dataSource));
    }

    /**
     * Adds without checking that the point's data source matches this set's, a check Play services
     * makes.
     */
    public void add(DataPoint dataPoint) {
        dataPoints.add(dataPoint);
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }

    public static class Builder {
        private final DataSet dataSet;

        private Builder(DataSet dataSet) {
            this.dataSet = dataSet;
        }

        public Builder add(DataPoint dataPoint) {
            dataSet.add(dataPoint);
            return this;
        }

        public DataSet build() {
            return dataSet;
        }
    }
}
