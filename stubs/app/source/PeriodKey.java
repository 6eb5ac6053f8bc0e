// Stands in for media3's MediaPeriodId: the period uid and, for an ad, its group index.
package app.source;

import java.util.Objects;

public final class PeriodKey {
    public final Object uid;
    public final int adGroupIndex;

    public PeriodKey(Object uid, int adGroupIndex) {
        this.uid = uid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isSubPeriod() {
        return adGroupIndex != -1;
    }

    /**
     * Equality skips media3's ad index, window sequence number and next ad group.
     */
    @Override public boolean equals(Object o) {
        return o instanceof PeriodKey && Objects.equals(((PeriodKey) o).uid, uid) && ((PeriodKey) o).adGroupIndex == adGroupIndex;
    }

    @Override public int hashCode() {
        return Objects.hashCode(uid) * 31 + adGroupIndex;
    }
}
