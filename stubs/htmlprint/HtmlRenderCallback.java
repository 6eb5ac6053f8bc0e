// Stands in for the printing plugin's HTML render callback, bound to one print job.
package htmlprint;

public class HtmlRenderCallback {
    public final PrintJob job;

    public HtmlRenderCallback(PrintJob job) {
        this.job = job;
    }
}
