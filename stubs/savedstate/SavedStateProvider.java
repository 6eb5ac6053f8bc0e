// Stands in for SavedStateRegistry.SavedStateProvider: saveState() saves a state Bundle.
package savedstate;

import android.os.Bundle;

public interface SavedStateProvider {
    Bundle saveState();
}
