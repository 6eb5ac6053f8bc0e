// Stands in for an obfuscated camera quirk holder (app.camera.quirks.x_2) built from a z_2.
package app.camera.quirks;

public class x_2 {
    public final z_2 source;

    public x_2(z_2 source) {
        this.source = source;
    }
}
