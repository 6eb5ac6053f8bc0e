// Stands in for the printing Flutter plugin: its channel to Dart.
package htmlprint;

import io.flutter.plugin.common.MethodChannel;

public class PrintingPlugin {
    public final MethodChannel channel;

    public PrintingPlugin(MethodChannel channel) {
        this.channel = channel;
    }
}
