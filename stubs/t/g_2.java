// Stands in for camera-pipe's session config holder: streams with their outputs, and session parameters.
package t;

import android.util.Size;

import java.util.List;
import java.util.Map;

public final class g_2 {
    public final Config a;

    public g_2(Config a) {
        this.a = a;
    }

    public static final class Config {
        public final List<Stream> b;
        public final Map<Object, Object> g;

        public Config(List<Stream> b, Map<Object, Object> g) {
            this.b = b;
            this.g = g;
        }
    }

    public static final class Stream {
        public final List<Output> a;

        public Stream(List<Output> a) {
            this.a = a;
        }
    }

    public static final class Output {
        public final Size a;
        public final int b;
        public final Object e;

        public Output(Size a, int b, Object e) {
            this.a = a;
            this.b = b;
            this.e = e;
        }
    }
}
