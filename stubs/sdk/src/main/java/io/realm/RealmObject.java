// Stand-in for Realm Java's io.realm.RealmObject: the base class of the app's Realm models. It holds no state;
// the in-memory Realm reads and writes the subclasses' own fields.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
