// Part of the stand-in for Realm Java (io.realm): the data of one Realm (one configuration), shared by every
// instance of that configuration in the process. Objects are kept per class in insertion order. A synced Realm (one
// sync partition) stands in for Realm's sync too: after each commit it posts what it holds, as JSON, to the sync
// service that the system property realm.sync.url names; without that setting it stays local.
package io.realm;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    final String name;
    /** One write transaction at a time, as in Realm. */
    final ReentrantLock writeLock = new ReentrantLock();
    /** Bumped on every change to the stored objects; results re-run their query when it moves. */
    volatile long version;

    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    /** Results with change listeners; told after each commit. */
    private final List<RealmResults<?>> watched = new CopyOnWriteArrayList<>();

    RealmStore(String name) {
        this.name = name;
    }

    synchronized List<Object> objects(Class<?> type) {
        List<Object> table = tables.get(type);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    synchronized void add(Class<?> type, Object object) {
        tables.computeIfAbsent(type, t -> new ArrayList<>()).add(object);
        version++;
    }

    synchronized void remove(Object object) {
        List<Object> table = tables.get(object.getClass());
        if (table != null && table.removeIf(o -> o == object)) {
            version++;
        }
    }

    /** The stored objects and all their field values, to undo a cancelled transaction. */
    synchronized Snapshot snapshot() {
        Snapshot s = new Snapshot();
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            s.tables.put(e.getKey(), new ArrayList<>(e.getValue()));
            for (Object o : e.getValue()) {
                s.values.put(o, ModelFields.values(o));
            }
        }
        return s;
    }

    synchronized void restore(Snapshot s) {
        tables.clear();
        tables.putAll(s.tables);
        for (Map.Entry<Object, Object[]> e : s.values.entrySet()) {
            ModelFields.restore(e.getKey(), e.getValue());
        }
        version++;
    }

    // Results are lists, equal when their rows are: they are told apart by identity.
    void watch(RealmResults<?> results) {
        if (watched.stream().noneMatch(r -> r == results)) {
            watched.add(results);
        }
    }

    void unwatch(RealmResults<?> results) {
        watched.removeIf(r -> r == results);
    }

    void unwatchAll(Realm realm) {
        watched.removeIf(r -> r.realm == realm);
    }

    /**
     * After a commit: a synced Realm is sent to the sync service, and each watched result re-runs its query on the
     * main looper and reports what changed.
     */
    void committed() {
        version++;
        sync();
        if (watched.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (RealmResults<?> r : watched) {
                r.refreshAfterCommit();
            }
        });
    }

    /**
     * Posts the partition's objects to realm.sync.url?partition=..., as {"class name": [{"field": value, ...}]}
     * (dates as epoch milliseconds); a Realm that is not synced, or no setting, sends nothing.
     */
    private void sync() {
        String url = System.getProperty("realm.sync.url");
        if (url == null || !name.startsWith("sync/")) {
            return;
        }
        JsonObject all = new JsonObject();
        synchronized (this) {
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                JsonArray rows = new JsonArray();
                for (Object o : e.getValue()) {
                    JsonObject row = new JsonObject();
                    for (Field f : ModelFields.of(e.getKey())) {
                        Object v = ModelFields.read(o, f);
                        if (v instanceof Date) row.addProperty(f.getName(), ((Date) v).getTime());
                        else if (v instanceof Number) row.addProperty(f.getName(), (Number) v);
                        else if (v instanceof Boolean) row.addProperty(f.getName(), (Boolean) v);
                        else if (v != null) row.addProperty(f.getName(), v.toString());
                    }
                    rows.add(row);
                }
                all.add(e.getKey().getSimpleName(), rows);
            }
        }
        // The file name holds the partition URL-encoded: sync/<partition>.realm.
        String partition = name.substring("sync/".length(), name.length() - ".realm".length());
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url + "?partition=" + partition).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(all.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 200) {
                Log.w("Realm", "Sync of " + name + " refused: " + c.getResponseCode());
            }
            c.disconnect();
        } catch (IOException e) {
            Log.w("Realm", "Sync of " + name + " failed", e);
        }
    }

    static final class Snapshot {
        final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
        final Map<Object, Object[]> values = new IdentityHashMap<>();
    }
}
