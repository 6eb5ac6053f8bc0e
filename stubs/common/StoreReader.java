// Stand-in for a DataStore read with a default: the stored value, or the default when there is none.
package common;

import androidx.datastore.preferences.core.Preferences;

public final class StoreReader {
  private StoreReader() {}

  public static Object read(Preferences preferences, Preferences.Key<?> key, Object fallback) {
    Object value = preferences.get(key);
    return value != null ? value : fallback;
  }
}
