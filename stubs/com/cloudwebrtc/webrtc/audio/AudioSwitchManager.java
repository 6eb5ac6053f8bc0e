// Stands in for flutter_webrtc's AudioSwitchManager: the audio output device class chosen.
package com.cloudwebrtc.webrtc.audio;

public final class AudioSwitchManager {
    public volatile Class<?> selectedDevice;

    /**
     * Only records the class, whereas flutter_webrtc also selects a matching device.
     */
    public void selectAudioOutput(Class<?> audioDeviceClass) { selectedDevice = audioDeviceClass; }
}
