// Stands in for Play services' pending Rpc request: fail() fails it unless it already ended.
package playservices;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

public final class PendingRpc {
    public final CompletableFuture<Object> response = new CompletableFuture<>();

    public boolean fail(IOException error) { return response.completeExceptionally(error); }
}
