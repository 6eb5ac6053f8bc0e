// Stands in for media3's AudioProcessor (renamed); an empty processor chain is built from an array of them.
package images;

public interface ImageSource {
}
