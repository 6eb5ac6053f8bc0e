// Stands in for an obfuscated Play services future (y7.b_2).
package y7;

import java.util.concurrent.CompletableFuture;

public class b_2 extends CompletableFuture<Object> {
}
