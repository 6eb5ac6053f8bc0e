// Stands in for webview_flutter's JavaScriptChannel: posts a page's message to Dart.
package io.flutter.plugins.webviewflutter;

import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;

public final class JavaScriptChannel {
    public final String javaScriptChannelName;
    public final MethodChannel flutterApi;

    public JavaScriptChannel(MethodChannel flutterApi, String javaScriptChannelName) {
        this.flutterApi = flutterApi;
        this.javaScriptChannelName = javaScriptChannelName;
    }

    public void postMessage(String message) {
        flutterApi.invokeMethod("postMessage", Arrays.asList(javaScriptChannelName, message));
    }
}
