// Stands in for a one-value holder under an obfuscated name (Y is the value).
package r;

public class n_2 {
    public Object Y;

    public n_2(Object y) {
        this.Y = y;
    }
}
