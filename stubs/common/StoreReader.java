// Stand-in for a DataStore read with a default: the stored value, or the default when there is none.
package common;

import store.CameraMetadata;
import store.MetadataEntry;

public final class StoreReader {
  private StoreReader() {}

  public static Object read(CameraMetadata metadata, MetadataEntry key, Object fallback) {
    Object value = metadata.get(key);
    return value != null ? value : fallback;
  }
}
