// Stands in for DataStore's SingleProcessDataStore companion: the files in use, under its lock.
package storage;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ActiveFiles {
    public static final Set<String> paths = new LinkedHashSet<>();
    public static final Object lock = new Object();

    private ActiveFiles() {}
}
