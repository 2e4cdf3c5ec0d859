// Stand-in for Realm Java's io.realm.RealmQuery: filters one class's stored objects by field values read by
// reflection (field names as declared, e.g. "userId", "createdAt", "_id"). Each method adds to this query and
// returns it, so sort(...) called as a bare statement still orders the results.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions;
    private Field sortField;
    private Sort sortOrder = Sort.ASCENDING;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.conditions = new ArrayList<>();
    }

    /** A frozen copy, so results keep their query when this one is changed later. */
    private RealmQuery(RealmQuery<E> other) {
        this.realm = other.realm;
        this.clazz = other.clazz;
        this.conditions = new ArrayList<>(other.conditions);
        this.sortField = other.sortField;
        this.sortOrder = other.sortOrder;
    }

    /**
     * None of the equalTo overloads checks the field's type. A value of the wrong type, such as a
     * String for a number field, simply matches nothing here. Realm throws
     * IllegalArgumentException when the value's type does not fit the field.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> sameValue(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, v -> sameValue(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return add(fieldName, v -> sameValue(v, value));
    }

    /** Inclusive at both ends; objects whose date is null never match. */
    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        if (from == null || to == null) {
            throw new IllegalArgumentException("Non-null 'from' and 'to' dates required.");
        }
        long start = from.getTime();
        long end = to.getTime();
        return add(fieldName, v -> v instanceof Date && ((Date) v).getTime() >= start && ((Date) v).getTime() <= end);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null date required.");
        }
        long start = value.getTime();
        return add(fieldName, v -> v instanceof Date && ((Date) v).getTime() >= start);
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /** Orders the results by the field; nulls come first in ascending order, ties keep insertion order. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = field(fieldName);
        this.sortOrder = sortOrder == null ? Sort.ASCENDING : sortOrder;
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(realm, new RealmQuery<>(this), true);
    }

    /** Results that load on the main looper; until then they are empty and isLoaded() is false. */
    public RealmResults<E> findAllAsync() {
        realm.checkOpen();
        RealmResults<E> results = new RealmResults<>(realm, new RealmQuery<>(this), false);
        results.loadLater();
        return results;
    }

    public E findFirst() {
        realm.checkOpen();
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        realm.checkOpen();
        long count = 0;
        for (Object o : realm.store.objects(clazz)) {
            if (matches(o)) {
                count++;
            }
        }
        return count;
    }

    RealmStore store() {
        return realm.store;
    }

    /** The matching objects now, in insertion order or sorted. */
    List<E> run() {
        List<E> rows = new ArrayList<>();
        for (Object o : realm.store.objects(clazz)) {
            if (matches(o)) {
                rows.add(clazz.cast(o));
            }
        }
        if (sortField != null) {
            Field f = sortField;
            Comparator<E> order = (a, b) -> compareValues(ModelFields.read(a, f), ModelFields.read(b, f));
            rows.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        return rows;
    }

    private boolean matches(Object object) {
        for (Condition c : conditions) {
            if (!c.test.test(ModelFields.read(object, c.field))) {
                return false;
            }
        }
        return true;
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        conditions.add(new Condition(field(fieldName), test));
        return this;
    }

    private Field field(String fieldName) {
        Field f = fieldName == null ? null : ModelFields.find(clazz, fieldName);
        if (f == null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                    + clazz.getSimpleName() + "'.");
        }
        return f;
    }

    /** null matches only null; numbers compare by value whatever their boxed type; dates by time. */
    private static boolean sameValue(Object stored, Object wanted) {
        if (stored == null || wanted == null) {
            return stored == wanted;
        }
        if (stored instanceof Number && wanted instanceof Number) {
            Number a = (Number) stored;
            Number b = (Number) wanted;
            if (a instanceof Double || a instanceof Float) {
                return a.doubleValue() == b.doubleValue();
            }
            return a.longValue() == b.longValue();
        }
        if (stored instanceof Date && wanted instanceof Date) {
            return ((Date) stored).getTime() == ((Date) wanted).getTime();
        }
        return stored.equals(wanted);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        if (a instanceof Number && b instanceof Number && a.getClass() != b.getClass()) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        // A sort field whose values are not Comparable, such as a linked model, compares every
        // pair as equal, so the rows keep insertion order. Realm rejects sorting on link and list
        // fields.
        return 0;
    }

    private static final class Condition {
        final Field field;
        final Predicate<Object> test;

        Condition(Field field, Predicate<Object> test) {
            this.field = field;
            this.test = test;
        }
    }
}
