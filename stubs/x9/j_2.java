// Stands in for an obfuscated holder (x9.j_2) whose c is wrapped by LibraryLambdas's default kind.
package x9;

public final class j_2 {
    public final Object c;

    public j_2(Object c) { this.c = c; }
}
