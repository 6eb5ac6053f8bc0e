// Stands in for the injection libraries' provider interface (javax.inject.Provider).
package inject;

public interface ValueProvider {
    Object get();
}
