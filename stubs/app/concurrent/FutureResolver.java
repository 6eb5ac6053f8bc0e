// Stands in for androidx.concurrent CallbackToFutureAdapter.Resolver.
package app.concurrent;

public interface FutureResolver {
    Object attachCompleter(CameraListCallback completer) throws Exception;
}
