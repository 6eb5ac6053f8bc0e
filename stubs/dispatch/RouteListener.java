// Stands in for media3's AudioBecomingNoisyManager.EventListener (renamed).
package dispatch;

public interface RouteListener {
    void onAudioBecomingNoisy();
}
