// Stands in for media3's CueEncoder: serializes a duration and its cues into bytes.
package app.media.text.encoding;

import app.collect.ReadOnlyList;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class CueSerializer {
    private CueSerializer() {}

    // Layout: duration (long), cue count (int), then each cue's text (modified UTF-8).
    public static byte[] encode(long durationUs, ReadOnlyList cues) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeLong(durationUs);
            out.writeInt(cues.size());
            // Each cue becomes its String.valueOf text, where media3's CueEncoder marshals cue
            // bundles through a Parcel.
            for (Object cue : cues) out.writeUTF(String.valueOf(cue));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
