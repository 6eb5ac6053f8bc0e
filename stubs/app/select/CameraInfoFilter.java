// Stands in for CameraX's CameraFilter: keeps some of the given camera infos.
package app.select;

import java.util.List;

public interface CameraInfoFilter {
    List filter(List cameraInfos);
}
