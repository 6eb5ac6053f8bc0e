// Stands in for media3's PsBinarySearchSeeker.peekIntAtPosition: the big-endian 32-bit word at a position.
package mpeg;

public final class PackHeaders {
    private PackHeaders() {}

    public static int readCode(int position, byte[] data) {
        return (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16
                | (data[position + 2] & 0xFF) << 8 | (data[position + 3] & 0xFF);
    }
}
