// Stands in for media3's TsExtractor: its section readers by PID, the PMTs still awaited and its mode.
package tsreader;

import android.util.SparseArray;

public class TsParser {
    public final SparseArray<Object> readers = new SparseArray<>();
    public int pendingPmtCount;
    public final int mode;

    public TsParser(int mode) {
        this.mode = mode;
    }
}
