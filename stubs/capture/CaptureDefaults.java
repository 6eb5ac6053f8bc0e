// Stands in for CameraX camera2-pipe's UseCaseCameraRequestControl.Type: which parameter set a call edits.
package capture;

public enum CaptureDefaults {
    DEFAULT
}
