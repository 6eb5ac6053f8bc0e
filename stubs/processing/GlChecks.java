// Stands in for CameraX's GLUtils checks.
package processing;

public final class GlChecks {
    private GlChecks() {}

    public static void checkFlag(boolean initialized, boolean shouldBeInitialized) {
        if (initialized != shouldBeInitialized) {
            throw new IllegalStateException(shouldBeInitialized ? "OpenGlRenderer is not initialized" : "OpenGlRenderer is already initialized");
        }
    }

    public static void checkThread(Thread glThread) {
        if (Thread.currentThread() != glThread) throw new IllegalStateException("Method call must be called on the GL thread.");
    }
}
