/*
 * CallbackAdapter of kind 21 answers a method call with the JVM default time zone's id through
 * Result.success. Here error and notImplemented write distinct values into the reply slot, so a
 * wrong path fails the assertion.
 */
package app.channel;

import static org.junit.Assert.assertEquals;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackAdapterTest {
    @Test
    public void kind21AnswersTheTimeZone() {
        // This changes the default zone for the whole JVM, and later tests in the same process
        // also see it.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
        Object[] reply = new Object[1];
        new CallbackAdapter(21).onMethodCall(new MethodCall("fuso", null), new MethodChannel.Result() {
            @Override public void success(Object result) { reply[0] = result; }
            @Override public void error(String code, String message, Object details) { reply[0] = code; }
            @Override public void notImplemented() { reply[0] = "notImplemented"; }
        });
        assertEquals("America/Sao_Paulo", reply[0]);
    }
}
