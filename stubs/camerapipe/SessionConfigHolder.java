// Stands in for camera-pipe's session config holder: streams with their outputs, and session parameters.
package camerapipe;

import android.util.Size;

import java.util.List;
import java.util.Map;

public final class SessionConfigHolder {
    public final Config config;

    public SessionConfigHolder(Config config) {
        this.config = config;
    }

    public static final class Config {
        public final List<Stream> streams;
        public final Map<Object, Object> sessionParameters;

        public Config(List<Stream> streams, Map<Object, Object> sessionParameters) {
            this.streams = streams;
            this.sessionParameters = sessionParameters;
        }
    }

    public static final class Stream {
        public final List<Output> outputs;

        public Stream(List<Output> outputs) {
            this.outputs = outputs;
        }
    }

    public static final class Output {
        public final Size size;
        public final int format;
        public final Object dynamicRangeProfile;

        public Output(Size size, int format, Object dynamicRangeProfile) {
            this.size = size;
            this.format = format;
            this.dynamicRangeProfile = dynamicRangeProfile;
        }
    }
}
