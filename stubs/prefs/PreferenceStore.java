// Stand-in for Firebase's heartbeat storage keys and look-ups: which entry's set holds an id, and its removal.
package prefs;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public final class PreferenceStore {
  public static final Preferences.Key<String> lastKeyEntry = PreferencesKeys.stringKey("last-used-date");
  public static final Preferences.Key<Long> counterEntry = PreferencesKeys.longKey("fire-count");

  /** The entry whose set holds the id, or null. */
  public static Preferences.Key<?> findEntry(MutablePreferences metadata, String id) {
    for (Map.Entry<Preferences.Key<?>, Object> entry : metadata.asMap().entrySet()) {
      if (entry.getValue() instanceof Set && ((Set<?>) entry.getValue()).contains(id)) return entry.getKey();
    }
    return null;
  }

  /** Removes the id from the set that holds it, dropping a set that becomes empty. */
  public static void clearEntry(MutablePreferences metadata, String id) {
    Preferences.Key entry = findEntry(metadata, id);
    if (entry == null) return;
    Set<Object> ids = new HashSet<>((Set<?>) metadata.get(entry));
    ids.remove(id);
    if (ids.isEmpty()) metadata.remove(entry);
    else metadata.set(entry, ids);
  }
}
