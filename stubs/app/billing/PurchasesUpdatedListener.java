// Stands in for Play Billing's PurchasesUpdatedListener (renamed); no member is called.
package app.billing;

public interface PurchasesUpdatedListener {
}
