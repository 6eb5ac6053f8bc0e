// Stands in for camera-pipe's feature combination query (answers a session config with a FeatureQueryResult).
package camerapipe;

public interface FeatureCombinationQuery {
    Object query(Object sessionConfig);
}
