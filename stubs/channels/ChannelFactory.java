// Stands in for the Kotlin runtime's "no when-branch matched" failure.
package channels;

import kotlin.NoWhenBranchMatchedException;

public final class ChannelFactory {
    private ChannelFactory() {}

    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
