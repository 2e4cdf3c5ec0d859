// Stand-in for Realm Java's io.realm.exceptions.RealmException: a misuse of the in-memory Realm.
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String message) {
        super(message);
    }

    public RealmException(String message, Throwable cause) {
        super(message, cause);
    }
}
