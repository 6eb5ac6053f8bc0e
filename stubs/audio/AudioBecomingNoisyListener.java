// Stands in for media3's AudioBecomingNoisyManager.EventListener.
package audio;

public interface AudioBecomingNoisyListener {
    void onAudioBecomingNoisy();
}
