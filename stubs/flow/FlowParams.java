// Stands in for Play Billing's price change flow params (renamed); no member is read.
package flow;

public final class FlowParams {
}
