// Stands in for a holder of the audio sink.
package holders;

public class SinkHolder {
    public Object sink;
}
