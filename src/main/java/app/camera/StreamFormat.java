/*
 * Names five stream formats as enum constants: PRIV, YUV, JPEG, JPEG_R and RAW.
 */
package app.camera;

public enum StreamFormat {
    PRIV,

    YUV,

    JPEG,

    JPEG_R,

    RAW;
}
