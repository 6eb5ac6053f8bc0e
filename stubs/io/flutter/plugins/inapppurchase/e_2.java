// Stands in for the in_app_purchase plugin's purchases-query listener (obfuscated); no member is called.
package io.flutter.plugins.inapppurchase;

public interface e_2 {
}
