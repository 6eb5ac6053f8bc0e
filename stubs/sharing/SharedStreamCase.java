// Stands in for CameraX's StreamSharing use case: one stream shared by a group of child use cases.
package sharing;

import java.util.HashSet;

import camerabase.CameraSetting;
import cameraimpl.UseCaseSettings;

public class SharedStreamCase extends CameraSetting {
    public static final class Group {
        public final HashSet<CameraSetting> useCases = new HashSet<>();
    }

    public final Group group = new Group();

    public SharedStreamCase(UseCaseSettings currentConfig) {
        super(currentConfig);
    }
}
