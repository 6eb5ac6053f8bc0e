// Stands in for Guava's AsyncFunction: maps a value to a future.
package futures;

import app.futures.ListenableResult;

public interface AsyncTransform {
    ListenableResult apply(Object value) throws Exception;
}
