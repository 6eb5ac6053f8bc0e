// Stands in for an obfuscated holder (x9.c_2) whose f is wrapped by LibraryLambdas kind 9.
package x9;

public final class c_2 {
    public final Object f;

    public c_2(Object f) { this.f = f; }
}
