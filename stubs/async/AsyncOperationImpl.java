// Stands in for kotlinx.coroutines JobImpl (renamed): a job handing on to a real kotlinx Job.
package async;

import app.coroutines.AsyncOperation;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;

public final class AsyncOperationImpl implements AsyncOperation {
    public final Job job;

    public AsyncOperationImpl(Job job) { this.job = job; }

    @Override
    public Object invokeOnCompletion(Function1<? super Throwable, Unit> handler) { return job.invokeOnCompletion(handler); }

    @Override
    public void cancel(CancellationException cause) { job.cancel(cause); }
}
