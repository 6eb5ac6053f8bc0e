// Stand-in for the camera library's state listener.
package app.listener;

public interface StateListener {
  void onStateChanged(Object state);
}
