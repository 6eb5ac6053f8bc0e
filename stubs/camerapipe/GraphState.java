// Stands in for camera-pipe's graph state (session is the one able to answer feature queries).
package camerapipe;

public class GraphState {
    public FeatureCombinationQuery session;
}
