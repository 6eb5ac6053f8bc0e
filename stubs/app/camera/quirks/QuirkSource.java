// Stands in for a camera quirk source that QuirkHolder is built from.
package app.camera.quirks;

public class QuirkSource {
}
