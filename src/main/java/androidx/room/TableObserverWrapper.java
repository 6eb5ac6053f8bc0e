package androidx.room;

import diagnostics.AppLogger;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class TableObserverWrapper {
    public final InvalidationTracker.Observer observer;
    public final String[] tableNames;
    public final Set singleTableSet;
    public final int[] tableIds;

    /**
     * ids and names pair up by index. singleTableSet holds the set returned when the single table has changed.
     */
    public TableObserverWrapper(InvalidationTracker.Observer callback, int[] ids, String[] names) {
        int nonEmpty;
        this.observer = callback;
        this.tableIds = ids;
        this.tableNames = names;
        Set empty = SetsKt.emptySet();
        if (names.length != 0) {
            nonEmpty = 1;
        } else {
            nonEmpty = 0;
        }
        if (nonEmpty != 0) {
            this.singleTableSet = SetsKt.setOf(names[0]);
        } else {
            this.singleTableSet = empty;
        }
        // Different lengths report an error, then "throw null" raises NullPointerException.
        if (ids.length != names.length) {
            AppLogger.reportError("Check failed.");
            throw null;
        }
    }

    // Passes the names of the tables whose ids are in the given set to the callback.
    public final void notifyByTableIds(Set changedIds) {
        changedIds.getClass();
        int[] ids = this.tableIds;
        int length = ids.length;
        Set empty = SetsKt.emptySet();
        Set set = empty;
        // With no ids the result is empty. With one id, singleTableSet is reused. Otherwise the names of all
        // changed ids are collected in array order.
        if (length != 0) {
            if (length != 1) {
                Set accumulator = SetsKt.createSetBuilder();
                int count = ids.length;
                int i = 0;
                int nameIndex = 0;
                while (i < count) {
                    int id = ids[i];
                    int nextIndex = nameIndex + 1;
                    if (changedIds.contains(Integer.valueOf(id))) {
                        accumulator.add(this.tableNames[nameIndex]);
                    }
                    i++;
                    nameIndex = nextIndex;
                }
                set = SetsKt.build(accumulator);
            } else {
                if (changedIds.contains(Integer.valueOf(ids[0]))) {
                    set = this.singleTableSet;
                } else {
                    set = empty;
                }
            }
        }
        // The callback runs only when at least one watched table changed.
        if (!set.isEmpty()) {
            this.observer.onInvalidated(set);
        }
    }
}
