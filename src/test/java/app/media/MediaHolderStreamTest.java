/*
 * Drives MediaHolder in its stream-facing kinds: camera zoom with a settings override, stream spec
 * resolution for camera use cases, transport stream program table parsing, program stream seeking
 * by timestamp, and a MediaCodec adapter. Each test picks the kind through the constructor's
 * argument types, feeds it fakes built from Robolectric shadows or small anonymous classes, and
 * checks the wrapped objects after the call. The stream spec helpers build use cases and a
 * combination registry by hand, so resolution sees only the sizes given here.
 */
package app.media;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Range;
import android.util.Size;
import java.io.ByteArrayOutputStream;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaCodec;
import app.media.util.ByteReader;
import camerabase.*;
import cameraimpl.*;
import capture.*;
import extractor.*;
import highspeed.HighSpeedResolver;
import holders.MultiHolder;
import mediacommon.TimeOffsetAdjuster;
import pipe.*;
import streamspec.StreamSpecResult;
import tsreader.TsParser;

@RunWith(RobolectricTestRunner.class)
public class MediaHolderStreamTest {
    @Test
    public void zoomStaysInRangeAndAsksForTheListedOverride() {
        CameraCharacteristics metadata = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(metadata)).set(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES, new int[] {0, 1});
        // Kind 19 with a zoom range of 0.6 to 10; getMinZoom reports the range's lower end.
        MediaHolder zoom = new MediaHolder(19, new CameraProperties(metadata), new Range<>(0.6f, 10f));
        UseCaseCameraRequestControl session = new UseCaseCameraRequestControl();
        assertEquals(0.6f, zoom.getMinZoom(), 0f);
        // A ratio inside the range returns a non-null result and writes both the ratio and the
        // override into the session's parameters.
        assertNotNull(zoom.applyZoom(2.5f, session));
        assertEquals(2.5f, session.parameters.get(CaptureRequest.CONTROL_ZOOM_RATIO));
        assertEquals(1, session.parameters.get(CaptureRequest.CONTROL_SETTINGS_OVERRIDE));
        // 10.5 lies above the maximum of 10, so nothing is applied and null comes back.
        assertNull(zoom.applyZoom(10.5f, session));
        // After the refused ratio, building the request leaves the parameters empty, so the
        // earlier 2.5 and its override are gone as well.
        zoom.buildZoomRequest(session);
        assertTrue(session.parameters.isEmpty());
    }

    private static CameraSetting useCase(int sessionType, Size... sizes) {
        // Format 35 and the "PREVIEW" type are fixed; only the session type and the offered sizes
        // vary between use cases.
        UseCaseSettings config = new UseCaseSettings(35, "PREVIEW", Arrays.asList(sizes));
        config.options.put(UseCaseSettings.OPTION_SESSION_TYPE, sessionType);
        return new CameraSetting(config);
    }

    private static StreamSpecResult resolve(Object added, Object attached) {
        CombinationRegistry registry = new CombinationRegistry();
        // Camera "0" gets a 2400x1080 display and no high-speed sizes. The registry is placed into
        // secondary after construction, so resolution reads this one.
        registry.cameraCombinations.put("0", new CameraCombinations(new DisplayInfo(new Size(2400, 1080)), new HighSpeedResolver(new ArrayList<>()), false));
        MediaHolder holder = new MediaHolder(new SurfaceConfigSource() {});
        holder.secondary = registry;
        // The camera info answers only lens facing, id and a 1920x1080 sensor rect. Its request
        // handler is null, so resolution must succeed without one.
        return holder.resolveSuggestedStreamSpecs(0, new app.camera.CameraInfoImpl() {
            public int getLensFacing() { return 1; }
            public RequestHandler getRequestHandler() { return null; }
            public String getCameraId() { return "0"; }
            public Rect getSensorRect() { return new Rect(0, 0, 1920, 1080); }
        }, new ArrayList<>((List<?>) added),
                new ArrayList<>((List<?>) attached), new CameraSettings(), new Range<>(0, 0), false);
    }

    @Test
    public void streamSpecsCoverNewAndAttachedUseCasesAndRefuseMixedHighSpeed() {
        // The preview offers 4000x3000, 1280x720 and 1920x1080, and the expected pick is
        // 1920x1080.
        CameraSetting preview = useCase(0, new Size(4000, 3000), new Size(1280, 720), new Size(1920, 1080));
        CameraSetting attached = useCase(0, new Size(640, 480));
        // This use case already carries a stream spec, and the result keeps its 640x480.
        attached.attachedStreamSpec = new StreamConfig(new Size(640, 480), DynamicRangeSpec.SDR, null);
        StreamSpecResult result = resolve(Arrays.asList(preview), Arrays.asList(attached));
        assertEquals(new Size(1920, 1080), ((StreamConfig) result.streamSpecs.get(preview)).resolution);
        assertEquals(new Size(640, 480), ((StreamConfig) result.streamSpecs.get(attached)).resolution);
        // A session type 1 use case mixed with a type 0 preview yields a null result instead of
        // specs.
        assertNull(resolve(Arrays.asList(useCase(1, new Size(1920, 1080)), preview), Arrays.asList()));
    }

    @Test
    public void programTableAddsOneReaderPerPmtPid() {
        TsParser parser = new TsParser(0);
        // The program table reader sits on PID 0 before parsing, and the test expects parsing to
        // remove it.
        parser.readers.put(0, "pat");
        // Table 0, syntax bit, 6 header bytes, then programs 0 (network PID), 1 and 2 (PID 0x100), 3 (PID 0x200).
        byte[] pat = {0, (byte) 0xB0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0xE0, 0x10, 0, 1, (byte) 0xE1, 0, 0, 2, (byte) 0xE1, 0, 0, 3, (byte) 0xE2, 0};
        new MediaHolder(parser).parseProgramTable(new ByteReader(pat));
        // Programs 1 and 2 share PID 0x100, so only two distinct program map PIDs are pending, and
        // program 0's network PID gets no reader.
        assertEquals(2, parser.pendingPmtCount);
        assertNotNull(parser.readers.get(0x200));
        assertNull(parser.readers.get(0x10));
        assertNull(parser.readers.get(0));
    }

    /** An MPEG-PS pack whose 90 kHz SCR is scr, then a 20-byte PES packet. */
    private static void pack(ByteArrayOutputStream out, long scr) {
        // Each call writes 20 header bytes, with the SCR's bits spread over bytes 4 to 8 and
        // ending in a PES length of 20. Then come 20 zero bytes, so every pack is 40 bytes long.
        byte[] b = {0, 0, 1, (byte) 0xBA, (byte) (0x44 | (scr >> 30 & 7) << 3 | (scr >> 28 & 3)), (byte) (scr >> 20),
            (byte) ((scr >> 15 & 0x1F) << 3 | 4 | (scr >> 13 & 3)), (byte) (scr >> 5), (byte) ((scr & 0x1F) << 3 | 4),
            1, 0, 0, 3, (byte) 0xF8, 0, 0, 1, (byte) 0xE0, 0, 20};
        out.write(b, 0, b.length);
        out.write(new byte[20], 0, 20);
    }

    @Test
    public void syncPointSearchFindsThePackBeforeTheTarget() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // SCRs of 90000, 180000 and 270000 ticks on the 90 kHz clock are 1, 2 and 3 seconds, that
        // is 1,000,000 to 3,000,000 microseconds, in a 120-byte stream.
        for (long s = 1; s <= 3; s++) pack(out, s * 90000);
        byte[] data = out.toByteArray();
        ExtractorSource input = new ExtractorSource() {
            public long getPosition() { return 0; }
            public long getLength() { return data.length; }
            // Copies from the start of the data whatever the position, and getPosition is fixed at
            // 0, so every search scans the whole stream.
            public void peekFully(byte[] t, int o, int n) { System.arraycopy(data, 0, t, o, n); }
        };
        MediaHolder searcher = new MediaHolder(new TimeOffsetAdjuster(0));
        // 2.5 s falls after the second pack at 2 s. data.length / 3 is 40, where that pack starts,
        // so the expected offset is 44, four bytes into it.
        assertEquals(data.length / 3 + 4, searcher.findSyncPoint(input, 2_500_000L).offset);
        // 0.5 s precedes the first pack at 1 s, which gives type -1.
        assertEquals(-1, searcher.findSyncPoint(input, 500_000L).type);
        SeekSearchResult after = searcher.findSyncPoint(input, 9_000_000L);
        // 9 s lies past the last pack, so type -2 comes back with that pack's 3 s timestamp.
        assertEquals(-2, after.type);
        assertEquals(3_000_000L, after.timestamp);
    }

    @Test
    public void codecAdapterRunsABufferAndLeavesTheLoudnessSet() throws Exception {
        // The fake decoder copies each input buffer into its output, using 64-byte input and
        // output buffers.
        ShadowMediaCodec.addDecoder("audio/x-test", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in)));
        MediaCodec codec = MediaCodec.createDecoderByType("audio/x-test");
        codec.configure(MediaFormat.createAudioFormat("audio/x-test", 44100, 2), null, null, 0);
        codec.start();
        Set<MediaCodec> codecs = new HashSet<>();
        // Building the adapter adds the codec to the shared set, and release removes it again; the
        // two set checks bracket the codec's life.
        MediaHolder adapter = new MediaHolder(codec, new MultiHolder(codecs, null, null));
        assertTrue(codecs.contains(codec));
        int input = adapter.dequeueInput();
        adapter.getInputBuffer(input).put(new byte[] {1, 2, 3, 4});
        // Queues four bytes at a presentation time of 1000 microseconds with no flags.
        adapter.queueInput(input, 4, 1000L, 0);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int output;
        // The first output can be a format change rather than data, so dequeueing repeats until a
        // real buffer index comes back.
        do output = adapter.dequeueOutput(info); while (output == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED);
        assertEquals(4, info.size);
        // The byte at index 2 is 3, so the input came through in order.
        assertEquals(3, adapter.getOutputBuffer(output).get(2));
        adapter.releaseOutput(output);
        adapter.release();
        assertTrue(codecs.isEmpty());
    }
}
