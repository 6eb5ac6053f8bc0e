// Stands in for Firebase encoders' AtProtobuf.ProtobufImpl: an @EncodingAnnotation value.
package app.support;

import app.encoders.annotations.EncodingAnnotation;

import java.lang.annotation.Annotation;

/**
 * Identity equality here; Firebase's ProtobufImpl compares tag and encoding.
 */
public final class ProtoTag implements EncodingAnnotation {
    private final int tag;
    private final IntEncoding intEncoding;

    public ProtoTag(int tag, IntEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public int tag() { return tag; }

    @Override
    public IntEncoding intEncoding() { return intEncoding; }

    @Override
    public Class<? extends Annotation> annotationType() { return EncodingAnnotation.class; }
}
