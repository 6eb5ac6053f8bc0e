package app.push

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref

/// Arrasta a bolha depois de passar do touch slop; um toque sem arrastar abre o alerta.
class BubbleTouchListener(
    val mascot: MascotView,
    val downRawX: Ref.FloatRef,
    val downRawY: Ref.FloatRef,
    val startX: Ref.IntRef,
    val params: WindowManager.LayoutParams,
    val startY: Ref.IntRef,
    val dragging: Ref.BooleanRef,
    val touchSlop: Int,
    val bolha: OverlayBubble,
    val layout: LinearLayout,
    val width: Int,
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX.element = event.rawX
                downRawY.element = event.rawY
                startX.element = params.x
                startY.element = params.y
                dragging.element = false
                mascot.isPressed = true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX.element
                val dy = event.rawY - downRawY.element
                if (!dragging.element && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) dragging.element = true
                if (dragging.element) {
                    // The bubble stays on the screen: x from 0 to the screen width less its own.
                    val screenWidth = bolha.activity.resources.displayMetrics.widthPixels
                    params.x = (startX.element + dx.toInt()).coerceIn(0, maxOf(0, screenWidth - width))
                    params.y = maxOf(0, startY.element + dy.toInt())
                    bolha.windowManager.updateViewLayout(layout, params)
                }
            }
            MotionEvent.ACTION_UP -> {
                mascot.isPressed = false
                if (!dragging.element) AlertClickListener(bolha).onClick(layout)
            }
            MotionEvent.ACTION_CANCEL -> mascot.isPressed = false
        }
        return true
    }
}
