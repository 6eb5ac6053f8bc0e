// Stands in for the Flutter printing plugin's PrintingJob: an Android print job and its result callback.
package printing;

import android.print.PrintJobInfo;

public class PrintJobTracker {
    public interface Callback {
        void onFinished(PrintJobTracker tracker, boolean completed, String error);
    }

    // The android.print.PrintJob calls used here.
    public interface Job {
        PrintJobInfo getInfo();

        boolean isCompleted();
    }

    public final Callback callback;
    public Job printJob;

    public PrintJobTracker(Callback callback) {
        this.callback = callback;
    }
}
