// Stands in for media3's AudioOffloadSupport.Builder: gapless or speed change need the format supported.
package audiosupport;

import audiooutput.OffloadSupport;

public final class OffloadSupportBuilder {
    public boolean isFormatSupported;
    public boolean isGaplessSupported;
    public boolean isSpeedChangeSupported;

    public OffloadSupport build() {
        if (!isFormatSupported && (isGaplessSupported || isSpeedChangeSupported)) {
            throw new IllegalStateException("Secondary offload attribute fields are true but primary isFormatSupported is false");
        }
        return new OffloadSupport(isFormatSupported, isGaplessSupported, isSpeedChangeSupported);
    }
}
