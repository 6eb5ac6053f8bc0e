// Stands in for CameraX's CaptureConfig: a capture request's surfaces and template.
package capture;

import java.util.List;

public final class CaptureConfig {
    public final List<?> surfaces;
    public final int templateType;

    public CaptureConfig(List<?> surfaces, int templateType) {
        this.surfaces = surfaces;
        this.templateType = templateType;
    }
}
