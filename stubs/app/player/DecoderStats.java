// Stands in for media3's DecoderCounters.
package app.player;

public class DecoderStats {}
