// Stands in for androidx.webkit's WebViewProviderFactoryAdapter.
package web;

public class ProviderFactoryAdapter {}
