// Stand-in for Realm Java's io.realm.RealmChangeListener: called with the results after they change.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
