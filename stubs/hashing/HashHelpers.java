// Stand-in for the Kotlin compiler's data-class hash step: adds a field's hash, then multiplies.
package hashing;

public final class HashHelpers {
  private HashHelpers() {}

  public static int combine(int hash, Object value, int multiplier) {
    return (hash + value.hashCode()) * multiplier;
  }
}
