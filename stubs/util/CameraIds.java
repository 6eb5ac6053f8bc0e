// Stands in for CameraX's CameraIdentifier.create.
package util;

import camera.CameraIdentifier;

import java.util.Arrays;

public final class CameraIds {
    public static CameraIdentifier of(String id, Object compatId, Object extra) {
        return new CameraIdentifier(id, compatId == null && extra == null ? null : Arrays.asList(compatId, extra));
    }
}
