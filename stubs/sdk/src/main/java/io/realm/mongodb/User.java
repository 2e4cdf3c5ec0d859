// Stand-in for Realm Java's io.realm.mongodb.User: a user signed in to one App Services app.
package io.realm.mongodb;

import io.realm.RealmAsyncTask;

public class User {
    private final String appId;
    private final String id;

    User(String appId, String id) {
        this.appId = appId;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    String appId() {
        return appId;
    }

    /** Signs this user out: the app no longer has it as its current user. */
    public void logOut() {
        App.signedOut(this);
    }

    /** Signs out now and reports success on the calling thread's looper (the main looper without one). */
    public RealmAsyncTask logOutAsync(App.Callback<User> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("Non-null 'callback' required.");
        }
        logOut();
        return App.later(callback, App.Result.withResult(this));
    }

    @Override
    public String toString() {
        return "User(" + id + ")";
    }
}
