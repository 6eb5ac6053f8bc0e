/*
 * Runs one of three configuration requests on the billing service as a Callable, chosen by
 * caseIndex: 0 calls u, 1 calls s and any other value calls v. Each request sends a Bundle built
 * from the client's name, version and connection timeout, plus a BillingConfigCallback that wraps
 * the f_2 listener with the client's listener and handler. Each path first checks the shared
 * BillingParams for readiness and a feature flag, then copies the service reference under
 * client.lock. Failed preconditions, a null service and exceptions from the remote call are each
 * reported through a BillingParams method, and the task returns null.
 */
package app.billing;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.internal.play_billing.b_2;
import com.google.android.gms.internal.play_billing.d_2;
import com.google.android.gms.internal.play_billing.i3_2;
import com.google.android.gms.internal.play_billing.y_2;

import io.flutter.plugins.inapppurchase.f_2;

import java.util.concurrent.Callable;

/**
 * callback holds an f_2 in all three branches; it is typed Object and cast inside call().
 */
public final class BillingServiceTask implements Callable {
    public final BillingParams client;
    public final Object callback;
    public final int caseIndex;

    public BillingServiceTask(BillingParams client, Object callback, int caseIndex) {
        this.caseIndex = caseIndex;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public Object call() {
        // default is written before case 1, but Java picks a branch by label, not by position, so
        // 1 still runs the case 1 block. Every branch returns on every path, so no block falls
        // through into the next.
        switch (this.caseIndex) {
            case 0:
                BillingParams client1 = client;
                f_2 listener = (f_2) callback;
                try {
                    // Readiness is checked before feature support, so a disconnected client
                    // reports BillingResults.j even when the feature is also unsupported.
                    if (!client1.isReady()) {
                        y_2.h("BillingClient", "Service disconnected.");
                        int errorCode = 13;
                        i3_2 errorCause = i3_2.SERVICE_CONNECTION_NOT_READY;
                        BillingResult billingResult = BillingResults.j;
                        // Each early exit in this branch reports twice: sendErrorResult gets code
                        // 13, the cause and the result, and then the listener's e receives the
                        // same result with null as its second argument.
                        client1.sendErrorResult(errorCode, errorCause, billingResult);
                        listener.e(billingResult, null);
                        return null;
                    } else if (!client1.supportsGetBillingConfig) {
                        y_2.h("BillingClient", "Current client doesn't support get billing config.");
                        int errorCode = 13;
                        i3_2 errorCause = i3_2.GET_BILLING_CONFIG_NOT_SUPPORTED;
                        BillingResult billingResult = BillingResults.x;
                        client1.sendErrorResult(errorCode, errorCause, billingResult);
                        listener.e(billingResult, null);
                        return null;
                    } else {
                        d_2 service;
                        // Copied under the lock and used outside it, so the remote call runs
                        // without holding client1.lock.
                        synchronized (client1.lock) {
                            service = client1.service;
                        }

                        // isReady() passing does not guarantee a service, because the reference is
                        // read separately here; a null is reported as SERVICE_RESET_TO_NULL
                        // through sendConfigFailure.
                        if (service == null) {
                            client1.sendConfigFailure(listener, BillingResults.j, i3_2.SERVICE_RESET_TO_NULL, null);
                            return null;
                        }
                        String packageName = client1.context.getPackageName();
                        String countryCode = client1.clientName;
                        String languageCode = client1.clientVersion;
                        long connectTimeoutInMillis = client1.connectionTimeoutMs;
                        int type = y_2.a;
                        Bundle billingBundle = new Bundle();
                        y_2.b(billingBundle, countryCode, languageCode, connectTimeoutInMillis);
                        // The callback gets the caller's listener together with the client's own
                        // listener and handler. The static type of the trailing argument (byte
                        // here, char in the default branch, absent in case 1) takes part in
                        // choosing the constructor overload.
                        BillingConfigCallback callback = new BillingConfigCallback(listener, client1.listener, client1.handler, (byte) 0);
                        b_2 service1 = (b_2) service;
                        service1.u(packageName, billingBundle, callback);
                        return null;
                    }
                } catch (DeadObjectException deadObjectExceptionCompat) {
                    client1.sendConfigFailure(listener, BillingResults.j, i3_2.GET_BILLING_CONFIG_SERVICE_CALL_EXCEPTION, deadObjectExceptionCompat);
                    return null;
                } catch (Exception exceptionCompat) {
                    client1.sendConfigFailure(listener, BillingResults.h, i3_2.GET_BILLING_CONFIG_SERVICE_CALL_EXCEPTION, exceptionCompat);
                    return null;
                }

            // Handles every caseIndex other than 0 and 1. Unlike case 0, a client that is not
            // ready goes straight to sendAlternativeBillingOnlyAvailableFailure with no y_2.h
            // call, and an unsupported client gets BillingResults.C.
            default:
                final BillingParams client2 = client;
                f_2 listenery = (f_2) callback;
                try {
                    // keeps the DeadObjectException handler reachable
                    if (false) {
                        throw (DeadObjectException) null;
                    }
                    if (!client2.isReady()) {
                        client2.sendAlternativeBillingOnlyAvailableFailure(listenery, BillingResults.j, i3_2.SERVICE_CONNECTION_NOT_READY, null);
                        return null;
                    }
                    if (!client2.supportsAlternativeBillingOnly) {
                        y_2.h("BillingClient", "Current client doesn't support alternative billing only.");
                        client2.sendAlternativeBillingOnlyAvailableFailure(listenery, BillingResults.C, i3_2.ALTERNATIVE_BILLING_ONLY_NOT_SUPPORTED, null);
                        return null;
                    }
                    d_2 service;

                    synchronized (client2.lock) {
                        service = client2.service;
                    }

                    // A null service after the readiness check is reported through the same
                    // failure method, with SERVICE_RESET_TO_NULL and no exception.
                    if (service == null) {
                        client2.sendAlternativeBillingOnlyAvailableFailure(listenery, BillingResults.j, i3_2.SERVICE_RESET_TO_NULL, null);
                        return null;
                    }

                    String packageName = client2.context.getPackageName();
                    String countryCode = client2.clientName;
                    String languageCode = client2.clientVersion;
                    long connectTimeoutInMillis = client2.connectionTimeoutMs;
                    int type = y_2.a;
                    Bundle billingBundle = new Bundle();
                    // As in the other branches, the request bundle starts empty and is passed to
                    // y_2.b with clientName, clientVersion and connectionTimeoutMs.
                    y_2.b(billingBundle, countryCode, languageCode, connectTimeoutInMillis);
                    BillingConfigCallback callback = new BillingConfigCallback(listenery, client2.listener, client2.handler, '\0');

                    b_2 service1 = (b_2) service;
                    // The answer to v arrives later through the callback; this branch's return
                    // value is always null.
                    service1.v(packageName, billingBundle, callback);
                    return null;
                } catch (DeadObjectException deadObjectExceptionCompat) {
                    // The exception results follow case 0: BillingResults.j for a dead service
                    // process and BillingResults.h for anything else.
                    client2.sendAlternativeBillingOnlyAvailableFailure(listenery, BillingResults.j, i3_2.IS_ALTERNATIVE_BILLING_ONLY_AVAILABLE_SERVICE_CALL_EXCEPTION, deadObjectExceptionCompat);
                    return null;
                } catch (Exception exceptionCompat) {
                    client2.sendAlternativeBillingOnlyAvailableFailure(listenery, BillingResults.h, i3_2.IS_ALTERNATIVE_BILLING_ONLY_AVAILABLE_SERVICE_CALL_EXCEPTION, exceptionCompat);
                    return null;
                }
            // caseIndex 1 follows the default branch step for step. It differs only in the remote
            // method s, the three-argument callback constructor, the
            // sendAlternativeBillingOnlyFailure reporter and the
            // CREATE_ALTERNATIVE_BILLING_ONLY_TOKEN exception cause.
            case 1:
                BillingParams client3 = client;
                f_2 listenerx = (f_2) callback;
                try {
                    // keeps the DeadObjectException handler reachable
                    if (false) {
                        throw (DeadObjectException) null;
                    }
                    if (!client3.isReady()) {
                        client3.sendAlternativeBillingOnlyFailure(listenerx, BillingResults.j, i3_2.SERVICE_CONNECTION_NOT_READY, null);
                        return null;
                    }
                    if (!client3.supportsAlternativeBillingOnly) {
                        y_2.h("BillingClient", "Current client doesn't support alternative billing only.");
                        client3.sendAlternativeBillingOnlyFailure(listenerx, BillingResults.C, i3_2.ALTERNATIVE_BILLING_ONLY_NOT_SUPPORTED, null);
                        return null;
                    }

                    d_2 service;
                    synchronized (client3.lock) {
                        service = client3.service;
                    }

                    // The service is null-checked here even though isReady() passed, because the
                    // reference is read separately under the lock.
                    if (service == null) {
                        client3.sendAlternativeBillingOnlyFailure(listenerx, BillingResults.j, i3_2.SERVICE_RESET_TO_NULL, null);
                        return null;
                    }
                    String packageName = client3.context.getPackageName();
                    String countryCode = client3.clientName;
                    String languageCode = client3.clientVersion;
                    long connectTimeoutInMillis = client3.connectionTimeoutMs;
                    int type = y_2.a;
                    Bundle billingBundle = new Bundle();
                    y_2.b(billingBundle, countryCode, languageCode, connectTimeoutInMillis);
                    BillingConfigCallback callback = new BillingConfigCallback(listenerx, client3.listener, client3.handler);
                    b_2 service1 = (b_2) service;
                    service1.s(packageName, billingBundle, callback);
                    return null;
                } catch (DeadObjectException deadObjectExceptionCompat) {
                    client3.sendAlternativeBillingOnlyFailure(listenerx, BillingResults.j, i3_2.CREATE_ALTERNATIVE_BILLING_ONLY_TOKEN_SERVICE_CALL_EXCEPTION, deadObjectExceptionCompat);
                    return null;
                } catch (Exception exceptionCompat) {
                    client3.sendAlternativeBillingOnlyFailure(listenerx, BillingResults.h, i3_2.CREATE_ALTERNATIVE_BILLING_ONLY_TOKEN_SERVICE_CALL_EXCEPTION, exceptionCompat);
                    return null;
                }
        }
    }
}
