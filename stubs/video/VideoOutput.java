// Stands in for a media3 video output (renamed); held as is.
package video;

public interface VideoOutput {
}
