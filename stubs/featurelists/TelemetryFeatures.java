// Stands in for Play services' telemetry feature list: the one feature the telemetry clients need.
package featurelists;

import features.ApiFeature;

public final class TelemetryFeatures {
    public static final ApiFeature CALL_FEATURE = new ApiFeature("CLIENT_TELEMETRY", 1L);
    public static final ApiFeature[] ALL = {CALL_FEATURE};

    private TelemetryFeatures() {}
}
