// Stands in for an obfuscated camera-pipe component (t.y1_2) handed out by a provider.
package t;

public class y1_2 {
}
