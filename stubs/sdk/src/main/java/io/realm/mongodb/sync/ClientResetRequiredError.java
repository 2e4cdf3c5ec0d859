// Stand-in for Realm Java's io.realm.mongodb.sync.ClientResetRequiredError: the error a client-reset handler gets.
package io.realm.mongodb.sync;

import io.realm.mongodb.AppException;

public class ClientResetRequiredError extends AppException {
    public ClientResetRequiredError(String message) {
        super(message);
    }
}
