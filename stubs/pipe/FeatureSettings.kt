// Stands in for CameraX's SupportedSurfaceCombination.FeatureSettings: what a surface combination must support.
package pipe

import android.util.Range
import stabilization.StabilizationMode

data class FeatureSettings(
    val cameraMode: Int,
    val requiredMaxBitDepth: Int,
    val hasVideoCapture: Boolean,
    val stabilizationMode: StabilizationMode,
    val isUltraHdrOn: Boolean,
    val isHighSpeedOn: Boolean,
    val isFeatureComboInvocation: Boolean,
    val requiresFeatureComboQuery: Boolean,
    val targetFpsRange: Range<Int>,
    val isStrictFpsRequired: Boolean
)
