// Stands in for the injection libraries' provider interface (javax.inject.Provider; also named providers.ValueProvider).
package inject;

public interface ValueProvider {
    Object get();
}
