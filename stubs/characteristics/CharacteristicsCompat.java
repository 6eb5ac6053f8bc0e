// Stands in for CameraX's CameraCharacteristicsCompat (only passed as a type here).
package characteristics;

public interface CharacteristicsCompat {
}
