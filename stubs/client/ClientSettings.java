// Stands in for Play services' ClientSettings; no member is read by the callers.
package client;

public class ClientSettings {
}
