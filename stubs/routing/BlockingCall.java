// Stands in for a blocking value fetch (e.g. a Firebase installations call).
package routing;

public interface BlockingCall {
    String call() throws Exception;
}
