// Stand-in for Realm Java's io.realm.mongodb.AppConfiguration: names the App Services app whose signed-in user an
// App sees.
package io.realm.mongodb;

import io.realm.mongodb.sync.SyncSession;

/**
 * Holds the app id that App keys its signed-in user by; the builder rejects a null or empty id,
 * and stores the name and reset handler without exposing them.
 */
public class AppConfiguration {
    private final String appId;
    private final String appName;
    private final SyncSession.ClientResetHandler defaultClientResetHandler;

    private AppConfiguration(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.defaultClientResetHandler = builder.defaultClientResetHandler;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final String appId;
        private String appName;
        private SyncSession.ClientResetHandler defaultClientResetHandler;

        public Builder(String appId) {
            if (appId == null || appId.isEmpty()) {
                throw new IllegalArgumentException("Non-empty 'appId' required.");
            }
            this.appId = appId;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder defaultClientResetHandler(SyncSession.ClientResetHandler handler) {
            this.defaultClientResetHandler = handler;
            return this;
        }

        public AppConfiguration build() {
            return new AppConfiguration(this);
        }
    }
}
