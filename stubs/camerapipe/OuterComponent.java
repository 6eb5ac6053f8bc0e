// Stands in for a camera-pipe component: a provider of its NestedComponent.
package camerapipe;

import inject.ValueProvider;

public class OuterComponent {
    public final ValueProvider nestedProvider;

    public OuterComponent(ValueProvider nestedProvider) {
        this.nestedProvider = nestedProvider;
    }
}
