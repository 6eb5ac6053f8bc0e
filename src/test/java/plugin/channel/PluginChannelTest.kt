/*
 * Runs the method-channel glue under Robolectric and collects every reply a MethodChannel.Result
 * receives into one list: ResultCallback's answers, DeferredAction's strategy switch and its
 * camera-mode resolution. Error replies are recorded by code only, so the assertions compare
 * codes.
 */
package plugin.channel

import android.os.Looper
import app.camera.Availability
import app.camera.ConfigState
import app.util.ModeOptions
import app.util.ModeStateHolder
import capture.Resolver
import config.ChannelConfig
import io.flutter.plugin.common.MethodChannel
import model.ResultValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import request.ChannelRequest
import scanner.NoCameraException
import strategy.LegacyStrategy
import strategy.ModernStrategy

@RunWith(RobolectricTestRunner::class)
class PluginChannelTest {
    private val replies = ArrayList<Any?>()
    private val result = object : MethodChannel.Result {
        override fun success(value: Any?) { replies.add(value) }
        override fun error(code: String, message: String?, details: Any?) { replies.add(code) }
        override fun notImplemented() { replies.add("notImplemented") }
    }

    @Test
    fun resultCallbackAnswersValuesAndScannerErrorsOnTheMainThread() {
        ResultCallback(result, 0).invoke("texto")
        ResultCallback(result, 2).invoke(ResultValue(mapOf("textureId" to 7)))
        ResultCallback(result, 3).invoke(NoCameraException())
        ResultCallback(result, 3).invoke(IllegalStateException())
        // Only the reply from the callback built with 0 has arrived; the others were posted to the
        // main looper and run, in posting order, when idle() drains it.
        assertEquals(listOf<Any?>("texto"), replies)
        shadowOf(Looper.getMainLooper()).idle()
        // ResultValue is unwrapped to its map, and NoCameraException gets its own error code while
        // any other throwable gets the generic one.
        assertEquals(listOf("texto", mapOf("textureId" to 7), "MOBILE_SCANNER_NO_CAMERA_ERROR", "MOBILE_SCANNER_GENERIC_ERROR"), replies)
    }

    @Test
    fun deferredActionPicksTheStrategyTheRequestAsksFor() {
        val handler = MethodHandler(null, ChannelConfig(), null, LegacyStrategy(ChannelConfig(), null, null))
        // ChannelRequest(true) swaps in ModernStrategy although the handler began with
        // LegacyStrategy; false swaps back, so each request decides.
        DeferredAction(handler, ChannelRequest(true), result, 0).invoke()
        assertTrue(handler.strategy is ModernStrategy)
        DeferredAction(handler, ChannelRequest(false), result, 0).invoke()
        assertTrue(handler.strategy is LegacyStrategy)
        // Each request also replies notImplemented once.
        assertEquals(listOf("notImplemented", "notImplemented"), replies)
    }

    @Test
    fun cameraModeResolutionReadsTheConfigOnlyWhenAvailable() {
        fun resolve(available: Boolean, mode: Int) = DeferredAction(
            ModeStateHolder(lazyOf(Availability(available)), lazyOf(ConfigState(mode)), lazyOf(mapOf("a" to 2)), lazyOf(mapOf("a" to 1, "b" to 1))),
            Resolver(), ModeOptions(), 3,
        ).invoke() as Resolver.GraphConfig
        assertEquals(1, resolve(true, 1).operatingMode)
        // Without availability the mode falls back to 0 despite the config asking for 1.
        assertEquals(0, resolve(false, 1).operatingMode)
        assertEquals(7, resolve(true, 7).operatingMode)
        // The parameters merge both maps: a takes the first map's 2 over the second's 1, and b
        // comes from the second.
        assertEquals(mapOf("a" to 2, "b" to 1), resolve(true, 0).parameters)
    }
}
