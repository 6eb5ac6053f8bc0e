// Stands in for Firebase's ComponentDiscovery registrar provider: names a registrar class.
package registrars;

public final class RegistrarEntry {
    public final int kind;
    public final String className;

    public RegistrarEntry(int kind, String className) {
        this.kind = kind;
        this.className = className;
    }
}
