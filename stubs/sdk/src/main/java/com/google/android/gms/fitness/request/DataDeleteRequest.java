// Stand-in for Play services fitness' DataDeleteRequest: a time interval and the data types to delete in it.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

public class DataDeleteRequest {
    private DataDeleteRequest() {
    }

    public static class Builder {
        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            return this;
        }

        public Builder addDataType(DataType dataType) {
            return this;
        }

        public DataDeleteRequest build() {
            return new DataDeleteRequest();
        }
    }
}
