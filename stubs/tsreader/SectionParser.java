// Stands in for media3's SectionReader: assembles PSI sections for its payload reader.
package tsreader;

public final class SectionParser {
    public final Object reader;

    public SectionParser(Object reader) {
        this.reader = reader;
    }
}
