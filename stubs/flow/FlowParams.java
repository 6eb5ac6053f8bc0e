// Stands in for Play Billing's price change flow params; no member is read.
package flow;

public final class FlowParams {
}
