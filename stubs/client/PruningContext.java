// Stands in for Play services' ClientSettings (renamed); no member is read by the callers.
package client;

public class PruningContext {
}
