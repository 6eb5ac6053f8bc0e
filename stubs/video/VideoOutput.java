// Stands in for a media3 video output; held as is.
package video;

public interface VideoOutput {
}
