// Stands in for a Play Billing testing-override service held by TestingOverrideChecker (renamed); no member is called.
package app.billing;

public interface AlternativeBillingService {
}
