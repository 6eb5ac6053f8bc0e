// Stands in for an obfuscated camera-pipe component (y0.c_2) handed out by a provider.
package y0;

public class c_2 {
}
