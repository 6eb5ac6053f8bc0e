// Stands in for media3's TsPayloadReader.TrackIdGenerator.
package tsreader;

public class TrackIds {
}
