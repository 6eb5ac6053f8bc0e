// Stands in for the printing Flutter plugin's print job: its plugin and job id.
package htmlprint;

public class PrintJob {
    public final PrintingPlugin plugin;
    public final int jobId;

    public PrintJob(PrintingPlugin plugin, int jobId) {
        this.plugin = plugin;
        this.jobId = jobId;
    }
}
