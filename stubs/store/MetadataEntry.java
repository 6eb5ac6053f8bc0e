// Stand-in for a DataStore Preferences.Key: a key known by its name.
package store;

public final class MetadataEntry {
  public final String name;

  public MetadataEntry(String name) {
    this.name = name;
  }

  @Override public boolean equals(Object other) {
    return other instanceof MetadataEntry && name.equals(((MetadataEntry) other).name);
  }

  @Override public int hashCode() {
    return name.hashCode();
  }
}
