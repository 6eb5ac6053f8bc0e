// Stands in for an obfuscated androidx.fragment class (m0_2); callers only print it.
package androidx.fragment.app;

public class m0_2 {
}
