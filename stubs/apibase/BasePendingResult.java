// Stands in for Play services' BasePendingResult: a call's pending result, which a failure status can end.
package apibase;

import com.google.android.gms.common.api.Status;

public class BasePendingResult {
    public Status status;

    // Ends the result with this failure unless it already has its status.
    public synchronized void forceFailureUnlessReady(Status failure) {
        if (status == null) status = failure;
    }
}
