// Stands in for Room's InvalidationTracker.Observer (obfuscated n_2): the tables watched, a() told those changed.
package androidx.room;

import java.util.Set;

public abstract class n_2 {
    public final String[] tables;

    public n_2(String... tables) { this.tables = tables; }

    public abstract void a(Set<String> tables);
}
