// Stand-in for Realm Java's io.realm.log.RealmLog: keeps the log level the app sets; the in-memory Realm logs
// nothing itself.
package io.realm.log;

public final class RealmLog {
    private static volatile int level;

    private RealmLog() {
    }

    public static void setLevel(int level) {
        RealmLog.level = level;
    }
}
