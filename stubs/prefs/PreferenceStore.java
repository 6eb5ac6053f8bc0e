// Stand-in for Firebase's heartbeat storage keys and look-ups: which entry's set holds an id, and its removal.
package prefs;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import store.CameraMetadata;
import store.MetadataEntry;

public final class PreferenceStore {
  public static final MetadataEntry lastKeyEntry = new MetadataEntry("last-used-date");
  public static final MetadataEntry counterEntry = new MetadataEntry("fire-count");

  /** The entry whose set holds the id, or null. */
  public static MetadataEntry findEntry(CameraMetadata metadata, String id) {
    for (Map.Entry<MetadataEntry, Object> entry : metadata.asMap().entrySet()) {
      if (entry.getValue() instanceof Set && ((Set<?>) entry.getValue()).contains(id)) return entry.getKey();
    }
    return null;
  }

  /** Removes the id from the set that holds it, dropping a set that becomes empty. */
  public static void clearEntry(CameraMetadata metadata, String id) {
    MetadataEntry entry = findEntry(metadata, id);
    if (entry == null) return;
    Set<Object> ids = new HashSet<>((Set<?>) metadata.get(entry));
    ids.remove(id);
    if (ids.isEmpty()) metadata.remove(entry);
    else metadata.put(entry, ids);
  }
}
