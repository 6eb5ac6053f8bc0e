/*
 * Manages a floating overlay window drawn above other apps, holding a mascot, an optional
 * localized alert tip and a one-line label. showBubble builds the views only when visible is true,
 * suppressed is false, overlay permission is granted and no bubble exists yet. hideBubble removes
 * the views, copying the window position into savedX and savedY so the next showBubble opens at
 * the same spot. The touch and alert listeners receive this object itself. openNote launches the
 * main activity with a view intent built from noteId.
 */
package app.push

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import br.com.seldevex.openchatge.MainActivity
import io.flutter.plugin.common.MethodChannel

/// Uma bolha flutuando sobre todos os apps, no mesmo lugar onde a pessoa a
/// largou.
class OverlayBubble(
    val activity: MainActivity,
    @JvmField val channel: MethodChannel,
) {
    /**
     * The non-null assertion throws at construction if the activity returns no window manager.
     */
    val windowManager: WindowManager =
        activity.getSystemService(WindowManager::class.java)!!

    /// A bolha deve aparecer; sem isso ela não é mostrada, mesmo com a
    /// permissão de sobreposição dada.
    var visible = false

    /// Enquanto verdadeiro, a bolha não é mostrada.
    @JvmField var suppressed = true
    /**
     * Shown under the mascot on one line and cut off with an ellipsis past 96 dp.
     */
    var label = ""
    @JvmField var noteId = ""
    var mood = "neutro"
    /**
     * A non-empty value adds the tip and widens the window from 96 dp to 176 dp.
     */
    @JvmField var alertId = ""
    /**
     * Picks the tip line: recomendacao gives the first string, lembrete the second, and any other
     * value the third.
     */
    var alertType = "atencao"
    var followPointer = true
    var appearance: Map<*, *>? = emptyMap<Any?, Any?>()

    /// Container da bolha, que a pessoa pode arrastar.
    var container: LinearLayout? = null
    /**
     * Kept so hideBubble can stop its blink callback and recycle its bitmaps.
     */
    var bubble: MascotView? = null
    var tipView: TextView? = null
    /**
     * The same object is handed to the touch listener, and hideBubble copies its x and y into
     * savedX and savedY.
     */
    var layoutParams: WindowManager.LayoutParams? = null

    /// Última posição usada, para reaparecer no mesmo lugar após esconder e
    /// mostrar.
    var savedX: Int? = null
    /**
     * Both are null until the first hideBubble, so the first showBubble starts at x 0 and half the
     * screen height.
     */
    var savedY: Int? = null
    var reduceMotion = false
    var shownAt: Long = 0

    /// Abre o app na nota atual.
    fun openNote() {
        val intent = Intent(activity, MainActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        // noteId is appended as an encoded path segment of the URI.
        intent.data = Uri.Builder().scheme("cortex").authority("sinapse").appendPath(noteId).build()
        // SINGLE_TOP lets a MainActivity instance already at the top receive the intent instead of
        // a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
    }

    /// Mostra a bolha com os dados atuais, se ela deve aparecer e a permissão
    /// de sobreposição existe.
    fun showBubble() {
        // Both flags must agree, so a call while hidden or suppressed does nothing and leaves any
        // existing views alone.
        if (visible && !suppressed) {
            val context: Context = activity
            // Without overlay permission this returns without error. While a bubble is already
            // shown it also does nothing, so new label or alert values only appear after
            // hideBubble and then showBubble.
            if (Settings.canDrawOverlays(context) && container == null) {
                val layout = LinearLayout(context)
                layout.orientation = LinearLayout.VERTICAL
                layout.gravity = Gravity.CENTER_HORIZONTAL
                // alertId only decides whether the tip exists. Its own text is never shown, only
                // the localized line chosen by alertType.
                if (alertId.isNotEmpty()) {
                    val tip = TextView(context)
                    // Only the first locale's language code picks the strings, and any unlisted
                    // language falls back to English.
                    val language = context.resources.configuration.locales.get(0).language
                    val index = when (alertType) {
                        "recomendacao" -> 0
                        "lembrete" -> 1
                        else -> 2
                    }
                    val texts = when (language) {
                        "pt" -> listOf("Não recomendo fazer isso", "Você esqueceu disso", "Melhor ver isso")
                        "ja" -> listOf("これはおすすめしません", "確認し忘れていませんか", "確認してみましょう")
                        "es" -> listOf("No recomiendo hacer eso", "Quizá olvidaste esto", "Conviene revisar esto")
                        else -> listOf("I do not recommend this", "You may have missed this", "Take a look at this")
                    }
                    // For example, alertType lembrete in a Portuguese locale gives index 1, which
                    // is "Você esqueceu disso".
                    tip.text = texts[index]
                    tip.textSize = 12f
                    tip.maxLines = 3
                    tip.gravity = Gravity.CENTER
                    tip.setPadding(dp(8), dp(7), dp(8), dp(7))
                    tip.setTextColor(Color.rgb(37, 49, 68))
                    val tipBackground = GradientDrawable()
                    tipBackground.cornerRadius = dp(12).toFloat()
                    tipBackground.setColor(Color.rgb(233, 223, 245))
                    tip.background = tipBackground
                    tip.setOnClickListener(AlertClickListener(this))
                    layout.addView(
                        tip,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        ),
                    )
                }
                // The mascot view is built from this object, and its reference is stored in bubble
                // only after the window is added.
                val mascot = MascotView(this)
                layout.addView(mascot, LinearLayout.LayoutParams(dp(72), dp(72)))
                val labelView = TextView(context)
                labelView.text = label
                labelView.textSize = 11f
                labelView.maxLines = 1
                labelView.ellipsize = TextUtils.TruncateAt.END
                labelView.gravity = Gravity.CENTER
                labelView.setTextColor(Color.rgb(37, 49, 68))
                val labelBackground = GradientDrawable()
                labelBackground.cornerRadius = dp(10).toFloat()
                labelBackground.setColor(Color.argb(235, 244, 243, 250))
                labelView.background = labelBackground
                labelView.maxWidth = dp(96)
                labelView.setPadding(dp(8), dp(2), dp(8), dp(3))
                val labelParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                )
                labelParams.topMargin = dp(1)
                layout.addView(labelView, labelParams)
                // The window width is fixed at creation: at density 1.5 it is 264 px with a tip
                // and 144 px without one.
                val width = dp(if (alertId.isNotEmpty()) 176 else 96)
                val params = WindowManager.LayoutParams(
                    width,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    } else {
                        WindowManager.LayoutParams.TYPE_PHONE
                    },
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT,
                )
                // TOP or LEFT makes x and y offsets from the screen's top-left corner, which are
                // the values savedX and savedY store.
                params.gravity = Gravity.TOP or Gravity.LEFT
                params.x = savedX ?: 0
                // On a display 2400 px tall, the first bubble starts at y 1200 on the left edge.
                params.y = savedY ?: (context.resources.displayMetrics.heightPixels / 2)
                // These Ref boxes are mutable holders passed to the touch listener, so it keeps
                // values from one touch event to the next.
                val downRawX = kotlin.jvm.internal.Ref.FloatRef()
                val downRawY = kotlin.jvm.internal.Ref.FloatRef()
                val startX = kotlin.jvm.internal.Ref.IntRef()
                val startY = kotlin.jvm.internal.Ref.IntRef()
                val dragging = kotlin.jvm.internal.Ref.BooleanRef()
                // The system touch slop in pixels is passed to the listener together with the
                // window width.
                val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                layout.setOnTouchListener(
                    BubbleTouchListener(
                        mascot,
                        downRawX,
                        downRawY,
                        startX,
                        params,
                        startY,
                        dragging,
                        touchSlop,
                        this,
                        layout,
                        width,
                    ),
                )
                // The fields are set only after addView returns, so if addView throws, container
                // stays null and a later showBubble builds the bubble again.
                windowManager.addView(layout, params)
                container = layout
                bubble = mascot
                layoutParams = params
            }
        }
    }

    /**
     * The result is truncated toward zero: 7 dp at density 2.625 is 18.375, which gives 18 px.
     */
    fun dp(v: Int): Int =
        (v * activity.resources.displayMetrics.density).toInt()

    /**
     * Every step checks for null, so calling this with no bubble shown only clears fields and
     * keeps the saved position.
     */
    fun hideBubble() {
        tipView?.let { windowManager.removeView(it) }
        tipView = null
        // This must run before layoutParams is cleared below, or the last window position would be
        // lost.
        layoutParams?.let {
            savedX = it.x
            savedY = it.y
        }
        container?.let { windowManager.removeView(it) }
        container = null
        // Stops the pending blink callback and recycles both bitmaps; after recycling they can no
        // longer be drawn, so they are set to null.
        bubble?.let {
            it.removeCallbacks(it.blinkRunnable)
            it.baseBitmap?.recycle()
            it.baseBitmap = null
            it.spriteSheet?.recycle()
            it.spriteSheet = null
        }
        bubble = null
        layoutParams = null
    }
}
