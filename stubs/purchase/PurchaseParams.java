// Stands in for Play Billing's consume/acknowledge params; no member is read.
package purchase;

public final class PurchaseParams {
}
