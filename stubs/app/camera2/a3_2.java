// Stands in for one of camera-pipe's camera request events.
package app.camera2;

public final class a3_2 extends CameraRequest {}
