// Stands in for androidx.core's ShortcutManagerCompat: dynamic shortcuts listed and removed by id.
package shortcuts;

import android.content.Context;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import java.util.ArrayList;
import java.util.List;

public final class NotificationStore {
  public static ArrayList getEntries(Context context) {
    ArrayList<ShortcutBuilder> out = new ArrayList<>();
    for (ShortcutInfoCompat info : ShortcutManagerCompat.getDynamicShortcuts(context)) {
      out.add(new ShortcutBuilder(info.getId()));
    }
    return out;
  }

  public static void removeEntries(Context context, List ids) {
    ShortcutManagerCompat.removeDynamicShortcuts(context, ids);
  }

  public static void purgeEntries(Context context, List ids) {
    ShortcutManagerCompat.removeLongLivedShortcuts(context, ids);
  }
}
