// Stands in for media3's SampleQueue: keeps the latest upstream format of its track.
package source;

import extract.TrackOutput;

public class TrackQueue implements TrackOutput {
    public Object upstreamFormat;

    @Override
    public void format(Object format) {
        // Only stores the format; media3's SampleQueue also adjusts it and tells its listener when
        // it changes.
        upstreamFormat = format;
    }
}
