// Stands in for media3's renderer event listeners (video, audio, text and metadata output); the renderers only hold it.
package playback;

public interface RendererEventListener {
}
