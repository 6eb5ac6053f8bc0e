// Stands in for an obfuscated function object (y.e_2) that yields an Executor.
package y;

public interface e_2 extends vb.a_2<Object> {
}
