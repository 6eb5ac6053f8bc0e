// Stands in for media3's FilteringManifestParser: parses with the wrapped parser for the given stream keys.
package offline;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import upstream.LoadableParser;

public final class FilteringParser<T> implements LoadableParser<T> {
    public final LoadableParser<T> parser;
    public final List<?> streamKeys;

    public FilteringParser(LoadableParser<T> parser, List<?> streamKeys, boolean unused) {
        this.parser = parser;
        this.streamKeys = streamKeys;
    }

    @Override
    public T parse(Uri uri, InputStream input) throws IOException {
        // Ignores streamKeys, which media3 uses to copy a filtered manifest.
        return parser.parse(uri, input);
    }
}
