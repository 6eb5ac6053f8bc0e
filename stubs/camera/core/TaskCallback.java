// Stand-in for a camera library's callback with a single invoke step.
package camera.core;

public interface TaskCallback {
  void invoke();
}
