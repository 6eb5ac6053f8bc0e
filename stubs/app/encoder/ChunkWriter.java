// Stands in for the record plugin's encoder: started once, then fed PCM chunks.
package app.encoder;

public interface ChunkWriter {
    void start() throws Exception;

    void write(byte[] chunk) throws Exception;
}
