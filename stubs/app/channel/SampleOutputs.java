// Stands in for media3's SeiReader/UserDataReader: the caption track outputs it writes to.
package app.channel;

import app.media.extractor.SampleOutput;

public class SampleOutputs {
    public final SampleOutput[] outputs;

    public SampleOutputs(SampleOutput[] outputs) {
        this.outputs = outputs;
    }
}
