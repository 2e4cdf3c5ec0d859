// Stand-in for Realm Java's io.realm.Realm: an in-memory database for the calls this app makes. Data lives per
// configuration (the default one, or one per sync partition) for the life of the process, shared by every instance
// of that configuration. As in Realm, instances are cached per thread and reference-counted: getDefaultInstance on
// a thread returns the same open instance, and it closes when close() has been called as often as it was opened.
// Objects made by createObject are stored as they are ("managed"), so changing them in a transaction changes the
// data; copyFromRealm gives detached copies. A new application context in Realm.init (a new Robolectric test)
// starts with empty data.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {
    private static final String TAG = "Realm";
    private static final Object LOCK = new Object();
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<String, Map<Thread, Realm>> INSTANCES = new HashMap<>();
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private final RealmConfiguration configuration;
    private final Thread thread;
    private int references;
    private boolean inTransaction;
    private RealmStore.Snapshot undo;

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
        this.thread = Thread.currentThread();
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (LOCK) {
            if (app != applicationContext) {
                STORES.clear();
                INSTANCES.clear();
                applicationContext = app;
                defaultConfiguration = new RealmConfiguration(RealmConfiguration.DEFAULT_REALM_NAME);
            }
        }
    }

    /** The context given to init, or null before init. */
    public static Context getApplicationContext() {
        synchronized (LOCK) {
            return applicationContext;
        }
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (LOCK) {
            if (applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return open(configuration);
    }

    public static RealmConfiguration getDefaultConfiguration() {
        synchronized (LOCK) {
            return defaultConfiguration;
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (LOCK) {
            defaultConfiguration = configuration;
        }
    }

    public static void removeDefaultConfiguration() {
        synchronized (LOCK) {
            defaultConfiguration = null;
        }
    }

    /** Open references to this configuration's Realm on all threads. */
    public static int getGlobalInstanceCount(RealmConfiguration configuration) {
        if (configuration == null) {
            return 0;
        }
        synchronized (LOCK) {
            Map<Thread, Realm> byThread = INSTANCES.get(configuration.getRealmFileName());
            int count = 0;
            if (byThread != null) {
                for (Realm realm : byThread.values()) {
                    count += realm.references;
                }
            }
            return count;
        }
    }

    /** Open references to this configuration's Realm on the calling thread. */
    public static int getLocalInstanceCount(RealmConfiguration configuration) {
        if (configuration == null) {
            return 0;
        }
        synchronized (LOCK) {
            Map<Thread, Realm> byThread = INSTANCES.get(configuration.getRealmFileName());
            Realm realm = byThread == null ? null : byThread.get(Thread.currentThread());
            return realm == null ? 0 : realm.references;
        }
    }

    private static Realm open(RealmConfiguration configuration) {
        String key = configuration.getRealmFileName();
        synchronized (LOCK) {
            Map<Thread, Realm> byThread = INSTANCES.computeIfAbsent(key, k -> new HashMap<>());
            Realm realm = byThread.get(Thread.currentThread());
            if (realm == null) {
                RealmStore store = STORES.computeIfAbsent(key, RealmStore::new);
                realm = new Realm(configuration, store);
                byThread.put(Thread.currentThread(), realm);
            }
            realm.references++;
            return realm;
        }
    }

    public boolean isClosed() {
        synchronized (LOCK) {
            return references == 0;
        }
    }

    /** Closes one reference; the instance closes with the last. Closing a closed instance does nothing. */
    @Override
    public void close() {
        boolean last;
        synchronized (LOCK) {
            if (references == 0) {
                return;
            }
            references--;
            last = references == 0;
            if (last) {
                Map<Thread, Realm> byThread = INSTANCES.get(configuration.getRealmFileName());
                if (byThread != null && byThread.get(thread) == this) {
                    byThread.remove(thread);
                }
            }
        }
        if (last) {
            if (inTransaction && store.writeLock.isHeldByCurrentThread()) {
                cancelTransaction();
            }
            store.unwatchAll(this);
        }
    }

    void checkOpen() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** Deletes a stored object (inside a transaction). */
    void delete(Object object) {
        checkOpen();
        checkInTransaction();
        store.remove(object);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        if (clazz == null) {
            throw new IllegalArgumentException("Non-null class required.");
        }
        return new RealmQuery<>(this, clazz);
    }

    /** Creates and stores an object of a class without a primary key. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkOpen();
        checkInTransaction();
        if (ModelFields.primaryKey(clazz) != null) {
            throw new RealmException("'" + clazz.getSimpleName()
                    + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        E object = ModelFields.newInstance(clazz);
        store.add(clazz, object);
        return object;
    }

    /** Creates and stores an object with its primary key set; a key already stored is rejected. */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkOpen();
        checkInTransaction();
        Field key = ModelFields.primaryKey(clazz);
        if (key == null) {
            throw new RealmException("'" + clazz.getSimpleName() + "' does not have a primary key.");
        }
        Object value = ModelFields.coerce(primaryKeyValue, key.getType());
        synchronized (store) {
            for (Object existing : store.objects(clazz)) {
                if (Objects.equals(ModelFields.read(existing, key), value)) {
                    throw new RealmPrimaryKeyConstraintException(
                            "Primary key value already exists: " + value + " .");
                }
            }
            E object = ModelFields.newInstance(clazz);
            ModelFields.write(object, key, value);
            store.add(clazz, object);
            return object;
        }
    }

    /** Detached copies of the objects, in order. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        if (realmObjects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(ModelFields.copy(object));
        }
        return copies;
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        return ModelFields.copy(realmObject);
    }

    /** Runs the transaction on this thread and commits it; if it throws, its changes are undone and it rethrows. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw e;
        } catch (Throwable t) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw new RealmException("Transaction failed", t);
        }
        if (inTransaction) {
            commitTransaction();
        }
    }

    /**
     * Runs and commits the transaction before returning (so later reads on any thread see it), then calls
     * onSuccess, or onError with what the transaction threw, from the calling thread's looper (the main looper on a
     * thread without one), unless the returned task is cancelled first.
     */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                                  Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Throwable failure = null;
        Realm realm = open(configuration);
        try {
            realm.executeTransaction(transaction);
        } catch (Throwable t) {
            failure = t;
        } finally {
            realm.close();
        }
        RealmAsyncTask task = new RealmAsyncTask();
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Throwable error = failure;
        new Handler(looper).post(() -> {
            if (task.isCancelled()) {
                return;
            }
            if (error == null) {
                if (onSuccess != null) {
                    onSuccess.onSuccess();
                }
            } else if (onError != null) {
                onError.onError(error);
            } else {
                Log.e(TAG, "Async transaction failed", error);
            }
        });
        return task;
    }

    private void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        undo = store.snapshot();
        inTransaction = true;
    }

    private void commitTransaction() {
        inTransaction = false;
        undo = null;
        store.committed();
        store.writeLock.unlock();
    }

    private void cancelTransaction() {
        inTransaction = false;
        store.restore(undo);
        undo = null;
        store.writeLock.unlock();
    }
}
