/*
 * LensFacingFilter keeps the CameraInfoImpl entries whose getLensFacing equals the value it was
 * built with, in input order, and throws IllegalArgumentException when the list holds anything
 * that is not a CameraInfoImpl.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class LensFacingFilterTest {
  /**
   * Stub whose lens facing is its only meaningful answer; every other getter returns null, so the
   * filter must not need them.
   */
  private static CameraInfoImpl facing(int lensFacing) {
    return new CameraInfoImpl() {
      @Override public int getLensFacing() {
        return lensFacing;
      }

      @Override public RequestHandler getRequestHandler() {
        return null;
      }

      @Override public String getCameraId() {
        return null;
      }

      @Override public android.graphics.Rect getSensorRect() {
        return null;
      }
    };
  }

  @Test
  public void keepsOnlyMatchingCamerasInOrderAndRefusesForeignInfos() {
    CameraInfoImpl back1 = facing(1), front = facing(0), back2 = facing(1);
    assertEquals(Arrays.asList(back1, back2), new LensFacingFilter(1).filter(Arrays.asList(back1, front, back2)));
    List<Object> foreign = Arrays.asList(back1, "outra");
    assertThrows(IllegalArgumentException.class, () -> new LensFacingFilter(1).filter(foreign));
  }
}
