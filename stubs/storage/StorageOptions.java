// Stands in for flutter_secure_storage's options: the key alias suffix.
package storage;

public class StorageOptions {
    public final String aliasSuffix;

    public StorageOptions(String aliasSuffix) {
        this.aliasSuffix = aliasSuffix;
    }
}
