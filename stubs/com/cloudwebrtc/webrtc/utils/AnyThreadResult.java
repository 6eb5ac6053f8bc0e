// Stands in for flutter_webrtc's AnyThreadResult: a MethodChannel.Result answered on the main thread.
package com.cloudwebrtc.webrtc.utils;

import io.flutter.plugin.common.MethodChannel;

public final class AnyThreadResult {
    public final MethodChannel.Result result;

    public AnyThreadResult(MethodChannel.Result result) { this.result = result; }

    /**
     * Answers on the caller's thread, whereas flutter_webrtc posts the answer to the main thread.
     */
    public void success(Object value) { result.success(value); }
}
