// Stands in for an obfuscated wrapper (z9.a_2) of one value.
package z9;

public final class a_2 {
    public final Object value;

    public a_2(Object value) { this.value = value; }
}
