// Stand-in for Realm Java's io.realm.RealmResults: the live result of a query. Reads re-run the query when the
// Realm's data has changed since the last read; iterators walk a snapshot. Change listeners are called on the main
// looper: once when async results load, and after each commit that inserts, deletes or changes a listed object.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E> extends AbstractList<E> {
    final Realm realm;
    private final RealmQuery<E> query;
    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean loaded;
    private List<E> rows = Collections.emptyList();
    private long version = -1;
    /** What listeners last saw, to work out the next change set. */
    private List<E> delivered;
    private List<Object[]> deliveredValues;

    RealmResults(Realm realm, RealmQuery<E> query, boolean load) {
        this.realm = realm;
        this.query = query;
        if (load) {
            version = query.store().version;
            rows = query.run();
            loaded = true;
        }
    }

    @Override
    public E get(int index) {
        return current().get(index);
    }

    @Override
    public int size() {
        return current().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(current())).iterator();
    }

    /** Deletes the listed objects from the Realm (inside a transaction); false when there were none. */
    public boolean deleteAllFromRealm() {
        List<E> listed = new ArrayList<>(current());
        for (E object : listed) {
            realm.delete(object);
        }
        return !listed.isEmpty();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        register(listener);
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        register(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        query.store().unwatch(this);
    }

    private void register(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkOpen();
        synchronized (this) {
            if (loaded && delivered == null) {
                delivered = current();
                deliveredValues = values(delivered);
            }
        }
        listeners.add(listener);
        query.store().watch(this);
    }

    private synchronized List<E> current() {
        if (loaded && !realm.isClosed()) {
            long now = query.store().version;
            if (now != version) {
                rows = query.run();
                version = now;
            }
        }
        return rows;
    }

    /** The first load of async results: runs on the main looper, then tells the listeners. */
    void loadLater() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loaded || realm.isClosed()) {
                return;
            }
            synchronized (this) {
                loaded = true;
                delivered = current();
                deliveredValues = values(delivered);
            }
            tell(OrderedCollectionChangeSet.EMPTY);
        });
    }

    /** After a commit (on the main looper): re-runs the query and tells the listeners if anything changed. */
    void refreshAfterCommit() {
        if (!loaded || realm.isClosed() || listeners.isEmpty()) {
            return;
        }
        OrderedCollectionChangeSet changes;
        synchronized (this) {
            List<E> now = current();
            List<Object[]> nowValues = values(now);
            changes = delivered == null ? OrderedCollectionChangeSet.EMPTY
                    : OrderedCollectionChangeSet.between(delivered, deliveredValues, now, nowValues);
            delivered = now;
            deliveredValues = nowValues;
        }
        if (!changes.isEmpty()) {
            tell(changes);
        }
    }

    @SuppressWarnings("unchecked")
    private void tell(OrderedCollectionChangeSet changes) {
        for (Object listener : listeners) {
            if (listener instanceof OrderedRealmCollectionChangeListener) {
                ((OrderedRealmCollectionChangeListener<RealmResults<E>>) listener).onChange(this, changes);
            } else {
                ((RealmChangeListener<RealmResults<E>>) listener).onChange(this);
            }
        }
    }

    private static List<Object[]> values(List<?> objects) {
        List<Object[]> values = new ArrayList<>(objects.size());
        for (Object o : objects) {
            values.add(ModelFields.values(o));
        }
        return values;
    }
}
