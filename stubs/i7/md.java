// Stands in for camera-pipe's device check of AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk (obfuscated i7.md).
package i7;

import android.os.Build;

public final class md {
    private md() {}

    public static boolean a() {
        return "samsung".equalsIgnoreCase(Build.BRAND) && "sm-n9860".equalsIgnoreCase(Build.MODEL) && Build.VERSION.SDK_INT == 30;
    }
}
