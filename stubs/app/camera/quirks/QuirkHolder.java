// Stands in for a camera quirk holder built from a QuirkSource.
package app.camera.quirks;

public class QuirkHolder {
    public final QuirkSource source;

    public QuirkHolder(QuirkSource source) {
        this.source = source;
    }
}
