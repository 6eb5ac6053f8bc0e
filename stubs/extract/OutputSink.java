// Stands in for media3's ExtractorOutput (also extractor.OutputSink): where an extractor puts its tracks.
package extract;

public interface OutputSink {
}
