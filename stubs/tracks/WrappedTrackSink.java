// Stands in for media3's SubtitleTranscodingTrackOutput (renamed): wraps a track sink; ended once tracks finish.
package tracks;

import extract.TrackOutput;

public final class WrappedTrackSink implements TrackOutput {
    public final TrackOutput delegate;
    public final TrackHandler handler;
    public boolean ended;

    public WrappedTrackSink(TrackOutput delegate, TrackHandler handler) {
        this.delegate = delegate;
        this.handler = handler;
    }

    @Override
    public void format(Object format) { delegate.format(format); }
}
