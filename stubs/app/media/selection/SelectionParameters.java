// Stands in for media3's DefaultTrackSelector.Parameters (renamed).
package app.media.selection;

public class SelectionParameters {
}
