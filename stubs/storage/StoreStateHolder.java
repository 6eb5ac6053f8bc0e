// Stands in for a state holder: setState stores the new state.
package storage;

public class StoreStateHolder {
    public volatile StoreState state;

    public static void setState(StoreStateHolder holder, StoreState state) {
        holder.state = state;
    }
}
