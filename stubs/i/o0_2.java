// Stands in for share_plus's Share helper (obfuscated i.o0_2): its context (X) and current activity (Y, or null).
package i;

public class o0_2 {
    public Object X;
    public Object Y;

    public o0_2(Object context, Object activity) {
        this.X = context;
        this.Y = activity;
    }
}
