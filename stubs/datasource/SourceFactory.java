// Stands in for media3's DataSource.Factory.
package datasource;

public interface SourceFactory {
    DataSource createSource();
}
