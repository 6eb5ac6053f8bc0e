// Stands in for a component binding a context to its owner.
package lifecycle;

import android.content.Context;

import holders.MultiRoleHolder;

public final class LifecycleBinding {
    public final Context context;
    public final MultiRoleHolder owner;

    public LifecycleBinding(Context context, MultiRoleHolder owner) {
        this.context = context;
        this.owner = owner;
    }
}
