// Stands in for CameraX's Preconditions.checkArgument(boolean, String).
package app.support;

public final class ArgumentChecks {
    public static void checkArgument(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    public static void check(String message, boolean condition) {
        checkArgument(message, condition);
    }
}
