package androidx.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** i0_2 runs queued tasks one at a time through h0_2 case 0. */
public class SerialExecutorTest {
    private final ArrayDeque<Runnable> submitted = new ArrayDeque<>();
    private final i0_2 serial = new i0_2(submitted::add);

    private int drain() {
        int failures = 0;
        while (!submitted.isEmpty()) {
            try {
                submitted.poll().run();
            } catch (IllegalStateException e) {
                failures++;
            }
        }
        return failures;
    }

    @Test
    public void runsTasksInOrderOneAtATimeAlsoAfterOneThrows() {
        List<Integer> ran = new ArrayList<>();
        serial.execute(() -> ran.add(1));
        serial.execute(() -> { ran.add(2); throw new IllegalStateException("boom"); });
        serial.execute(() -> ran.add(3));
        // Only the first task is handed to the wrapped executor until it finishes.
        assertEquals(1, submitted.size());
        assertEquals(1, drain());
        assertEquals(Arrays.asList(1, 2, 3), ran);
        assertNull(serial.Z);

        // Idle again: a later task starts at once.
        serial.execute(() -> ran.add(4));
        assertEquals(1, submitted.size());
        drain();
        assertEquals(Arrays.asList(1, 2, 3, 4), ran);
    }
}
