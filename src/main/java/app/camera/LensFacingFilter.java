/*
 * Returns a new list of the given camera infos whose lens facing equals the configured value,
 * keeping input order. An empty input gives an empty list.
 */
package app.camera;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.select.CameraInfoFilter;
import app.support.ArgumentChecks;

public final class LensFacingFilter implements CameraInfoFilter {
    public final int lensFacing;

    public LensFacingFilter(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    @Override
    public ArrayList filter(
            List cameraInfos) {
        ArrayList filtered = new ArrayList();
        Iterator iter = ((List<?>) cameraInfos).iterator();
        while (iter.hasNext()) {
            Object next = iter.next();
            // The cast below needs each element to be a CameraInfoImpl; any element is first
            // handed to this argument check with the message.
            ArgumentChecks.checkArgument("The camera info doesn't contain internal implementation.", next instanceof CameraInfoImpl);
            CameraInfoImpl cameraInfo = (CameraInfoImpl) next;
            if (cameraInfo.getLensFacing() == lensFacing) {
                filtered.add(cameraInfo);
            }
        }
        return filtered;
    }
}
