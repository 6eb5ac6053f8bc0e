// Stands in for camera-pipe's device check of AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk: the devices are not known here, so none matches.
package quirks;

public final class AbnormalStreamDevices {
    private AbnormalStreamDevices() {}

    public static boolean isAffectedDevice() {
        return false;
    }
}
