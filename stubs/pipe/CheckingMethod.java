// Stands in for CameraX's SupportedSurfaceCombination CheckingMethod: whether the feature-combination query is used.
package pipe;

public enum CheckingMethod {
    WITHOUT_FEATURE_COMBO, WITH_FEATURE_COMBO, WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT
}
