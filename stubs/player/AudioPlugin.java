// Stands in for audioplayers' AudioplayersPlugin: the context its players use.
package player;

import android.content.Context;

public class AudioPlugin {
    public final Context context;

    public AudioPlugin(Context context) {
        this.context = context;
    }
}
