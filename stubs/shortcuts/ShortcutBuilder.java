// Stands in for androidx.core's ShortcutInfoCompat as the app reads it (its id).
package shortcuts;

public final class ShortcutBuilder {
  public final String id;

  public ShortcutBuilder(String id) {
    this.id = id;
  }
}
