/*
 * Exercises ArgHelpers' string builders, size sums, descriptor construction, map helpers, argument
 * validation and the initIfNotNull trigger. Each assertion checks one helper on small literal
 * inputs. The second test resets the static CallbackAdapter.initialized flag first, because it
 * keeps its value between tests in the same JVM.
 */
package app.util;

import static org.junit.Assert.*;

import app.channel.CallbackAdapter;
import app.components.AppComponents;
import app.encoders.DescriptorKey;
import app.encoders.annotations.EncodingAnnotation;
import app.support.IntEncoding;
import app.support.ProtoTag;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArgHelpersTest {
    @Test
    public void stringsTagSizesAndDescriptors() {
        // The result is laid out as prefix, first int, separator, second int.
        assertEquals("w=3,h=4", ArgHelpers.joinTwoInts(3, 4, "w=", ",h="));
        assertEquals("[1x2]", ArgHelpers.builderWithTwoInts("[", 1, "x", 2, "]").toString());
        assertEquals(3038, ArgHelpers.hashStep(1, "a", 31));
        // Varint sizes: 1 byte up to 127, 2 from 128, 5 for a negative int.
        assertEquals(1 + 2 + 3, ArgHelpers.billingTagSum(127, 2, 3));
        // The value 128 is one past the 1-byte range, so it contributes 2 bytes.
        assertEquals(2 + 2 + 3, ArgHelpers.barcodeTagSum(128, 2, 3));
        assertEquals(5, ArgHelpers.barcodeTagSum4(-1, 0, 0, 0));
        // The descriptor takes its name from the component, and the ProtoTag is stored under the
        // EncodingAnnotation class key.
        DescriptorKey key = ArgHelpers.protoTagDescriptor(4, IntEncoding.SIGNED, new AppComponents(1, "events"));
        assertEquals("events", key.name);
        ProtoTag tag = (ProtoTag) key.properties.get(EncodingAnnotation.class);
        assertEquals(4, tag.tag());
        assertEquals(IntEncoding.SIGNED, tag.intEncoding());
    }

    @Test
    public void mapsChecksAndInitialization() {
        HashMap<String, Integer> source = new HashMap<>();
        source.put("a", 1);
        Map copy = ArgHelpers.unmodifiableCopy(source);
        source.put("b", 2);
        // The copy is a snapshot, so a key added to the source afterwards does not appear in it.
        assertEquals(1, copy.size());
        HashMap<String, Integer> ints = new HashMap<>();
        ArgHelpers.putTwoInts(1, ints, "k", 2, "k");
        // Both puts use the key "k", so the second value, 2, replaces the first.
        assertEquals(Integer.valueOf(2), ints.get("k"));
        // The negative last argument must be rejected.
        assertThrows(IllegalArgumentException.class, () -> ArgHelpers.validateAll(1, 2, 3, 4, -1));
        CallbackAdapter.initialized = false;
        // A null argument leaves the flag unchanged, while any non-null value sets it.
        ArgHelpers.initIfNotNull(null);
        assertFalse(CallbackAdapter.initialized);
        ArgHelpers.initIfNotNull("x");
        assertTrue(CallbackAdapter.initialized);
    }
}
