// Stands in for media3's Renderer; the renderer stand-ins implement it.
package playback;

public interface Renderer {
}
