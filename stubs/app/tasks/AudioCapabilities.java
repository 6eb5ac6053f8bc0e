// Stands in for media3's AudioCapabilities: encodings and channels of a route.
package app.tasks;

import android.content.Context;
import android.media.AudioDeviceInfo;

import java.util.Arrays;

import formats.PlaybackAttributes;

public final class AudioCapabilities {
    public final int[] encodings;
    public final int maxChannelCount;

    public AudioCapabilities(int[] encodings, int maxChannelCount) {
        this.encodings = encodings.clone();
        Arrays.sort(this.encodings);
        this.maxChannelCount = maxChannelCount;
    }

    // The routed device's encodings and its highest channel count (stereo when it names none).
    public static AudioCapabilities resolve(Context context, PlaybackAttributes attributes, AudioDeviceInfo device) {
        // Reads only the device; media3 also uses context and attributes, and it accepts a null
        // device, which throws here.
        int maxChannels = 2;
        for (int count : device.getChannelCounts()) maxChannels = Math.max(maxChannels, count);
        return new AudioCapabilities(device.getEncodings(), maxChannels);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AudioCapabilities && Arrays.equals(encodings, ((AudioCapabilities) o).encodings) && maxChannelCount == ((AudioCapabilities) o).maxChannelCount;
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(encodings) + maxChannelCount;
    }
}
