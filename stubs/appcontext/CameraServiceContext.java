// Stands in for a holder of the Context (context) the camera service is read from.
package appcontext;

import android.content.Context;

public class CameraServiceContext {
    public final Context context;

    public CameraServiceContext(Context context) {
        this.context = context;
    }
}
