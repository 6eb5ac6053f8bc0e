// Stands in for Firebase encoders' FieldDescriptor (renamed; also events.NamedAttributes): a field name and its annotations.
package app.encoders;

import java.util.Map;

public final class DescriptorKey {
    public final String name;
    public final Map properties;

    public DescriptorKey(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public Object getProperty(Class type) {
        return properties.get(type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DescriptorKey && name.equals(((DescriptorKey) o).name) && properties.equals(((DescriptorKey) o).properties);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 1000003 ^ properties.hashCode();
    }
}
