// Stands in for a camera session handle: releases its config's resource once.
package session;

import inject.ValueProvider;

public final class SessionHandle {
    public static final class Config {
        public final ValueProvider releasable;

        public Config(ValueProvider releasable) { this.releasable = releasable; }
    }

    public final Object lock = new Object();
    public final Config config;
    public boolean released;

    public SessionHandle(Config config) { this.config = config; }
}
