// Stands in for an obfuscated lifecycle Observer (h0_2): a LiveData observer removed from a camera state LiveData.
package androidx.lifecycle;

public interface h0_2 extends Observer<Object> {
}
