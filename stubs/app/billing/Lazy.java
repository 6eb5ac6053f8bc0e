// Stands in for a Play Billing lazily created testing-override service held by TestingOverrideChecker (renamed); no member is called.
package app.billing;

public interface Lazy {
}
