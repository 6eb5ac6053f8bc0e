package app.tasks;

import static org.junit.Assert.*;

import android.print.PrintJobInfo;

import async.CompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import plugins.ResultForwarder;
import printing.PrintJobTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerCasesTest {
    final List<String> finished = new ArrayList<>();

    PrintJobTracker tracker(Integer state, boolean completed) {
        PrintJobTracker tracker = new PrintJobTracker((t, ok, error) -> finished.add(ok + ":" + error));
        if (state != null) {
            PrintJobInfo info = new PrintJobInfo();
            info.setState(state);
            tracker.printJob = new PrintJobTracker.Job() {
                @Override public PrintJobInfo getInfo() { return info; }
                @Override public boolean isCompleted() { return completed; }
            };
        }
        return tracker;
    }

    boolean check(PrintJobTracker tracker) {
        boolean[] running = {true};
        new TaskRunner(3, tracker, running).run();
        return running[0];
    }

    @Test
    public void printJobReportsTerminalStatesOnce() {
        assertFalse(check(tracker(PrintJobInfo.STATE_COMPLETED, true)));
        assertFalse(check(tracker(PrintJobInfo.STATE_CANCELED, false)));
        assertFalse(check(tracker(PrintJobInfo.STATE_FAILED, false)));
        assertFalse(check(tracker(null, false)));
        assertTrue(check(tracker(PrintJobInfo.STATE_STARTED, false)));
        assertTrue(check(tracker(PrintJobInfo.STATE_QUEUED, false)));
        assertEquals(Arrays.asList("true:null", "false:null", "false:Unable to print", "false:Unable to print"), finished);
        new TaskRunner(4, tracker(PrintJobInfo.STATE_COMPLETED, true), new IllegalStateException("late")).run();
        new TaskRunner(4, tracker(null, false), new IllegalStateException("no job")).run();
        assertEquals(Arrays.asList("true:late", "false:no job"), finished.subList(4, 6));
    }

    @Test
    public void tokenIsFetchedIntoSourceAndSentToDart() throws Exception {
        FirebaseMessaging.token = "tok-1";
        CompletionSource<String> source = new CompletionSource<>();
        new TaskRunner(14, FirebaseMessaging.getInstance(), source).run();
        assertEquals("tok-1", source.task.get());

        FirebaseMessaging.token = null;
        CompletionSource<String> failed = new CompletionSource<>();
        new TaskRunner(14, FirebaseMessaging.getInstance(), failed).run();
        try {
            failed.task.get();
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IOException);
        }

        CompletionSource<String> fetched = new CompletionSource<>();
        new TaskRunner(15, (routing.BlockingCall) () -> { throw new IllegalStateException("offline"); }, fetched).run();
        assertTrue(fetched.task.isCompletedExceptionally());

        DartExecutor dart = new DartExecutor();
        List<Object> received = new ArrayList<>();
        dart.setDartHandler("push", (call, result) -> received.add(call.method + "=" + call.arguments));
        new TaskRunner(25, new MethodChannel(dart, "push"), "tok-2").run();
        assertEquals(Collections.singletonList("token={token=tok-2}"), received);
    }

    @Test
    public void resultCasesAnswerTheChannelResult() {
        List<Object> answers = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override public void success(Object value) { answers.add(value); }
            @Override public void error(String code, String message, Object details) { answers.add("error"); }
            @Override public void notImplemented() { answers.add("none"); }
        };
        new TaskRunner(24, result, 42).run();
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        new TaskRunner(20, new ResultForwarder(result), list).run();
        assertEquals(Arrays.asList(42, list), answers);
    }
}
