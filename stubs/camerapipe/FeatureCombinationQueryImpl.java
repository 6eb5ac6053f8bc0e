// Stands in for camera-pipe's FeatureCombinationQueryImpl: holds the camera pipe it asks.
package camerapipe;

public class FeatureCombinationQueryImpl {
    public Object cameraPipe;

    public FeatureCombinationQueryImpl(Object cameraPipe) {
        this.cameraPipe = cameraPipe;
    }
}
