// Stand-in for Realm Java's io.realm.OrderedCollectionChangeSet: the index ranges deleted (old indices), inserted
// and changed (new indices) between two states of a result list.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives only the three range arrays. Realm's public interface of the same name also has
 * getDeletions, getInsertions, getChanges, getState and getError, which this class does not offer.
 */
public final class OrderedCollectionChangeSet {
    private static final Range[] NONE = new Range[0];
    static final OrderedCollectionChangeSet EMPTY = new OrderedCollectionChangeSet(NONE, NONE, NONE);

    private final Range[] deletions;
    private final Range[] insertions;
    private final Range[] changes;

    private OrderedCollectionChangeSet(Range[] deletions, Range[] insertions, Range[] changes) {
        this.deletions = deletions;
        this.insertions = insertions;
        this.changes = changes;
    }

    public Range[] getDeletionRanges() {
        return deletions.clone();
    }

    public Range[] getInsertionRanges() {
        return insertions.clone();
    }

    public Range[] getChangeRanges() {
        return changes.clone();
    }

    boolean isEmpty() {
        return deletions.length == 0 && insertions.length == 0 && changes.length == 0;
    }

    /** Compares objects by identity; an object in both lists whose field values differ is a change. */
    static OrderedCollectionChangeSet between(List<?> before, List<Object[]> beforeValues,
                                              List<?> after, List<Object[]> afterValues) {
        Map<Object, Integer> beforeIndex = new IdentityHashMap<>();
        for (int i = 0; i < before.size(); i++) {
            beforeIndex.put(before.get(i), i);
        }
        Map<Object, Integer> afterIndex = new IdentityHashMap<>();
        for (int i = 0; i < after.size(); i++) {
            afterIndex.put(after.get(i), i);
        }
        boolean[] deleted = new boolean[before.size()];
        for (int i = 0; i < before.size(); i++) {
            deleted[i] = !afterIndex.containsKey(before.get(i));
        }
        boolean[] inserted = new boolean[after.size()];
        boolean[] changed = new boolean[after.size()];
        for (int i = 0; i < after.size(); i++) {
            Integer old = beforeIndex.get(after.get(i));
            if (old == null) {
                inserted[i] = true;
            } else {
                changed[i] = !Arrays.deepEquals(beforeValues.get(old), afterValues.get(i));
            }
        }
        return new OrderedCollectionChangeSet(ranges(deleted), ranges(inserted), ranges(changed));
    }

    private static Range[] ranges(boolean[] marked) {
        List<Range> ranges = new ArrayList<>();
        int i = 0;
        while (i < marked.length) {
            if (!marked[i]) {
                i++;
                continue;
            }
            int start = i;
            while (i < marked.length && marked[i]) {
                i++;
            }
            ranges.add(new Range(start, i - start));
        }
        return ranges.toArray(NONE);
    }

    @Override
    public String toString() {
        return "OrderedCollectionChangeSet(deletions=" + Arrays.toString(deletions) + ", insertions="
                + Arrays.toString(insertions) + ", changes=" + Arrays.toString(changes) + ")";
    }

    public static final class Range {
        public final int startIndex;
        public final int length;

        Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }

        @Override
        public String toString() {
            return "[" + startIndex + "+" + length + "]";
        }
    }
}
