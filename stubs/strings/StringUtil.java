// Stands in for a string helper: plain concatenation.
package strings;

public final class StringUtil {
    private StringUtil() {}

    public static String concat(String a, String b) {
        return a.concat(b);
    }
}
