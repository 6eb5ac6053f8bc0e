// Stands in for media3's Format as audio offload reads it; -1 is an unknown value.
package mediaformat;

public final class MediaFormatInfo {
    public final String sampleMimeType;
    public final String codecs;
    public final int sampleRate;
    public final int channelCount;

    public MediaFormatInfo(String sampleMimeType, String codecs, int sampleRate, int channelCount) {
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }
}
