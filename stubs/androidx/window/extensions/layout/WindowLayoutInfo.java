// Stand-in for the device's window extensions: the layout of a window (its display features, e.g. folds).
package androidx.window.extensions.layout;

import java.util.List;

public class WindowLayoutInfo {
  private final List<Object> displayFeatures;

  public WindowLayoutInfo(List<Object> displayFeatures) {
    this.displayFeatures = displayFeatures;
  }

  public List<Object> getDisplayFeatures() {
    return displayFeatures;
  }

  @Override public boolean equals(Object other) {
    return other instanceof WindowLayoutInfo && displayFeatures.equals(((WindowLayoutInfo) other).displayFeatures);
  }

  @Override public int hashCode() {
    return displayFeatures.hashCode();
  }
}
