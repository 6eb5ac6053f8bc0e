// Stands in for an obfuscated function object (y.e_2) that yields an Executor.
package y;

public interface e_2 extends kotlin.jvm.functions.Function0<Object> {
}
