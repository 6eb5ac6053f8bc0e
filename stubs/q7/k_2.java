// Stands in for Play services' pending Rpc request (obfuscated q7.k_2): c() fails it unless it already ended.
package q7;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

public final class k_2 {
    public final CompletableFuture<Object> response = new CompletableFuture<>();

    public boolean c(IOException error) { return response.completeExceptionally(error); }
}
