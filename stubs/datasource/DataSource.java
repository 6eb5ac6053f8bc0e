// Stands in for media3's DataSource (renamed): a readable source of media bytes.
package datasource;

public interface DataSource {
}
