// Stands in for a camera-pipe component handed out by a provider.
package camerapipe;

public class InnerComponent {
}
