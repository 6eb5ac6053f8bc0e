// Stands in for a CameraX camera settings type (only passed as a type here).
package camerasettings;

public interface CameraSettings {
}
