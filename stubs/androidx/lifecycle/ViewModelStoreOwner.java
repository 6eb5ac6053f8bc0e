// Stands in for ViewModelStoreOwner: owns its view models by key.
package androidx.lifecycle;

import java.util.HashMap;

public class ViewModelStoreOwner {
    public final HashMap<String, Object> viewModels = new HashMap<>();
}
