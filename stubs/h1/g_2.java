// Stands in for androidx.core's ShortcutManagerCompat under its obfuscated name.
package h1;

import android.content.Context;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import java.util.List;

public final class g_2 {
  public static boolean b(Context context, List<ShortcutInfoCompat> shortcuts) {
    return ShortcutManagerCompat.addDynamicShortcuts(context, shortcuts);
  }

  public static boolean g(Context context, ShortcutInfoCompat shortcut) {
    return ShortcutManagerCompat.pushDynamicShortcut(context, shortcut);
  }
}
