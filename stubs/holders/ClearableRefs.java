// Stands in for a holder whose references first and second are cleared when done.
package holders;

public class ClearableRefs {
    public Object first;
    public Object second;

    public ClearableRefs(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
