// Stands in for CameraX's Preconditions.checkArgument(boolean, String).
package app.support;

public final class ArgumentChecks {
    public static void checkArgument(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }
}
