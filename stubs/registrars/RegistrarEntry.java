// Stands in for Firebase's ComponentDiscovery registrar provider (renamed): kind 0 loads the named registrar class.
package registrars;

public final class RegistrarEntry {
    public final int kind;
    public final String className;

    public RegistrarEntry(int kind, String className) {
        this.kind = kind;
        this.className = className;
    }

    public Object get() throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
