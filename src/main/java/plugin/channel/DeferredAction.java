/*
 * Runs a deferred piece of work when invoked, with the mode choosing it: modes 0 to 2 hand a
 * channel request and its result to a MethodHandler, mode 0 first installing a new strategy, and
 * every other mode works out an operating mode from a state holder and passes it to a resolver.
 * The channel modes return Unit, while the resolver mode returns what the resolver gives.
 */
package plugin.channel;

import android.content.Context;
import android.util.Log;

import diagnostics.AppLogger;

import kotlin.Unit;

import io.flutter.plugin.common.MethodChannel;

import request.ChannelRequest;

import app.camera.ConfigState;
import app.camera.Availability;

import strategy.LegacyStrategy;
import strategy.ModernStrategy;

import config.ChannelConfig;

import app.util.ModeOptions;
import app.util.ModeStateHolder;

import capture.Resolver;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Runs an action on its stored arguments when invoked; the mode picks the action.
 */
public final class DeferredAction implements Function0 {

    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public DeferredAction(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                {
                    var handler = (MethodHandler) first;
                    var request = (ChannelRequest) second;
                    var result = (MethodChannel.Result) third;
                    ChannelConfig config = handler.config;
                    Context context = handler.context;
                    // Pick the strategy requested before handling the call
                    handler.strategy = request.useModern ? new ModernStrategy(context, config) : new LegacyStrategy(config, handler.settings, context);
                    // The strategy is set on the handler before execute so the call runs under the
                    // one just chosen; the modern strategy takes context and config, the legacy
                    // one also the handler's settings.
                    handler.execute(request, result);
                    break;
                }
            // Modes 1 and 2 run the call with whatever strategy the handler already holds.
            case 1:
                ((MethodHandler) first).execute((ChannelRequest) second, (MethodChannel.Result) third);
                break;
            case 2:
                ((MethodHandler) first).execute((ChannelRequest) second, (MethodChannel.Result) third);
                break;
            default:
                {
                    var holder = (ModeStateHolder) first;
                    var resolver = (Resolver) second;
                    var options = (ModeOptions) third;
                    // The holder's config counts only while its availability reports true;
                    // otherwise config is null and the operating mode falls back to 0.
                    ConfigState config = ((Availability) holder.availability.getValue()).isAvailable() ? (ConfigState) holder.config.getValue() : null;
                    int operatingMode;
                    // Operating modes 0 and 1 are kept as they are, and any other value from the
                    // config reaches the resolver unchanged.
                    if (config != null) {
                        operatingMode = config.operatingMode;
                        if (operatingMode == 1) {
                            operatingMode = 1;
                        } else if (operatingMode != 0) {
                            if (operatingMode == 0 || operatingMode == 1) {
                                Log.e("CXCP", "Custom operating mode " + operatingMode + " conflicts with standard modes");
                                AppLogger.log("kotlin.Unit");
                                return null;
                            }
                        } else {
                            operatingMode = 0;
                        }
                    } else {
                        operatingMode = 0;
                    }
                    return resolver.resolve(operatingMode, config, false, options, null, (Map) holder.sessionParameters.getValue(), (Map) holder.defaultParameters.getValue());
                }
        }
        return Unit.INSTANCE;
    }
}
