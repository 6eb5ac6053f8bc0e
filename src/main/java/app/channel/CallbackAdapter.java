package app.channel;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.TimeZone;

/**
 * Channel handler picked by kind. Kind 21 (cortex/fuso) answers the device's time zone id, such as
 * "America/Sao_Paulo", to any method.
 */
public final class CallbackAdapter implements MethodChannel.MethodCallHandler {
    public final int kind;

    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    /** Set once initialize() has run; ArgHelpers calls it when handed a non-null object. */
    public static volatile boolean initialized;

    public static void initialize() {
        initialized = true;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (kind == 21) {
            result.success(TimeZone.getDefault().getID());
        } else {
            result.notImplemented();
        }
    }
}
