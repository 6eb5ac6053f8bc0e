// Stands in for media3's DefaultAudioSink: its capabilities receiver.
package app.tasks;

public class AudioSink {
    public CapabilitiesReceiver capabilitiesReceiver;

    public AudioSink(CapabilitiesReceiver capabilitiesReceiver) {
        this.capabilitiesReceiver = capabilitiesReceiver;
    }

    public AudioSink(SinkBuilder builder) {
        this((CapabilitiesReceiver) builder.receiver);
    }
}
