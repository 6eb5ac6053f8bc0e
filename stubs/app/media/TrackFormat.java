// Stands in for media3's Format.
package app.media;

public class TrackFormat {}
