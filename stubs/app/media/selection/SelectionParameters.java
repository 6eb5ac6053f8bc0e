// Stands in for media3's DefaultTrackSelector.Parameters.
package app.media.selection;

public class SelectionParameters {
}
