// Part of the stand-in for Realm Java (io.realm): the data of one Realm (one configuration), shared by every
// instance of that configuration in the process. Objects are kept per class in insertion order.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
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

    /** After a commit: each watched result re-runs its query on the main looper and reports what changed. */
    void committed() {
        version++;
        if (watched.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (RealmResults<?> r : watched) {
                r.refreshAfterCommit();
            }
        });
    }

    static final class Snapshot {
        final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
        final Map<Object, Object[]> values = new IdentityHashMap<>();
    }
}
