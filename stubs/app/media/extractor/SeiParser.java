// Stands in for media3's CeaUtil: hands the CEA-608/708 caption data of SEI messages to outputs.
package app.media.extractor;

import app.media.util.ByteReader;

public final class SeiParser {
    private SeiParser() {}

    public static void consume(long presentationTimeUs, ByteReader sei, SampleOutput[] outputs) {
        while (sei.bytesLeft() > 1) {
            int payloadType = readSize(sei);
            int payloadSize = readSize(sei);
            int next = sei.getPosition() + payloadSize;
            if (payloadSize == -1 || payloadSize > sei.bytesLeft()) {
                // Jumps to the array's length with no log, where media3's CeaUtil logs a warning
                // and jumps to the reader's limit; the two differ when the limit is below
                // data.length.
                next = sei.data.length;
            } else if (payloadType == 4 && payloadSize >= 8) {
                // user_data_registered_itu_t_t35: US country code, ATSC provider, "GA94", cc_data type 3.
                int countryCode = sei.readUnsignedByte();
                int providerCode = sei.readUnsignedShort();
                // Only provider code 49 passes here; media3's CeaUtil also accepts a second
                // provider code.
                int userIdentifier = providerCode == 49 ? sei.readInt() : 0;
                int userDataTypeCode = sei.readUnsignedByte();
                if (countryCode == 181 && providerCode == 49 && userIdentifier == 0x47413934 && userDataTypeCode == 3) {
                    int ccCount = sei.readUnsignedByte() & 0x1F;
                    sei.skipBytes(1);
                    int sampleLength = ccCount * 3;
                    int sampleStart = sei.getPosition();
                    for (SampleOutput output : outputs) {
                        sei.setPosition(sampleStart);
                        output.sampleData(sei, sampleLength);
                        output.sampleMetadata(presentationTimeUs, 1, sampleLength, 0);
                    }
                }
            }
            sei.setPosition(next);
        }
    }

    // MPEG-2 user data (UserDataReader): start code 0x1B2, "GA94", type 3, then cc_data.
    public static void consumeUserData(long presentationTimeUs, ByteReader data, SampleOutput[] outputs) {
        if (data.bytesLeft() < 9 || data.readInt() != 0x1B2 || data.readInt() != 0x47413934 || data.readUnsignedByte() != 3) return;
        int first = data.readUnsignedByte();
        if ((first & 0x40) == 0) return;
        data.skipBytes(1);
        int sampleLength = (first & 0x1F) * 3;
        int sampleStart = data.getPosition();
        for (SampleOutput output : outputs) {
            data.setPosition(sampleStart);
            output.sampleData(data, sampleLength);
            output.sampleMetadata(presentationTimeUs, 1, sampleLength, 0);
        }
    }

    private static int readSize(ByteReader sei) {
        int size = 0;
        int b;
        do {
            if (sei.bytesLeft() == 0) return -1;
            b = sei.readUnsignedByte();
            size += b;
        } while (b == 0xFF);
        return size;
    }
}
