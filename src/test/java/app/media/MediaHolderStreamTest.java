package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

import app.media.util.ByteReader;
import extractor.ExtractorSource;
import extractor.SeekSearchResult;
import holders.MultiHolder;
import mediacommon.TimeOffsetAdjuster;
import ts.SectionParser;
import ts.TsParser;

@RunWith(RobolectricTestRunner.class)
public class MediaHolderStreamTest {
    private static byte[] pat(int tableId, int... programAndPid) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tableId);
        out.write(0xB0);
        out.write(new byte[6], 0, 6);
        for (int i = 0; i < programAndPid.length; i += 2) {
            out.write(programAndPid[i] >> 8);
            out.write(programAndPid[i]);
            out.write(0xE0 | programAndPid[i + 1] >> 8);
            out.write(programAndPid[i + 1]);
        }
        return out.toByteArray();
    }

    @Test
    public void programTableAddsOneReaderPerPmtPid() {
        TsParser parser = new TsParser(0);
        parser.readers.put(0, "pat reader");
        MediaHolder holder = new MediaHolder(parser);

        holder.parseProgramTable(new ByteReader(pat(0, 0, 0x10, 1, 0x100, 2, 0x100, 3, 0x200)));

        assertEquals(2, parser.pendingPmtCount);
        assertTrue(parser.readers.get(0x100) instanceof SectionParser);
        assertTrue(parser.readers.get(0x200) instanceof SectionParser);
        assertNull(parser.readers.get(0x10));
        assertNull(parser.readers.get(0));

        TsParser multiProgram = new TsParser(2);
        multiProgram.readers.put(0, "pat reader");
        new MediaHolder(multiProgram).parseProgramTable(new ByteReader(pat(0, 1, 0x100)));
        assertEquals("pat reader", multiProgram.readers.get(0));
        new MediaHolder(multiProgram).parseProgramTable(new ByteReader(pat(2, 4, 0x300)));
        assertNull(multiProgram.readers.get(0x300));
    }

    /** An MPEG-PS pack with the given 90 kHz SCR, followed by one 20-byte PES packet. */
    private static void pack(ByteArrayOutputStream out, long scr) {
        out.write(new byte[] {0, 0, 1, (byte) 0xBA}, 0, 4);
        out.write(0x44 | (int) ((scr >> 30) & 7) << 3 | (int) ((scr >> 28) & 3));
        out.write((int) (scr >> 20));
        out.write((int) ((scr >> 15) & 0x1F) << 3 | 4 | (int) ((scr >> 13) & 3));
        out.write((int) (scr >> 5));
        out.write((int) (scr & 0x1F) << 3 | 4);
        out.write(new byte[] {1, 0, 0, 3, (byte) 0xF8}, 0, 5);
        out.write(new byte[] {0, 0, 1, (byte) 0xE0, 0, 20}, 0, 6);
        out.write(new byte[20], 0, 20);
    }

    @Test
    public void syncPointSearchFindsThePackBeforeTheTarget() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pack(out, 90000);
        pack(out, 180000);
        pack(out, 270000);
        byte[] data = out.toByteArray();
        ExtractorSource input = new ExtractorSource() {
            public long getPosition() { return 0; }
            public long getLength() { return data.length; }
            public void peekFully(byte[] target, int offset, int length) { System.arraycopy(data, 0, target, offset, length); }
        };
        MediaHolder searcher = new MediaHolder(new TimeOffsetAdjuster(0));
        int packSize = data.length / 3;

        SeekSearchResult between = searcher.findSyncPoint(input, 2_500_000L);
        assertEquals(0, between.type);
        assertEquals(packSize + 4, between.offset);
        SeekSearchResult close = searcher.findSyncPoint(input, 2_050_000L);
        assertEquals(0, close.type);
        assertEquals(packSize + 4, close.offset);
        SeekSearchResult before = searcher.findSyncPoint(input, 500_000L);
        assertEquals(-1, before.type);
        assertEquals(1_000_000L, before.timestamp);
        SeekSearchResult after = searcher.findSyncPoint(input, 9_000_000L);
        assertEquals(-2, after.type);
        assertEquals(3_000_000L, after.timestamp);
        assertEquals(data.length, after.offset);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void codecAdapterRunsABufferAndLeavesTheLoudnessSetOnRelease() throws Exception {
        ShadowMediaCodec.addDecoder("audio/x-test", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in)));
        MediaCodec codec = MediaCodec.createDecoderByType("audio/x-test");
        codec.configure(MediaFormat.createAudioFormat("audio/x-test", 44100, 2), null, null, 0);
        codec.start();
        MultiHolder loudness = new MultiHolder(new HashSet<MediaCodec>(), null, null);
        MediaHolder adapter = new MediaHolder(codec, loudness);
        assertTrue(((Set<MediaCodec>) loudness.first).contains(codec));
        try {
            new MediaHolder(codec, loudness);
            fail("a codec joins the loudness set once");
        } catch (IllegalStateException expected) {
        }

        int input = adapter.dequeueInput();
        adapter.getInputBuffer(input).put(new byte[] {1, 2, 3, 4});
        adapter.queueInput(input, 4, 1000L, 0);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int output = adapter.dequeueOutput(info);
        while (output == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) output = adapter.dequeueOutput(info);
        assertEquals(4, info.size);
        assertEquals(1000L, info.presentationTimeUs);
        ByteBuffer result = adapter.getOutputBuffer(output);
        assertEquals(3, result.get(2));
        adapter.releaseOutput(output);

        adapter.release();
        assertFalse(((Set<MediaCodec>) loudness.first).contains(codec));
    }
}
