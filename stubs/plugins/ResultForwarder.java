// Stands in for a Flutter plugin result forwarder: the pending channel result.
package plugins;

import io.flutter.plugin.common.MethodChannel;

public class ResultForwarder {
    public final MethodChannel.Result result;

    public ResultForwarder(MethodChannel.Result result) {
        this.result = result;
    }
}
