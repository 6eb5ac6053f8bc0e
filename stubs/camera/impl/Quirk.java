// Stands in for CameraX's Quirk marker interface.
package camera.impl;

public interface Quirk {}
