// Stands in for media3's SubtitleTranscodingTrackOutput: wraps a track sink; ended once tracks finish.
package tracks;

import extract.TrackOutput;

public final class WrappedTrackSink implements TrackOutput {
    public final TrackOutput delegate;
    public final SubtitleParserFactory parserFactory;
    public boolean ended;

    public WrappedTrackSink(TrackOutput delegate, SubtitleParserFactory parserFactory) {
        this.delegate = delegate;
        this.parserFactory = parserFactory;
    }

    @Override
    public void format(Object format) { delegate.format(format); }
}
