/*
 * Pins the constructor check of NavigationEventHistory: an index from 0 to size-1 is kept as
 * getCurrentIndex, and anything else throws IllegalArgumentException.
 */
package navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

public class NavigationEventHistoryTest {
  @Test
  public void indexMustPointIntoTheHistoryOrBeMinusOneWhenEmpty() {
    assertEquals(-1, new NavigationEventHistory(-1, Collections.emptyList()).getCurrentIndex());
    assertEquals(1, new NavigationEventHistory(1, Arrays.asList("a", "b")).getCurrentIndex());
    assertThrows(IllegalArgumentException.class, () -> new NavigationEventHistory(0, Collections.emptyList()));
    // -1 is refused once the list holds an entry, so it stands only for an empty history.
    assertThrows(IllegalArgumentException.class, () -> new NavigationEventHistory(-1, Arrays.asList("a")));
    assertThrows(IllegalArgumentException.class, () -> new NavigationEventHistory(2, Arrays.asList("a", "b")));
  }
}
