/*
 * Checks PlayBillingThreadFactory and BackgroundRunnable under Robolectric. It covers how threads
 * are named, either with a running counter or with a fixed name. It also covers the priority a
 * task runs at and which throwables the logging mode lets escape.
 */
package billing.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayBillingThreadFactoryTest {
    @Test
    public void namesThreadsPlayBillingLibraryN() {
        // A factory built from null params numbers its threads from 1, and each newThread call
        // takes the next number.
        PlayBillingThreadFactory factory = new PlayBillingThreadFactory((app.billing.BillingParams) null);
        assertEquals("PlayBillingLibrary-1", factory.newThread(() -> {}).getName());
        assertEquals("PlayBillingLibrary-2", factory.newThread(() -> {}).getName());
    }

    @Test
    public void fixedNameThreadRunsTaskAtDefaultPriority() throws Exception {
        String[] seen = new String[1];
        Thread thread = new PlayBillingThreadFactory("billing-io").newThread(() -> seen[0] = Thread.currentThread().getName());
        thread.start();
        thread.join();
        assertEquals("billing-io", seen[0]);

        // Lowering the calling thread's priority first shows that BackgroundRunnable resets it:
        // otherwise priority[0] would read LOWEST. MIN_VALUE would remain only if the task never
        // ran.
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        int[] priority = {Integer.MIN_VALUE};
        new BackgroundRunnable(0, () -> priority[0] = Process.getThreadPriority(Process.myTid())).run();
        assertEquals(Process.THREAD_PRIORITY_DEFAULT, priority[0]);
    }

    @Test
    public void loggingModeSwallowsExceptionsButNotErrors() {
        // In mode 1 the Exception is caught and run returns normally, while an Error such as
        // AssertionError still propagates to the caller.
        new BackgroundRunnable(1, () -> { throw new IllegalStateException("logged"); }).run();
        assertThrows(AssertionError.class, () -> new BackgroundRunnable(1, () -> { throw new AssertionError("fatal"); }).run());
    }
}
