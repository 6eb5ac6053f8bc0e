// Stands in for Play services' TaskApiCall.Builder: the call to run and the features it needs.
package calls;

import features.ApiFeature;
import tasks.RemoteOperation;

public final class CallBuilder {
    public ApiFeature[] features;
    public boolean autoResolve = true;
    public RemoteOperation call;

    public static CallBuilder create() {
        return new CallBuilder();
    }

    public static final class Built {
        public final RemoteOperation call;
        public final ApiFeature[] features;
        public final boolean autoResolve;

        Built(RemoteOperation call, ApiFeature[] features, boolean autoResolve) {
            this.call = call;
            this.features = features;
            this.autoResolve = autoResolve;
        }
    }

    public Built build() {
        if (call == null) throw new IllegalArgumentException("execute parameter required");
        return new Built(call, features, autoResolve);
    }
}
