// Stand-in for DataStore's MutablePreferences as the heartbeat storage uses it: values by key.
package store;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CameraMetadata {
  private final LinkedHashMap<MetadataEntry, Object> values = new LinkedHashMap<>();

  public Object get(MetadataEntry key) {
    return values.get(key);
  }

  public void put(MetadataEntry key, Object value) {
    values.put(key, value);
  }

  public void remove(MetadataEntry key) {
    values.remove(key);
  }

  public Map<MetadataEntry, Object> asMap() {
    return Collections.unmodifiableMap(new LinkedHashMap<>(values));
  }
}
