// Stands in for an immutable one-element list factory (ImmutableList.of) under its obfuscated name.
package i7;

import java.util.Collections;
import java.util.List;

public final class pa_2 {
  public static <E> List<E> c(E element) {
    return Collections.singletonList(element);
  }
}
