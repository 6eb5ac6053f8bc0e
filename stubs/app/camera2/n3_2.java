// Stands in for a camera-pipe state receiver under an obfuscated name.
package app.camera2;

public interface n3_2 {
    void a(Object value);
}
