// Stand-in for mobile_scanner's start parameters: what a started scanner reports back to Dart.
package model;

import java.util.Map;

public final class ResultValue {
  public final Map<String, Object> values;

  public ResultValue(Map<String, Object> values) {
    this.values = values;
  }
}
