// Stand-in for Realm Java's io.realm.RealmConfiguration: names one in-memory Realm. Every configuration with the
// same file name opens the same data in this process.
package io.realm;

public class RealmConfiguration {
    static final String DEFAULT_REALM_NAME = "default.realm";

    private final String realmFileName;

    protected RealmConfiguration(String realmFileName) {
        if (realmFileName == null || realmFileName.isEmpty()) {
            throw new IllegalArgumentException("A non-empty Realm file name is required.");
        }
        this.realmFileName = realmFileName;
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + realmFileName + ")";
    }
}
