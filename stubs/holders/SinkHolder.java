// Stands in for a renamed holder of the audio sink.
package holders;

public class SinkHolder {
    public Object sink;
}
