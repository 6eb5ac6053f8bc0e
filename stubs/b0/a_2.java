// Stands in for camera-pipe's graph state under an obfuscated name (d is the session able to answer feature queries).
package b0;

public class a_2 {
    public x.x_2 d;
}
