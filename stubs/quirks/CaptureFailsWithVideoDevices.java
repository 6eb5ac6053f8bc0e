// Stands in for camera-pipe's device checks for ImageCaptureFailedWhenVideoCaptureIsBoundQuirk: the devices are not known here, so none matches.
package quirks;

public final class CaptureFailsWithVideoDevices {
    private CaptureFailsWithVideoDevices() {}

    public static boolean isInFirstList() { return false; }

    public static boolean isInSecondList() { return false; }

    public static boolean isInThirdList() { return false; }

    public static boolean isInFourthList() { return false; }
}
