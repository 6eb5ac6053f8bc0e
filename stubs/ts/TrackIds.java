// Stands in for media3's TsPayloadReader.TrackIdGenerator.
package ts;

public class TrackIds {
}
