// Stands in for DataStore's SingleProcessDataStore companion (obfuscated t1.a0_2): the files in use, under lock d.
package t1;

import java.util.LinkedHashSet;
import java.util.Set;

public final class a0_2 {
    public static final Set<String> c = new LinkedHashSet<>();
    public static final Object d = new Object();

    private a0_2() {}
}
