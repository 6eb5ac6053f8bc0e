// Stands in for media3's DecoderReuseEvaluation.
package app.player;

public class FormatEvaluation {}
