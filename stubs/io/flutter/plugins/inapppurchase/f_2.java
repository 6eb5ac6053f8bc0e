// Stands in for the in_app_purchase plugin's billing listener (obfuscated): the answers of the billing client's calls.
package io.flutter.plugins.inapppurchase;

import app.billing.BillingResult;
import app.billing.CountryCodeHolder;
import app.billing.ExternalTransactionTokenHolder;
import app.billing.ResponseResult;

public interface f_2 {
    // Whether alternative billing only is available (response code 0 means yes).
    void b(BillingResult result);

    // Alternative-billing-only reporting details; token is null on failure.
    void c(BillingResult result, ExternalTransactionTokenHolder token);

    // Alternative-billing-only information dialog answer.
    void d(BillingResult result);

    // Billing config; config is null on failure.
    void e(BillingResult result, CountryCodeHolder config);

    // In-app messages answer.
    void g(ResponseResult result);
}
