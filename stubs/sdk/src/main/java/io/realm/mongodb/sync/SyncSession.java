// Stand-in for Realm Java's io.realm.mongodb.sync.SyncSession: the sync session of a configuration, and the handler
// types the app declares. Nothing is synced to a server, so the handlers are never called by this stand-in.
package io.realm.mongodb.sync;

import io.realm.mongodb.AppException;

public class SyncSession {
    private final SyncConfiguration configuration;

    public SyncSession(SyncConfiguration configuration) {
        this.configuration = configuration;
    }

    public SyncConfiguration getConfiguration() {
        return configuration;
    }

    public interface ErrorHandler {
        void onError(SyncSession session, AppException error);
    }

    public interface ClientResetHandler {
        void onClientReset(SyncSession session, ClientResetRequiredError error);
    }
}
