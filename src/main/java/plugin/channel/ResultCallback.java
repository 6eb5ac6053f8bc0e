/*
 * Passes a value to a Flutter method result, with the mode choosing the route: modes 0 and 1 reply
 * with the string at once on the calling thread, mode 2 posts a ModeResolver for the value to the
 * main looper, and every other mode treats the input as an exception and posts an error reply task
 * there.
 */
package plugin.channel;

import android.os.Handler;
import android.os.Looper;

import model.ResultValue;

import kotlin.Unit;

import io.flutter.plugin.common.MethodChannel;

import app.push.ErrorReplyTask;

import kotlin.jvm.functions.Function1;

import task.ModeResolver;

/** Delivers a value to a Flutter result; the mode picks how. */
public final class ResultCallback implements Function1 {

    public final int mode;
    public final MethodChannel.Result result;

    public ResultCallback(MethodChannel.Result result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public Object invoke(Object o) {
        switch (mode) {
            case 0:
                result.success((String) o);
                break;
            case 1:
                result.success((String) o);
                break;
            case 2:
                {
                    ResultValue value = (ResultValue) o;
                    new Handler(Looper.getMainLooper()).post(new ModeResolver(4, result, value));
                    break;
                }
            default:
                {
                    Exception e = (Exception) o;
                    new Handler(Looper.getMainLooper()).post(new ErrorReplyTask(e, result));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
