// Stands in for media3's Renderer (renamed): the track type it renders.
package playback;

public interface Renderer {
    int getTrackType();
}
