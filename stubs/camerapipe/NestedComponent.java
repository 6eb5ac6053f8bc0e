// Stands in for a camera-pipe component: a provider of its InnerComponent.
package camerapipe;

import inject.ValueProvider;

public class NestedComponent {
    public final ValueProvider innerProvider;

    public NestedComponent(ValueProvider innerProvider) {
        this.innerProvider = innerProvider;
    }
}
