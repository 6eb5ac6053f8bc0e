// Stands in for Kotlin's error(message) under an obfuscated name: throws IllegalStateException.
package d3;

public final class o1_2 {
    private o1_2() {}

    public static void n(String message) {
        throw new IllegalStateException(message);
    }
}
