// Stands in for a flutter_webrtc task class: kind 0 reports a state value, kind 1 a reset, to the callback's listener.
package com.cloudwebrtc.webrtc;

import camera.impl.StateCallback;

public final class StateListenerTask implements Runnable {
    private final int kind;
    private final StateCallback owner;
    private final int value;

    public StateListenerTask(StateCallback owner, int value) {
        this.kind = 0;
        this.owner = owner;
        this.value = value;
    }

    public StateListenerTask(int kind, StateCallback owner) {
        this.kind = kind;
        this.owner = owner;
        this.value = 0;
    }

    @Override public void run() {
        StateCallback.Listener listener = owner.listener;
        if (listener == null) return;
        if (kind == 0) listener.onState(value);
        else listener.onReset();
    }
}
