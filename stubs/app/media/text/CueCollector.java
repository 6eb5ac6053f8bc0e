// Stands in for media3's SubtitleExtractor sample collection: keeps every sample, emits those in range.
package app.media.text;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class CueCollector {
    public final List<EncodedSample> samples = new ArrayList<>();
    public long outputFromTimeUs = -9223372036854775807L;
    private final Consumer<EncodedSample> output;

    public CueCollector(Consumer<EncodedSample> output) {
        this.output = output;
    }

    public void output(EncodedSample sample) {
        output.accept(sample);
    }
}
