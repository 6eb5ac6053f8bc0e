// Stands in for camera-pipe's feature query result: status is 1 supported, 2 unsupported, other unknown.
package camerapipe;

public final class FeatureQueryResult {
    public final int status;

    public FeatureQueryResult(int status) {
        this.status = status;
    }
}
