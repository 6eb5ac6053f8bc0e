// Stands in for an obfuscated camera quirk source (app.camera.quirks.z_2) that x_2 is built from.
package app.camera.quirks;

public class z_2 {
}
