// Stands in for a renamed plugin initialisation callback.
package common;

public interface InitCallback {
    void onReady();
}
