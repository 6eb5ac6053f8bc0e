// Stands in for a media3 listener that receives a SeekMap.
package diagnostics;

import extract.SeekPoints;

public interface SeekPointsReceiver {
    void receive(SeekPoints seekPoints);
}
