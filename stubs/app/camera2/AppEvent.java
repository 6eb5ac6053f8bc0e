// Stands in for camera-pipe's camera request base class.
package app.camera2;

public abstract class AppEvent {}
