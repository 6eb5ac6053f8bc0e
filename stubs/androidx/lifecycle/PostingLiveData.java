// Stands in for a LiveData over the real one: lock dataLock, pending value pendingData (NOT_SET when none), posted through LibraryRunnables kind 0.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

public class PostingLiveData extends LiveData<Object> {
    public static final Object NOT_SET = new Object();
    public final Object dataLock = new Object();
    public volatile Object pendingData = NOT_SET;

    public PostingLiveData() {}

    public PostingLiveData(Object value) { super(value); }

    private final Runnable postValueRunnable = new LibraryRunnables(0, this);

    @Override
    public void postValue(Object value) {
        boolean postTask;
        synchronized (dataLock) {
            postTask = pendingData == NOT_SET;
            pendingData = value;
        }
        // Posts via main-looper Handler, not ArchTaskExecutor as LiveData does, so
        // InstantTaskExecutorRule can't intercept.
        if (postTask) new Handler(Looper.getMainLooper()).post(postValueRunnable);
    }
}
