// Stands in for an obfuscated holder (o0.i_2) whose references X and Y are cleared when done.
package o0;

public class i_2 {
    public Object X;
    public Object Y;

    public i_2(Object x, Object y) {
        this.X = x;
        this.Y = y;
    }
}
