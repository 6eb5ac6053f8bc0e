// Stands in for a context object handed to kind 13; no member is read.
package pruning;

public final class PruningContext {
}
