// Stands in for media3's ParsingLoadable.Parser: turns a loaded stream into a value.
package upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface LoadableParser<T> {
    T parse(Uri uri, InputStream input) throws IOException;
}
