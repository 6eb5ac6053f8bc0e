// Stands in for a media3 renderer event listener (renamed); the renderers only hold it.
package playback;

public interface CryptoKeys {
}
