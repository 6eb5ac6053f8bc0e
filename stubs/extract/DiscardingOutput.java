// Stands in for media3's DiscardingTrackOutput: drops what it is given.
package extract;

public final class DiscardingOutput implements TrackOutput {
    @Override
    public void format(Object format) {
    }
}
