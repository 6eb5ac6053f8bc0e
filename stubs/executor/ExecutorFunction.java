// Stands in for a function object that yields an Executor.
package executor;

public interface ExecutorFunction extends kotlin.jvm.functions.Function0<Object> {
}
