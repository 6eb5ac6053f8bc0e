// Stands in for media3's DefaultHttpDataSource.Factory: each call makes a new HTTP source.
package datasource;

public final class DefaultSourceFactory implements SourceFactory {
    // Stands in for media3's DefaultHttpDataSource.
    public static final class HttpSource implements DataSource {
    }

    @Override
    public DataSource createSource() {
        return new HttpSource();
    }
}
