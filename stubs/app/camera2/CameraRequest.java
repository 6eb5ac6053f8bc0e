// Stands in for camera-pipe's camera request base class (open, close, close by id, close all).
package app.camera2;

public abstract class CameraRequest {}
