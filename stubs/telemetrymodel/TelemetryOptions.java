// Stands in for Play services' TelemetryLoggingOptions: the api name sent with each request, or null.
package telemetrymodel;

public final class TelemetryOptions implements api.ApiOptions {
    public final String api;

    public TelemetryOptions(String api) {
        this.api = api;
    }
}
