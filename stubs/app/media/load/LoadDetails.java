// Stands in for media3's MediaLoadData.
package app.media.load;

public final class LoadDetails {
    public final int type;

    public LoadDetails(int type) {
        this.type = type;
    }
}
