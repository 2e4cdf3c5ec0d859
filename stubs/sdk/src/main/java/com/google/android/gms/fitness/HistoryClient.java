// Stand-in for Play services fitness' HistoryClient: keeps the data sets it is given in this process and answers at once.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class HistoryClient {
    private static final List<DataSet> STORED = new ArrayList<>();

    public Task<Void> insertData(DataSet dataSet) {
        synchronized (STORED) {
            STORED.add(dataSet);
        }
        return Tasks.forResult(null);
    }

    /**
     * Appends rather than replacing.
     */
    public Task<Void> updateData(DataUpdateRequest request) {
        return insertData(request.getDataSet());
    }

    /**
     * Deletes nothing, unlike Play services.
     */
    public Task<Void> deleteData(DataDeleteRequest request) {
        return Tasks.forResult(null);
    }

    /**
     * Ignores the request, so every stored set comes back unaggregated.
     */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        synchronized (STORED) {
            return Tasks.forResult(new DataReadResponse(new ArrayList<>(STORED)));
        }
    }
}
