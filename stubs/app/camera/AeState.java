// Stands in for CameraX CameraCaptureMetaData.AeState.
package app.camera;

public enum AeState { UNKNOWN, INACTIVE, SEARCHING, FLASH_REQUIRED, CONVERGED, LOCKED }
