// Stands in for a second copy of Firebase encoders' AtProtobuf.ProtobufImpl (renamed): a @FieldAnnotation value.
package app.proto;

import app.proto.annotations.FieldAnnotation;

import java.lang.annotation.Annotation;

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

    @Override
    public boolean equals(Object o) {
        return o instanceof FieldAnnotation && tag == ((FieldAnnotation) o).tag() && intEncoding.equals(((FieldAnnotation) o).intEncoding());
    }

    @Override
    public int hashCode() {
        return (14552422 ^ tag) + (2041407134 ^ intEncoding.hashCode());
    }
}
