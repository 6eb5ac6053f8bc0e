// Stand-in for the Kotlin compiler's string-template helpers.
package format;

public final class StringTemplates {
  private StringTemplates() {}

  /** Ends a toString: appends the last value and the closing character. */
  public static String build(StringBuilder builder, Object last, char end) {
    return builder.append(last).append(end).toString();
  }

  public static String concat(String first, String middle, String last) {
    return first + middle + last;
  }
}
