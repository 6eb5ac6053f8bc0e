// Stands in for an obfuscated owner (pd.o_2): its task e, started only while n is true.
package pd;

public class o_2 {
    public volatile boolean n;
    public h e;
}
