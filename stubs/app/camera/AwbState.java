// Stands in for CameraX CameraCaptureMetaData.AwbState.
package app.camera;

public enum AwbState { UNKNOWN, INACTIVE, METERING, CONVERGED, LOCKED }
