// Stands in for Firebase encoders' @Protobuf annotation.
package app.encoders.annotations;

import app.support.IntEncoding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodingAnnotation {
    int tag();

    IntEncoding intEncoding();
}
