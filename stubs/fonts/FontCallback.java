// Stands in for androidx.core's FontsContractCompat callback: told the loaded typeface.
package fonts;

import android.graphics.Typeface;

public interface FontCallback {
    void onFontLoaded(Typeface typeface);
}
