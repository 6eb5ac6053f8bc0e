// Stands in for a consumer of selection results.
package app.function;

import app.select.Result;

public interface ResultConsumer {
    void accept(Result result);
}
