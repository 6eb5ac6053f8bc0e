// Stands in for CameraX CameraCaptureMetaData.AwbState (renamed).
package app.camera;

public enum AwbState { UNKNOWN, INACTIVE, METERING, CONVERGED, LOCKED }
