// Stands in for a state holder under an obfuscated name: c stores the new state.
package t1;

public class w_2 {
    public volatile h0_2 state;

    public static void c(w_2 holder, h0_2 state) {
        holder.state = state;
    }
}
