// Stands in for a library version (major, minor, patch), packed by LibraryLambdas kind 3.
package versions;

public final class Version {
    public final int major;
    public final int minor;
    public final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }
}
