// Stands in for CameraX's StabilizationMode.
package stabilization;

public enum StabilizationMode {
    UNSPECIFIED, OFF, ON, PREVIEW
}
