// Stands in for a configuration set: its items.
package config;

import java.util.Collection;

public class ConfigSet {
    public final Collection<?> items;

    public ConfigSet(Collection<?> items) {
        this.items = items;
    }
}
