// Stands in for media3's DefaultTrackSelector.TrackInfo.Factory.
package app.media.selection;

import app.collect.ReadOnlyCollection;
import app.media.common.TrackGroup;

public interface TrackInfoFactory {
    ReadOnlyCollection createTrackInfos(int rendererIndex, TrackGroup group, int[] supports);
}
