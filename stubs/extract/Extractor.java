// Stands in for media3's Extractor; an extension extractor is created reflectively as one.
package extract;

public interface Extractor {
}
