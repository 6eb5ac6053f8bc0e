// Stands in for share_plus's Share helper: its context and current activity (or null).
package sharing;

import android.app.Activity;
import android.content.Context;

public class ShareHelper {
    public Context context;
    public Activity activity;

    public ShareHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }
}
