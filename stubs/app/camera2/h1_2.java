// Stands in for camera-pipe's camera request event (open, close, close by id, close all) under an obfuscated name.
package app.camera2;

public abstract class h1_2 {}
