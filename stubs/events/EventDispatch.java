// Stands in for a event dispatch: its owner's host holds the listener registry.
package events;

public class EventDispatch {
    public static class Host {
        public Object registry;
    }

    public static class Owner {
        public final Host host = new Host();
    }

    public final Owner owner = new Owner();
}
