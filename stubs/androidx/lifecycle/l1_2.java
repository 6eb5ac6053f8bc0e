// Stands in for the obfuscated ViewModelStoreOwner (l1_2): owns its view models by key.
package androidx.lifecycle;

import java.util.HashMap;

public class l1_2 {
    public final HashMap<String, Object> viewModels = new HashMap<>();
}
