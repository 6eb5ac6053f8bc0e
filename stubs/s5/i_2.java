// Stands in for a camera-pipe holder under an obfuscated name (Y holds the camera pipe).
package s5;

public class i_2 {
    public Object Y;

    public i_2(Object y) {
        this.Y = y;
    }
}
