// Stands in for media3's C constants used here (C.UUID_NIL).
package format;

import java.util.UUID;

public final class FormatConstants {
    private FormatConstants() {}

    public static final UUID DEFAULT_UUID = new UUID(0L, 0L);
}
