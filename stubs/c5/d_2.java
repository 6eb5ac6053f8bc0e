// Stands in for the obfuscated SavedStateRegistry.SavedStateProvider (c5.d_2): a() saves a state Bundle.
package c5;

import android.os.Bundle;

public interface d_2 {
    Bundle a();
}
