// Stands in for Play Billing's QueryPurchasesParams (renamed); no member is read.
package app.billing;

public final class NoticePrefs {
}
