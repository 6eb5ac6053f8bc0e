// Stands in for a second copy of Firebase encoders' @Protobuf annotation.
package app.proto.annotations;

import app.proto.FieldEncoding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FieldAnnotation {
    int tag();

    FieldEncoding intEncoding();
}
