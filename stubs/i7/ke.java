// Stands in for a camera-pipe helper under an obfuscated name: hands each list element to the receiver.
package i7;

import java.util.List;

public final class ke {
    public static void a(List<Object> list, t1.i_2 receiver) {
        for (Object o : list) receiver.a(o);
    }
}
