/*
 * Defines two API descriptors, each with its own name, factory and fresh key, and sends telemetry
 * records to the service as single calls through the base API client.
 */
package app.telemetry;

import android.content.Context;

import api.ApiClientBase;
import api.ApiClientKey;
import api.ApiOptions;
import api.ApiSettings;

import app.media.MediaHolder;
import app.messaging.NotificationParams;

import calls.CallBuilder;

import factory.ClientFactory;

import featurelists.TelemetryFeatures;

import features.ApiFeature;

import tasks.TaskHandle;

import telemetrymodel.TelemetryRecord;

public final class ClientTelemetryApi extends ApiClientBase {
    public static final MediaHolder CLIENT_NOTIFICATION_API;
    public static final MediaHolder CLIENT_TELEMETRY_API;

    static {
        // Separate key instances keep the notification and telemetry descriptors distinct.
        ApiClientKey notificationKey = new ApiClientKey();
        ClientFactory notificationFactory = new ClientFactory(3);
        CLIENT_NOTIFICATION_API = new MediaHolder("ClientNotification.API", notificationFactory, notificationKey);
        ApiClientKey telemetryKey = new ApiClientKey();
        ClientFactory telemetryFactory = new ClientFactory(4);
        CLIENT_TELEMETRY_API = new MediaHolder("ClientTelemetry.API", telemetryFactory, telemetryKey);
    }

    public TaskHandle requestTelemetry(TelemetryRecord record) {
        CallBuilder builder = CallBuilder.create();
        builder.features = new ApiFeature[]{TelemetryFeatures.CALL_FEATURE};
        // The call requires only the call feature and turns off automatic resolution. The record
        // is wrapped in NotificationParams, the built call goes to submitCall, and its handle is
        // returned to the caller.
        builder.autoResolve = false;
        builder.call = new NotificationParams(26, record);
        return submitCall(2, builder.build());
    }

    public ClientTelemetryApi(Context context, MediaHolder api, ApiOptions options, ApiSettings settings) {
        super(context, api, options, settings);
    }
}
