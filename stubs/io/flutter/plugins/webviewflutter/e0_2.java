// Stands in for a webview_flutter function object under an obfuscated name.
package io.flutter.plugins.webviewflutter;

public interface e0_2 {
    Object apply_2(Object value);
}
