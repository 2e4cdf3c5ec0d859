// Stand-in for Realm Java's io.realm.mongodb.AppException: an App Services request that failed (here: a sign-in
// with a token that is not JWT-shaped).
package io.realm.mongodb;

public class AppException extends RuntimeException {
    public AppException(String message) {
        super(message);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + getMessage();
    }
}
