// Stands in for camera-pipe's device check of AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk (obfuscated i7.md): the devices are not known here, so none matches.
package i7;

public final class md {
    private md() {}

    public static boolean a() {
        return false;
    }
}
