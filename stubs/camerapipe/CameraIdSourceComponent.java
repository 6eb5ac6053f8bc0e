// Stands in for a camera-pipe component handed out by the camera id source's provider.
package camerapipe;

public class CameraIdSourceComponent {
}
