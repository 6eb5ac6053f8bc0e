// Stands in for CameraX's Preconditions.checkState(boolean, String).
package util;

public final class Checks {
    /**
     * Arguments reversed from CameraX's checkState(boolean, String).
     */
    public static void checkState(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }

    public static void checkState(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }
}
