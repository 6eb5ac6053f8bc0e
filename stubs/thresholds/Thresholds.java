// Stands in for a CameraX threshold settings type (only passed as a type here).
package thresholds;

public interface Thresholds {
}
