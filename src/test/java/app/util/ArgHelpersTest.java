package app.util;

import static org.junit.Assert.*;

import app.channel.CallbackAdapter;
import app.components.AppComponents;
import app.encoders.DescriptorKey;
import app.encoders.annotations.EncodingAnnotation;
import app.proto.FieldEncoding;
import app.proto.FieldTag;
import app.proto.annotations.FieldAnnotation;
import app.support.IntEncoding;
import app.support.ProtoTag;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArgHelpersTest {
    @Test
    public void stringsAreJoinedInArgumentOrder() {
        assertEquals("w=3,h=4", ArgHelpers.joinTwoInts(3, 4, "w=", ",h="));
        assertEquals("abc", ArgHelpers.concat3("a", "b", "c"));
        assertEquals("x7y", ArgHelpers.appendLongAndFinish(new StringBuilder("x"), 7L, "y"));
        assertEquals("[1x2]", ArgHelpers.builderWithTwoInts("[", 1, "x", 2, "]").toString());
        assertEquals("id=-5;", ArgHelpers.builderWithLong(-5L, "id=", ";").toString());
        assertEquals(3038, ArgHelpers.hashStep(1, "a", 31));
    }

    @Test
    public void tagSizesCountVarintBytes() {
        // 1 byte up to 127, 2 up to 16383, 5 for a negative int.
        assertEquals(1 + 2 + 3, ArgHelpers.billingTagSum(127, 2, 3));
        assertEquals(2 + 2 + 3, ArgHelpers.barcodeTagSum(128, 2, 3));
        assertEquals(3 + 1 + 1 + 1, ArgHelpers.billingTagSum4(16384, 1, 1, 1));
        assertEquals(5, ArgHelpers.barcodeTagSum4(-1, 0, 0, 0));
    }

    @Test
    public void descriptorsCarryTheirTagAnnotation() {
        DescriptorKey key = ArgHelpers.protoTagDescriptor(4, IntEncoding.SIGNED, new AppComponents(1, "events"));
        assertEquals("events", key.name);
        EncodingAnnotation tag = (EncodingAnnotation) key.getProperty(EncodingAnnotation.class);
        assertEquals(4, tag.tag());
        assertEquals(IntEncoding.SIGNED, tag.intEncoding());
        DescriptorKey field = ArgHelpers.fieldTagDescriptor(2, FieldEncoding.FIXED, new AppComponents(1, "size"));
        assertEquals(new FieldTag(2, FieldEncoding.FIXED), field.getProperty(FieldAnnotation.class));
        assertEquals(ArgHelpers.mapOfProtoTag(Object.class, new ProtoTag(4, IntEncoding.SIGNED)).get(Object.class), tag);
    }

    @Test
    public void mapsAreCopiedAndIntsOverwriteOnTheSameKey() {
        HashMap<String, Integer> source = new HashMap<>();
        source.put("a", 1);
        Map copy = ArgHelpers.unmodifiableCopy(source);
        source.put("b", 2);
        assertEquals(1, copy.size());
        assertThrows(UnsupportedOperationException.class, () -> copy.put("c", 3));
        HashMap<String, Integer> ints = new HashMap<>();
        ArgHelpers.putTwoInts(1, ints, "k", 2, "k");
        assertEquals(Integer.valueOf(2), ints.get("k"));
        assertEquals(1, ints.size());
    }

    @Test
    public void elementsAndInitializationFollowTheirChecks() {
        assertEquals("b", ArgHelpers.requireElement(1, Arrays.asList("a", "b")));
        assertThrows(NullPointerException.class, () -> ArgHelpers.requireElement(0, Arrays.asList((Object) null)));
        assertThrows(IllegalArgumentException.class, () -> ArgHelpers.validateAll(1, 2, 3, 4, -1));
        CallbackAdapter.initialized = false;
        ArgHelpers.initIfNotNull(null);
        assertFalse(CallbackAdapter.initialized);
        ArgHelpers.initIfNotNull("x");
        assertTrue(CallbackAdapter.initialized);
    }
}
