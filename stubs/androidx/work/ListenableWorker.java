// Stands in for WorkManager's ListenableWorker (androidx.work is not served): context, parameters and the Result kinds.
package androidx.work;

import android.content.Context;

/**
 * Has no startWork, stop state, id or tags, unlike WorkManager's ListenableWorker, which is
 * started through startWork and can be stopped.
 */
public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters params;

    public ListenableWorker(Context appContext, WorkerParameters params) {
        this.appContext = appContext;
        this.params = params;
    }

    public final Context getApplicationContext() { return appContext; }

    public final Data getInputData() { return params.getInputData(); }

    public final int getRunAttemptCount() { return params.getRunAttemptCount(); }

    public abstract static class Result {
        Result() {}

        public static Result success() { return new Success(Data.EMPTY); }

        public static Result success(Data outputData) { return new Success(outputData); }

        public static Result retry() { return new Retry(); }

        public static Result failure() { return new Failure(Data.EMPTY); }

        public static Result failure(Data outputData) { return new Failure(outputData); }

        public Data getOutputData() { return Data.EMPTY; }

        public static final class Success extends Result {
            private final Data output;

            Success(Data output) { this.output = output; }

            @Override public Data getOutputData() { return output; }

            @Override public boolean equals(Object o) { return o instanceof Success && ((Success) o).output.equals(output); }

            @Override public int hashCode() { return 31 + output.hashCode(); }

            @Override public String toString() { return "Success {mOutputData=" + output + "}"; }
        }

        public static final class Retry extends Result {
            @Override public boolean equals(Object o) { return o instanceof Retry; }

            @Override public int hashCode() { return Retry.class.hashCode(); }

            @Override public String toString() { return "Retry"; }
        }

        public static final class Failure extends Result {
            private final Data output;

            Failure(Data output) { this.output = output; }

            @Override public Data getOutputData() { return output; }

            @Override public boolean equals(Object o) { return o instanceof Failure && ((Failure) o).output.equals(output); }

            @Override public int hashCode() { return 17 + output.hashCode(); }

            @Override public String toString() { return "Failure {mOutputData=" + output + "}"; }
        }
    }
}
