// Stands in for the injection libraries' provider interface (javax.inject.Provider; also named providers.ValueProvider and gb.a_2).
package inject;

public interface ValueProvider {
    Object get();
}
