/*
 * Holds eleven constant int arrays of identifiers and no methods or other state. Every array lists
 * its values in ascending order. Several arrays overlap: PREFERENCE_BASE is the first four entries
 * of PREFERENCE_WITH_STATE, and the last entry of PREFERENCE_WITH_STATE is the only entry of
 * PREFERENCE_ICON.
 */
package app.preference.ui;

public abstract class PreferenceStyleables {

  public static final int[] PREFERENCE = {
    16843247, 16843248, 16843249, 2130903166, 2130903366, 2130903367,
  };
  public static final int[] PREFERENCE_LAYOUT = {
    16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130903159, 2130903160,
    2130903161, 2130903165, 2130903279, 2130903297,
  };
  public static final int[] PREFERENCE_ICON = {
    2130903419,
  };
  public static final int[] PREFERENCE_WITH_STATE = {
    16842930, 16843256, 2130903193, 2130903194, 2130903419,
  };
  public static final int[] PREFERENCE_BASE = {
    16842930, 16843256, 2130903193, 2130903194,
  };
  public static final int[] PREFERENCE_ALL_ATTRS = {
    16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241,
    16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130903083, 2130903085,
    2130903156, 2130903157, 2130903191, 2130903192, 2130903218, 2130903225, 2130903226, 2130903237, 2130903239,
    2130903243, 2130903282, 2130903292, 2130903329, 2130903333, 2130903340, 2130903365, 2130903399, 2130903422,
  };

  /**
   * Holds the same ten values in the same order as PREFERENCE_ADVANCED_ALT, but as a separate
   * array object. Its first three values and its sixth to eighth values are the six values of
   * PREFERENCE.
   */
  public static final int[] PREFERENCE_ADVANCED = {
    16843247, 16843248, 16843249, 16843627, 16843628, 2130903166, 2130903366, 2130903367,
    2130903374, 2130903375,
  };
  public static final int[] PREFERENCE_ADVANCED_ALT = {
    16843247, 16843248, 16843249, 16843627, 16843628, 2130903166, 2130903366, 2130903367,
    2130903374, 2130903375,
  };

  public static final int[] PREFERENCE_HEADER = {
    16843239, 2130903235, 2130903283,
  };
  public static final int[] PREFERENCE_DIALOG = {
    16843039, 16843040, 2130903270, 2130903271,
  };
  public static final int[] PREFERENCE_SWITCH = {
    16842994, 16843062, 2130903078, 2130903274, 2130903326, 2130903336, 2130903418,
  };
}
