// Stands in for a holder under an obfuscated name (a is the processing block).
package ad;

public class i_2 {
    public Object a;

    public i_2(Object a) {
        this.a = a;
    }
}
