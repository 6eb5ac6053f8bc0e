// Stands in for a media3 merged-loading settings value (count, factor, flag).
package merging;

public final class LoadSettings {
    public final int count;
    public final float factor;
    public final boolean flag;

    public LoadSettings(int count, float factor, boolean flag) {
        this.count = count;
        this.factor = factor;
        this.flag = flag;
    }
}
