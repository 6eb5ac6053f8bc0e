// Stands in for CameraX's Preconditions.checkArgument(condition, message).
package camerautil;

public final class ArgumentChecks {
    private ArgumentChecks() {}

    public static void check(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }
}
