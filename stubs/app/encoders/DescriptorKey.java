// Stands in for Firebase encoders' FieldDescriptor: a field name and its annotations.
package app.encoders;

import java.util.Map;

public final class DescriptorKey {
    public final String name;
    public final Map properties;

    public DescriptorKey(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }
}
