// Stands in for media3's SeiReader: its caption track outputs.
package app.media.ts;

import app.media.extractor.SampleOutput;

public class SeiTrackReader {
    public final SampleOutput[] outputs;

    public SeiTrackReader(SampleOutput[] outputs) {
        this.outputs = outputs;
    }
}
