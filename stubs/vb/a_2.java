// Stands in for Kotlin's Function0 under its obfuscated name: a function object with invoke().
package vb;

public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {}
