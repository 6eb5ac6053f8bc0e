// Stands in for Play Billing's alternative billing flow params; no member is read.
package alternative;

public final class AlternativeFlowParams {
}
