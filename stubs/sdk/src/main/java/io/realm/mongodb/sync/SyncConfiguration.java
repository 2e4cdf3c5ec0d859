// Stand-in for Realm Java's io.realm.mongodb.sync.SyncConfiguration: names the in-memory Realm of one partition.
// Every configuration for the same partition opens the same data in this process, whichever user built it;
// different partitions are separate Realms.
package io.realm.mongodb.sync;

import io.realm.RealmConfiguration;
import io.realm.mongodb.User;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class SyncConfiguration extends RealmConfiguration {
    private static final URI SERVER_URL = URI.create("wss://realm.invalid/api/client/v2.0/sync");

    private SyncConfiguration(Builder builder) {
        super("sync/" + URLEncoder.encode(String.valueOf(builder.partition), StandardCharsets.UTF_8) + ".realm");
    }

    public URI getServerUrl() {
        return SERVER_URL;
    }

    public static final class Builder {
        private final String partition;

        /** The user may be null here (no one signed in to that app id); the data depends on the partition only. */
        public Builder(User user, String partitionValue) {
            this.partition = partitionValue;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher.");
            }
            return this;
        }

        public Builder allowQueriesOnUiThread(boolean allowQueriesOnUiThread) {
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allowWritesOnUiThread) {
            return this;
        }

        public SyncConfiguration build() {
            return new SyncConfiguration(this);
        }
    }
}
