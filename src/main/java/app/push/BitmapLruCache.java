package app.push;

import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.annotation.NonNull;

/// Cache de bitmaps medido pelos bytes alocados de cada imagem.
public final class BitmapLruCache extends LruCache<String, Bitmap> {
  /**
   * maxSize is in bytes, because sizeOf reports bytes: a 1000x1000 ARGB_8888 bitmap counts as
   * 4,000,000.
   */
  public BitmapLruCache(int maxSize) {
    super(maxSize);
  }

  @Override
  public int sizeOf(@NonNull String unused, @NonNull Bitmap bitmap) {
    return bitmap.getAllocationByteCount();
  }
}
