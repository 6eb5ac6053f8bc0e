/*
 * Static helpers that fold short, repeated steps into one call. They build strings from fixed
 * pieces and numbers, add an encoded-length value to further byte counts, put a tag annotation on
 * an AppComponents and build its cache key, and wrap one class-to-annotation pair in a HashMap.
 * Others pass values on to logging, validation and callbacks. The methods share no state and need
 * no call order.
 */
package app.util;

import app.callbacks.ResultCallback;
import app.channel.CallbackAdapter;
import app.components.AppComponents;
import app.concurrent.FutureResolver;
import app.encoders.DescriptorKey;
import app.encoders.annotations.EncodingAnnotation;
import app.media.util.MediaLog;
import app.media.util.MediaUtil;
import app.proto.FieldEncoding;
import app.proto.FieldTag;
import app.proto.annotations.FieldAnnotation;
import app.results.WrappedResult;
import app.support.IntEncoding;
import app.support.ProtoTag;

import androidx.datastore.preferences.protobuf.CodedOutputStream;

import com.google.android.gms.internal.play_billing.o1_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public abstract class ArgHelpers implements FutureResolver {
    /**
     * The message is str followed by str2, and str3 goes to MediaLog.write as its first argument,
     * so logConcat("open ", "cam0", "T") writes "open cam0" with "T".
     */
    public static void logConcat(String str, String str2, String str3) {
        MediaLog.write(str3, new StringBuilder(str).append(str2).toString());
    }

    /**
     * Builds a read-only copy of hashMap and returns nothing; a null map still makes the HashMap
     * copy constructor throw NullPointerException.
     */
    public static void discardUnmodifiableCopy(HashMap hashMap) {
        Collections.unmodifiableMap(new HashMap(hashMap));
    }

    /**
     * Adds i2 and i3 to o1_2.b(i); the four-argument form also adds i4, and sums wrap on int
     * overflow.
     */
    public static int billingTagSum(int i, int i2, int i3) {
        return o1_2.b(i) + i2 + i3;
    }

    public static int billingTagSum4(int i, int i2, int i3, int i4) {
        return o1_2.b(i) + i2 + i3 + i4;
    }

    /**
     * computeUInt32SizeNoTag gives the varint byte length of i read as unsigned, so
     * barcodeTagSum(300, 4, 5) is 2 + 4 + 5 = 11, and a negative i counts as 5 bytes.
     */
    public static int barcodeTagSum(int i, int i2, int i3) {
        return CodedOutputStream.computeUInt32SizeNoTag(i) + i2 + i3;
    }

    public static int barcodeTagSum4(int i, int i2, int i3, int i4) {
        return CodedOutputStream.computeUInt32SizeNoTag(i) + i2 + i3 + i4;
    }

    /**
     * hashStep(1, "a", 31) is (97 + 1) * 31 = 3038; large products wrap around as int arithmetic.
     */
    public static int hashStep(int i, String str, int i2) {
        return (str.hashCode() + i) * i2;
    }

    /**
     * The tag is put on components before buildCacheKey runs, so the key comes from a components
     * object that already holds it; fieldTagDescriptor does the same with a FieldTag.
     */
    public static DescriptorKey protoTagDescriptor(int i, IntEncoding encoding, AppComponents components) {
        components.putAnnotation(new ProtoTag(i, encoding));
        return components.buildCacheKey();
    }

    public static DescriptorKey fieldTagDescriptor(int i, FieldEncoding encoding, AppComponents components) {
        components.putAnnotation(new FieldTag(i, encoding));
        return components.buildCacheKey();
    }

    /**
     * The getClass calls throw NullPointerException for a null list or a null element, so callers
     * never get null back; an out-of-range i fails inside list.get.
     */
    public static Object requireElement(int i, List list) {
        list.getClass();
        Object obj = list.get(i);
        obj.getClass();
        return obj;
    }

    /**
     * The numbers come first in the parameters but land between the strings: joinTwoInts(3, 4,
     * "w=", ",h=") gives "w=3,h=4".
     */
    public static String joinTwoInts(int i, int i2, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2).append(i2).toString();
    }

    public static String wrapValue(String str, Object value, String str2) {
        return new StringBuilder(str).append(value).append(str2).toString();
    }

    public static String concat3(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String appendLongAndFinish(StringBuilder builder, long j, String str) {
        builder.append(j);
        builder.append(str);
        return builder.toString();
    }

    public static StringBuilder builderWithInt(int i, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2);
    }

    public static StringBuilder builderWithLong(long j, String str, String str2) {
        return new StringBuilder(str).append(j).append(str2);
    }

    public static StringBuilder builderWithTwoInts(String str, int i, String str2, int i2, String str3) {
        return new StringBuilder(str).append(i).append(str2).append(i2).append(str3);
    }

    public static StringBuilder builderOf3(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    public static StringBuilder builderOf5(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    /**
     * Each mapOf method returns a new mutable HashMap holding the single entry cls to the given
     * annotation, which unmodifiableCopy can later freeze.
     */
    public static HashMap mapOfProtoTag(Class cls, ProtoTag tag) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, tag);
        return hashMap;
    }

    public static HashMap mapOfFieldTag(Class cls, FieldTag tag) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, tag);
        return hashMap;
    }

    public static HashMap mapOfEncodingAnnotation(Class cls, EncodingAnnotation annotation) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, annotation);
        return hashMap;
    }

    public static HashMap mapOfFieldAnnotation(Class cls, FieldAnnotation annotation) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, annotation);
        return hashMap;
    }

    /**
     * The copy comes first, so later changes to hashMap do not show through the returned read-only
     * view.
     */
    public static Map unmodifiableCopy(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static void validateAll(int i, int i2, int i3, int i4, int i5) {
        MediaUtil.validate(i);
        MediaUtil.validate(i2);
        MediaUtil.validate(i3);
        MediaUtil.validate(i4);
        MediaUtil.validate(i5);
    }

    public static void logWithCode(int i, String str, String str2) {
        MediaLog.write(str2, new StringBuilder(str).append(i).toString());
    }

    /**
     * i is stored under str and i2 under str2; if both keys are equal, the second put replaces the
     * first and leaves i2.
     */
    public static void putTwoInts(int i, HashMap hashMap, String str, int i2, String str2) {
        hashMap.put(str, Integer.valueOf(i));
        hashMap.put(str2, Integer.valueOf(i2));
    }

    public static void invokeWithResult(Unit unitResult, ResultCallback callback) {
        callback.invoke(new WrappedResult(unitResult));
    }

    /**
     * obj is only tested for null: CallbackAdapter.initialize runs when it is non-null, and
     * nothing happens otherwise.
     */
    public static void initIfNotNull(Object obj) {
        if (obj != null) {
            CallbackAdapter.initialize();
        }
    }
}
