// Stands in for media3's BinarySearchSeeker.TimestampSearchResult: 0 found, -1 overestimated, -2 underestimated, -3 none.
package extractor;

public final class SeekSearchResult {
    public static final SeekSearchResult NO_RESULT = new SeekSearchResult(-3, -9223372036854775807L, -1L);

    public final int type;
    public final long timestamp;
    public final long offset;

    /**
     * Public here; media3 keeps this constructor private.
     */
    public SeekSearchResult(int type, long timestamp, long offset) {
        this.type = type;
        this.timestamp = timestamp;
        this.offset = offset;
    }
}
