// Stands in for the record plugin's RecordState: pause, record, stop with their channel values.
package app.audio;

public enum RecordEvent {
    PAUSE(0), RECORD(1), STOP(2);

    private final int value;

    RecordEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
