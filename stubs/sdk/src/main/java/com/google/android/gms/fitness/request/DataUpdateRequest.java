// Stand-in for Play services fitness' DataUpdateRequest: a data set that replaces the data in its time interval.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSet;

import java.util.concurrent.TimeUnit;

public class DataUpdateRequest {
    private final DataSet dataSet;

    private DataUpdateRequest(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public static class Builder {
        private DataSet dataSet;

        public Builder setDataSet(DataSet dataSet) {
            this.dataSet = dataSet;
            return this;
        }

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            return this;
        }

        public DataUpdateRequest build() {
            return new DataUpdateRequest(dataSet);
        }
    }
}
