// Stands in for media3's SubtitleParser.Factory: what a subtitle track sink parses with.
package tracks;

public interface SubtitleParserFactory {
}
