// Stands in for media3's ParsableByteArray: a byte array read with a moving position.
package app.media.util;

public final class ByteReader {
    public byte[] data;
    private int position;
    private int limit;

    public ByteReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public ByteReader() {
        this(new byte[0]);
    }

    public void reset(int limit) {
        resetData(limit, data.length < limit ? new byte[limit] : data);
    }

    public void resetData(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public int getLimit() { return limit; }

    public void readBytes(byte[] target, int offset, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }

    public int bytesLeft() { return limit - position; }

    public int getPosition() { return position; }

    /**
     * No range check here; media3's ParsableByteArray rejects a position below zero or past the
     * limit, also through skipBytes.
     */
    public void setPosition(int position) { this.position = position; }

    public void skipBytes(int count) { position += count; }

    public int readUnsignedByte() { return data[position++] & 0xFF; }

    public int readUnsignedShort() { return (readUnsignedByte() << 8) | readUnsignedByte(); }

    public int readInt() { return (readUnsignedShort() << 16) | readUnsignedShort(); }
}
