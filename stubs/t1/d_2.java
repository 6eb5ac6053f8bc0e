// Stands in for a holder under an obfuscated name (b is the value handed to the block).
package t1;

public class d_2 {
    public Object b;

    public d_2(Object b) {
        this.b = b;
    }
}
