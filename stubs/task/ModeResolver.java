// Stand-in for mobile_scanner's reply runnables (merged by kind): answers a Flutter result with a started scanner's values.
package task;

import io.flutter.plugin.common.MethodChannel;
import model.ResultValue;

public final class ModeResolver implements Runnable {
  private final MethodChannel.Result result;
  private final ResultValue value;

  public ModeResolver(int kind, MethodChannel.Result result, ResultValue value) {
    this.result = result;
    this.value = value;
  }

  @Override public void run() {
    result.success(value.values);
  }
}
