// Stands in for one of camera-pipe's camera request events.
package app.camera2;

public final class d3_2 extends CameraRequest {}
