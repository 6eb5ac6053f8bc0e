// Stands in for media3's DataSource: a readable source of media bytes.
package datasource;

public interface DataSource {
}
