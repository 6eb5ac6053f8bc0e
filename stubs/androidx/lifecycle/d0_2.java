// Stands in for the obfuscated LiveData (d0_2) over the real one: a lock a, pending value f (k when none), l = setValue, j = removeObserver.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

public class d0_2 extends LiveData<Object> {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;

    public d0_2() {}

    public d0_2(Object value) { super(value); }

    private final Runnable postValueRunnable = new LibraryRunnables(0, this);

    @Override
    public void postValue(Object value) {
        boolean postTask;
        synchronized (a) {
            postTask = f == k;
            f = value;
        }
        if (postTask) new Handler(Looper.getMainLooper()).post(postValueRunnable);
    }

    public void l(Object value) { setValue(value); }

    public void j(Observer<Object> observer) { removeObserver(observer); }
}
