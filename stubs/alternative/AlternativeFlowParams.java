// Stands in for Play Billing's alternative billing flow params (renamed); no member is read.
package alternative;

public final class AlternativeFlowParams {
}
