/*
 * Runs TaskRunner with several case numbers, each built from an int selector, a target and an
 * argument, and then checks what run() delivered. Cases 3 and 4 use PrintJobTracker instances
 * whose callback records "ok:error" strings in out. The shared out list also collects the method
 * channel's Dart handler calls and the Result success value, so the order of assertions follows
 * the order of the runs.
 */
package app.tasks;

import static org.junit.Assert.*;

import android.print.PrintJobInfo;
import tasks.TaskSource;
import com.google.firebase.messaging.FirebaseMessaging;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import printing.PrintJobTracker;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerCasesTest {
    final List<Object> out = new ArrayList<>();

    /**
     * With a null state, printJob is never set, which simulates a tracker that has no job.
     */
    PrintJobTracker job(Integer state) {
        PrintJobTracker tracker = new PrintJobTracker((t, ok, error) -> out.add(ok + ":" + error));
        PrintJobInfo info = new PrintJobInfo();
        if (state != null) info.setState(state);
        if (state != null) tracker.printJob = new PrintJobTracker.Job() {
            public PrintJobInfo getInfo() { return info; }
            public boolean isCompleted() { return state == PrintJobInfo.STATE_COMPLETED; }
        };
        return tracker;
    }

    @Test
    public void printJobStates() {
        List<Boolean> running = new ArrayList<>();
        for (Integer s : Arrays.asList(PrintJobInfo.STATE_COMPLETED, PrintJobInfo.STATE_CANCELED, PrintJobInfo.STATE_FAILED, null, PrintJobInfo.STATE_STARTED)) {
            // A one-element array lets the runner change the flag. It starts at true, so a false
            // value shows that the runner cleared it.
            boolean[] flag = {true};
            new TaskRunner(3, job(s), flag).run();
            running.add(flag[0]);
        }
        // Case 4 with an exception reports success together with the exception's message, giving
        // "true:late".
        new TaskRunner(4, job(PrintJobInfo.STATE_COMPLETED), new Exception("late")).run();
        // Completed, canceled, failed and missing jobs clear the flag. Only a started job leaves
        // it set.
        assertEquals(List.of(false, false, false, false, true), running);
        // A canceled job reports false with no error, while a failed job and a missing job both
        // report "Unable to print".
        assertEquals(List.of("true:null", "false:null", "false:Unable to print", "false:Unable to print", "true:late"), out);
    }

    @Test
    public void tokenAndResultCases() throws Exception {
        FirebaseMessaging.token = "t1";
        TaskSource ok = new TaskSource();
        new TaskRunner(14, FirebaseMessaging.getInstance(), ok).run();
        assertEquals("t1", ok.getTask().getResult());
        DartExecutor dart = new DartExecutor();
        dart.setDartHandler("push", (call, r) -> out.add(call.method + "=" + call.arguments));
        // Case 25 calls method "token" on the channel with the map {token=t2}, and the Dart
        // handler records it.
        new TaskRunner(25, new MethodChannel(dart, "push"), "t2").run();
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object v) { out.add(v); }
            public void error(String c, String m, Object d) {}
            public void notImplemented() {}
        };
        // Case 24 passes 42 straight to success(), so it follows the channel record in out.
        new TaskRunner(24, result, 42).run();
        assertEquals(List.of("token={token=t2}", 42), out);
    }
}
