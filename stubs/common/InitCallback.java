// Stands in for a plugin initialisation callback.
package common;

public interface InitCallback {
    void onReady();
}
