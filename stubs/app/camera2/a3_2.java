// Stands in for a camera-pipe camera request event under an obfuscated name.
package app.camera2;

public final class a3_2 extends h1_2 {}
