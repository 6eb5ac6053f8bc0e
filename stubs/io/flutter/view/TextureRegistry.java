// Stand-in for Flutter's TextureRegistry: a surface that Flutter draws camera frames from.
package io.flutter.view;

import android.view.Surface;

/**
 * No createSurfaceProducer here, unlike Flutter.
 */
public interface TextureRegistry {
  interface SurfaceProducer {
    interface Callback {
      void onSurfaceAvailable();

      void onSurfaceCleanup();
    }

    void setCallback(Callback callback);

    Surface getSurface();

    void setSize(int width, int height);

    void release();
  }
}
