// Stands in for media3's CeaUtil (renamed): writes the CEA-608/708 cc_data found in SEI or MPEG user data to the caption outputs.
package captions;

import app.media.extractor.SampleOutput;
import app.media.util.ByteReader;

public final class CaptionReader {
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private CaptionReader() {}

    // SEI messages: only ATSC A/53 (GA94) or DirecTV registered user data of type 3 carries captions.
    public static void consume(long timeUs, ByteReader sei, SampleOutput[] outputs) {
        while (sei.bytesLeft() > 1) {
            int payloadType = readValue(sei);
            int payloadSize = readValue(sei);
            int next = sei.getPosition() + payloadSize;
            if (payloadSize == -1 || payloadSize > sei.bytesLeft()) {
                next = sei.getLimit();
            } else if (payloadType == 4 && payloadSize >= 8) {
                int country = sei.readUnsignedByte();
                int provider = sei.readUnsignedShort();
                int userId = provider == 49 ? sei.readInt() : 0;
                int typeCode = sei.readUnsignedByte();
                if (provider == 47) sei.skipBytes(1);
                boolean captions = country == 0xB5 && (provider == 49 || provider == 47) && typeCode == 3
                        && (provider != 49 || userId == 0x47413934);
                if (captions) consumeCcData(timeUs, sei, outputs);
            }
            sei.setPosition(next);
        }
    }

    // MPEG-2 user data: start code 0x1B2, identifier GA94, type 3.
    public static void consumeUserData(long timeUs, ByteReader data, SampleOutput[] outputs) {
        if (data.bytesLeft() < 9) return;
        int startCode = data.readInt();
        int identifier = data.readInt();
        int typeCode = data.readUnsignedByte();
        if (startCode == 0x1B2 && identifier == 0x47413934 && typeCode == 3) {
            consumeCcData(timeUs, data, outputs);
        }
    }

    private static void consumeCcData(long timeUs, ByteReader data, SampleOutput[] outputs) {
        int first = data.readUnsignedByte();
        if ((first & 0x40) == 0) return;
        int length = (first & 0x1F) * 3;
        data.skipBytes(1);
        int start = data.getPosition();
        for (SampleOutput output : outputs) {
            data.setPosition(start);
            output.sampleData(data, length);
            if (timeUs != TIME_UNSET) output.sampleMetadata(timeUs, 1, length, 0);
        }
    }

    // A value written as bytes of 255 followed by a last byte, summed; -1 when the buffer ends first.
    private static int readValue(ByteReader data) {
        int value = 0;
        int b;
        do {
            if (data.bytesLeft() == 0) return -1;
            b = data.readUnsignedByte();
            value += b;
        } while (b == 255);
        return value;
    }
}
