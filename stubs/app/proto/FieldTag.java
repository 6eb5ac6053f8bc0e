// Stands in for a second copy of Firebase encoders' AtProtobuf.ProtobufImpl: a @FieldAnnotation value.
package app.proto;

import app.proto.annotations.FieldAnnotation;

import java.lang.annotation.Annotation;

/**
 * Identity equality here; Firebase's ProtobufImpl compares tag and encoding.
 */
public final class FieldTag implements FieldAnnotation {
    private final int tag;
    private final FieldEncoding intEncoding;

    public FieldTag(int tag, FieldEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public int tag() { return tag; }

    @Override
    public FieldEncoding intEncoding() { return intEncoding; }

    @Override
    public Class<? extends Annotation> annotationType() { return FieldAnnotation.class; }
}
