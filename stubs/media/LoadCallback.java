// Stands in for media3's SequenceableLoader.Callback.
package media;

public interface LoadCallback {
    void onContinueLoading(Loadable source);
}
