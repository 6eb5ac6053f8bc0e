// Stands in for a renamed component binding a context to its owner.
package lifecycle;

import android.content.Context;

import androidx.lifecycle.j1_2;

public final class LifecycleBinding {
    public final Context context;
    public final j1_2 owner;

    public LifecycleBinding(Context context, j1_2 owner) {
        this.context = context;
        this.owner = owner;
    }
}
