// Stands in for firebase-encoders-json's JsonDataEncoderBuilder output: the encoders a JSON encoder uses.
package app.encoders.json;

import java.util.Map;

public final class JsonEncoderConfig {
    public final Map<Class<?>, JsonObjectEncoder.ObjectEncoder> objectEncoders;
    public final Map<Class<?>, JsonObjectEncoder.ValueEncoder> valueEncoders;
    public final JsonObjectEncoder.ObjectEncoder fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonEncoderConfig(Map<Class<?>, JsonObjectEncoder.ObjectEncoder> objectEncoders, Map<Class<?>, JsonObjectEncoder.ValueEncoder> valueEncoders, JsonObjectEncoder.ObjectEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
