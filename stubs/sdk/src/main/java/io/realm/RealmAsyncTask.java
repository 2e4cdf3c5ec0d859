// Stand-in for Realm Java's io.realm.RealmAsyncTask: a handle on a queued result; cancel() stops its callback.
package io.realm;

public class RealmAsyncTask {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
