// Stands in for CameraX's camera identifier: a camera id with the rest of its key.
package camera;

import java.util.Objects;

public final class CameraIdentifier {
    public final String id;
    public final Object extra;

    public CameraIdentifier(String id, Object extra) {
        this.id = id;
        this.extra = extra;
    }

    public String getId() { return id; }

    @Override public boolean equals(Object o) {
        return o instanceof CameraIdentifier && ((CameraIdentifier) o).id.equals(id) && Objects.equals(((CameraIdentifier) o).extra, extra);
    }

    @Override public int hashCode() { return 31 * id.hashCode() + Objects.hashCode(extra); }
}
