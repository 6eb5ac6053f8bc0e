// Stands in for a scheduled request: id, handle holder and attach hook.
package app.tasks;

import app.base.Holder;

public class Request {
    public final Object id;
    public Holder holder;
    public Runnable onAttach = () -> {};

    public Request(Object id) {
        this.id = id;
    }

    public Object getId() {
        return id;
    }
}
