// Stands in for media3's DataSource.Factory (renamed).
package datasource;

public interface SourceFactory {
    DataSource createSource();
}
