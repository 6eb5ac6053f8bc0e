// Stands in for media3's TsExtractor.PmtReader: reads the program map table carried on one PID.
package tsreader;

public final class PmtParser {
    public final TsParser parser;
    public final int pid;

    public PmtParser(TsParser parser, int pid) {
        this.parser = parser;
        this.pid = pid;
    }
}
