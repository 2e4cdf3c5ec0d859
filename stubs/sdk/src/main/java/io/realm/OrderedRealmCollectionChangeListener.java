// Stand-in for Realm Java's io.realm.OrderedRealmCollectionChangeListener: called with the results and what
// changed in them.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
