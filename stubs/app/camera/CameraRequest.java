// Stands in for a CameraX camera request handed to a camera's request handler.
package app.camera;

public class CameraRequest {}
